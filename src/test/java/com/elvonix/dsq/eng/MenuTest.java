/*
 * Checks that the main menu grid shows the categories_array strings in order and that each entry
 * opens its own screen. It also checks that the about screen shows the version and opens the store
 * page.
 */
package com.elvonix.dsq.eng;

import android.app.Activity;
import android.content.Intent;
import android.widget.Button;
import android.widget.GridView;

import com.elvonix.dsq.eng.utils.ApplicationConfig;

import org.junit.Test;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

public class MenuTest extends AppTestSupport {

    @Test
    public void menuEntriesOpenTheirScreens() throws Exception {
        MainActivity menu = start(MainActivity.class);
        GridView grid = (GridView) menu.findViewById(R.id.gridViewMain);
        String[] entries = menu.getResources().getStringArray(R.array.categories_array);
        // Screens in menu order; positions 1 and 2 are both GameActivity and differ only in the
        // mode extra, which equals the position plus one.
        Class<?>[] screens = {ModeCatActivity.class, GameActivity.class, GameActivity.class,
                StatisticsActivity.class, AchievActivity.class, SettingsActivity.class, InfoActivity.class};
        String[] shown = new String[grid.getAdapter().getCount()];
        for (int i = 0; i < shown.length; i++) {
            shown[i] = ((Button) grid.getAdapter().getView(i, null, grid)).getText().toString();
        }
        assertArrayEquals(entries, shown);
        for (int i = 0; i < screens.length; i++) {
            // Each click is checked by the Intent it records, and that same Intent then starts the
            // screen to prove it can be created.
            grid.performItemClick(grid.getAdapter().getView(i, null, grid), i, 0);
            Intent next = nextIntent(menu);
            // The entry's label is the assertion message, so a failure names the menu item.
            assertEquals(entries[i], screens[i].getName(), next.getComponent().getClassName());
            if (screens[i] == GameActivity.class) {
                assertEquals(i + 1, next.getIntExtra(ApplicationConfig.TAG_MODE, 0));
            }
            Activity screen = start(screens[i].asSubclass(Activity.class), next);
            assertEquals(screens[i], screen.getClass());
        }
    }

    @Test
    public void aboutShowsTheVersionAndRateOpensTheStorePage() {
        InfoActivity about = start(InfoActivity.class);
        assertEquals("Version: 1.0", text(about, R.id.tvAboutText));
        about.findViewById(R.id.btnRateApp).performClick();
        Intent rate = nextIntent(about);
        // Rating the app opens a view Intent on the market URI for the app's own package.
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        assertEquals("market://details?id=com.elvonix.dsq.eng", rate.getDataString());
    }
}
