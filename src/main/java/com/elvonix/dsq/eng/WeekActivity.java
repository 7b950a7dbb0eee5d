package com.elvonix.dsq.eng;

import android.os.Bundle;
import android.view.WindowManager;

/**
 * The week's statistics: the daily chart, the pie of right and wrong answers and the player's
 * totals, each a fragment.
 */
public class WeekActivity extends ActionBarActivityWithRepositories {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // full screen
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // hides actionBar
        getSupportActionBar().hide();
        setContentView(R.layout.activity_week);

        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.weekProgress, new StatProgressChartFragment())
                    .add(R.id.weekPie, new StatPieChartFragment())
                    .add(R.id.weekPlayer, new StatPlayerFragment())
                    .commit();
        }
    }
}
