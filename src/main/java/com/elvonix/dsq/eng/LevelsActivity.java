/*
 * Shows a full-screen level picker with three buttons. Each button starts GameActivity with mode 1
 * and a mode parameter equal to its level number: 1, 2 or 3. The handlers differ only in that
 * parameter.
 */
package com.elvonix.dsq.eng;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;

import com.elvonix.dsq.eng.utils.ApplicationConfig;

/**
 * Level picker: each button starts GameActivity with the extra "com.elvonix.dsq.eng.TAG_MODE".
 */
public class LevelsActivity extends ActionBarActivityWithRepositories {

    private SharedPreferences sharedPref;

    /**
     * The buttons are looked up by id after setContentView, because the lookups only work once the
     * layout is set.
     */
    private Button level01;
    private Button level02;
    private Button level03;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // full screen
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // hides actionBar
        getSupportActionBar().hide();
        setContentView(R.layout.activity_levels);

        // TODO update activity with button "Level 1" when scores from shared preferences will be implemented

        level01 = (Button) findViewById(R.id.btnLevel01);
        // Each tap builds a new Intent from the application context and starts GameActivity again.
        level01.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intentNewGame = new Intent(getApplicationContext(), GameActivity.class);
                // Both extras are stored as int values, so whatever reads them must read ints.
                intentNewGame.putExtra(ApplicationConfig.TAG_MODE, 1);
                intentNewGame.putExtra(ApplicationConfig.TAG_MODE_PARAM, 1);
                startActivity(intentNewGame);
            }
        });

        level02 = (Button) findViewById(R.id.btnLevel02);
        level02.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intentNewGame = new Intent(getApplicationContext(), GameActivity.class);
                intentNewGame.putExtra(ApplicationConfig.TAG_MODE, 1);
                // Same mode as the first button, with parameter 2 for the second level.
                intentNewGame.putExtra(ApplicationConfig.TAG_MODE_PARAM, 2);
                startActivity(intentNewGame);
            }
        });

        level03 = (Button) findViewById(R.id.btnLevel03);
        level03.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intentNewGame = new Intent(getApplicationContext(), GameActivity.class);
                intentNewGame.putExtra(ApplicationConfig.TAG_MODE, 1);
                // Parameter 3 selects the third level. The mode stays 1 for all three buttons.
                intentNewGame.putExtra(ApplicationConfig.TAG_MODE_PARAM, 3);
                startActivity(intentNewGame);
            }
        });
    }
}
