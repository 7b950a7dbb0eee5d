/*
 * Main menu screen: ButtonAdapter fills a full-screen grid, and a tap's position goes to
 * menuIntent, which picks the activity to start. Positions 1 and 2 both open GameActivity and
 * differ only in the TAG_MODE extra (2 or 3).
 */
package com.elvonix.dsq.eng;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.GridView;

import com.elvonix.dsq.eng.adapters.ButtonAdapter;
import com.elvonix.dsq.eng.utils.ApplicationConfig;

/**
 * Main menu: one button per entry of R.array.categories_array, each opening its screen.
 */
public class MainActivity extends ActionBarActivityWithRepositories {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // full screen
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // hides actionBar
        getSupportActionBar().hide();
        setContentView(R.layout.activity_main);

        GridView gridView = (GridView) findViewById(R.id.gridViewMain);
        gridView.setAdapter(new ButtonAdapter(this));
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                // The grid position is the menu index; the row id is ignored.
                startActivity(menuIntent(position));
            }
        });
    }

    /**
     * The screen of each menu entry, in the order of R.array.categories_array.
     */
    private Intent menuIntent(int position) {
        // The cases are tied to grid positions, so reordering the menu means reordering these
        // cases too. For example, position 2 yields GameActivity with TAG_MODE 3.
        switch (position) {
            case 0:
                return new Intent(getApplicationContext(), ModeCatActivity.class);
            case 1:
                return new Intent(getApplicationContext(), GameActivity.class)
                        .putExtra(ApplicationConfig.TAG_MODE, 2);
            case 2:
                return new Intent(getApplicationContext(), GameActivity.class)
                        .putExtra(ApplicationConfig.TAG_MODE, 3);
            case 3:
                return new Intent(getApplicationContext(), StatisticsActivity.class);
            case 4:
                return new Intent(getApplicationContext(), AchievActivity.class);
            case 5:
                return new Intent(getApplicationContext(), SettingsActivity.class);
            // Position 6, any higher one and any negative one all reach InfoActivity, so an extra
            // menu entry opens the info screen until it gets its own case.
            default:
                return new Intent(getApplicationContext(), InfoActivity.class);
        }
    }
}
