/*
 * Shows the level pages in a full-screen ViewPager. The adapter builds one ModeCatFragment per
 * entry of PAGE_ARRAYS and passes it, as arguments, the level-name array, a page number counted
 * from 1 and the premium flag read from the starting intent. A missing TAG_IS_PREMIUM extra counts
 * as not premium.
 */
package com.elvonix.dsq.eng;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.WindowManager;

import com.elvonix.dsq.eng.utils.ApplicationConfig;

/**
 * The level grid: four pages of ModeCatFragment, 9 + 9 + 9 + 5 levels. Premium levels open only
 * when the starting intent says the player is premium.
 */
public class ModeCatActivity extends ActionBarActivityWithRepositories {

    /**
     * The level names of each page, page 1 first.
     */
    private static final int[] PAGE_ARRAYS = {R.array.levels_page1, R.array.levels_page2,
            R.array.levels_page3, R.array.levels_page4};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // full screen
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // hides actionBar
        getSupportActionBar().hide();
        setContentView(R.layout.activity_mode_cat);

        // Declared final so the anonymous adapter can capture it; it is read once, so every page
        // gets the same value.
        final boolean isPremium = getIntent().getBooleanExtra(ApplicationConfig.TAG_IS_PREMIUM, false);

        ViewPager pager = (ViewPager) findViewById(R.id.pagerModeCat);
        pager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public int getCount() {
                return PAGE_ARRAYS.length;
            }

            @Override
            public Fragment getItem(int position) {
                Bundle args = new Bundle();
                // These string keys are the only link to the fragment's arguments, so renaming one
                // here needs the same change where the fragment reads it.
                args.putInt("keyCatArrayId", PAGE_ARRAYS[position]);
                args.putInt("keyPageId", position + 1);
                args.putBoolean("keyIsPremium", isPremium);
                Fragment page = new ModeCatFragment();
                page.setArguments(args);
                return page;
            }
        });
    }
}
