/*
 * Gives activities one repository factory, created lazily and kept in a static field, so every
 * instance of this class and its subclasses shares it. onCreate builds it early so that subclasses
 * can use it at once.
 */
package com.elvonix.dsq.eng;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;

import com.elvonix.dsq.eng.data.repository.AbstractRepositoryFactory;

public class ActionBarActivityWithRepositories extends ActionBarActivity {

    private static AbstractRepositoryFactory repositoryFactory;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // TODO move initialization of repositories outside of activity
        this.getRepositoryFactory();
    }

    protected AbstractRepositoryFactory getRepositoryFactory(){
        // Only the first call builds and initialises the factory. Later calls return that same
        // object.
        if (repositoryFactory == null) {
            // TODO move initialization of repositories outside of activity
            repositoryFactory = new AbstractRepositoryFactory() {
                @Override
                public Context getGUIElementContext() {return getApplicationContext();}
            };
            repositoryFactory.init();
        }

        return repositoryFactory;
    }
}
