package com.elvonix.dsq.eng;

import android.content.Context;
import android.support.v4.app.Fragment;

import com.elvonix.dsq.eng.data.repository.AbstractRepositoryFactory;

/**
 * Intermediate layer in inheritance flow
 * Repository Factory (Singleton) Pattern
 */
public class FragmentWithRepositories extends Fragment {
    /**
     * One factory is shared by all instances. Its context comes from getActivity on the creating
     * fragment, so that fragment must be attached when the context is requested.
     */
    private static AbstractRepositoryFactory repositoryFactory;

    public AbstractRepositoryFactory getRepositoryFactory(){
        if (repositoryFactory == null) {
            // TODO move initialization of repositories outside of fragment
            repositoryFactory = new AbstractRepositoryFactory() {
                @Override
                public Context getGUIElementContext() {return getActivity().getApplicationContext();}
            };
            repositoryFactory.init();
        }

        return repositoryFactory;
    }
}
