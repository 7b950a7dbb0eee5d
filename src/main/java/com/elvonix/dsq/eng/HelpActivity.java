/*
 * Shows the help layout full screen with the action bar hidden; the window flag and the hide call
 * run after super.onCreate and before setContentView.
 */
package com.elvonix.dsq.eng;

import android.os.Bundle;
import android.view.WindowManager;

/**
 * The game's help text.
 */
public class HelpActivity extends ActionBarActivityWithRepositories {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // full screen
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // hides actionBar
        getSupportActionBar().hide();
        setContentView(R.layout.activity_help);
    }
}
