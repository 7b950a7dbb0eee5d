/*
 * Checks the level grid of ModeCatActivity, whose ViewPager spreads the 32 levels over pages of
 * nine cells, and the level buttons of LevelsActivity. The cell helper flattens each cell into a
 * short string, so number, name, lock and stars compare in one assertion. Clicks are checked by
 * the Intent they send to GameActivity.
 */
package com.elvonix.dsq.eng;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.elvonix.dsq.eng.utils.ApplicationConfig;

import org.junit.Test;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class LevelGridTest extends AppTestSupport {

    private static final Set<String> LEVEL3 = new HashSet<String>(Arrays.asList("mother", "father", "sister",
            "brother", "son", "daughter", "grandmother", "grandfather", "uncle", "aunt", "wife"));

    /**
     * Switches the pager to the page, then takes the grid from the fragment registered under
     * FragmentPagerAdapter's android:switcher tag for that page.
     */
    private static GridView page(ModeCatActivity grid, int page) {
        ((ViewPager) grid.findViewById(R.id.pagerModeCat)).setCurrentItem(page);
        idle();
        return (GridView) grid.getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.pagerModeCat + ":" + page)
                .getView().findViewById(R.id.gridViewFragmentCat);
    }

    /** The number, name and star images of a cell, e.g. "3 Family ***". */
    private static String cell(GridView grid, int position) {
        // Builds a fresh cell view from the adapter, so the text reflects the adapter's data
        // rather than what is on screen.
        View cell = grid.getAdapter().getView(position, null, grid);
        StringBuilder text = new StringBuilder(((TextView) cell.findViewById(R.id.tvGridItemNum)).getText()
                + " " + ((TextView) cell.findViewById(R.id.tvGridItemText)).getText() + " ");
        for (int star : new int[]{R.id.ivGridItemStar1, R.id.ivGridItemStar2, R.id.ivGridItemStar3}) {
            int image = shadowOf(((ImageView) cell.findViewById(star)).getDrawable()).getCreatedFromResId();
            // A star drawable counts as a won star and the outline icon as an empty one; any other
            // image shows as ?, so an unexpected drawable fails the comparison.
            text.append(image == R.drawable.star ? "*" : image == R.drawable.ic_action_important ? "." : "?");
        }
        return text.toString();
    }

    @Test
    public void pagesShowLevelsStarsAndLocksAndStartTheLevel() throws Exception {
        // Ratings are stars per level in order: level 1 has 1, level 2 has 0, level 3 has 3, and
        // levels 4 and 5 have 2 each.
        prefs().edit().putString(ApplicationConfig.PREFS_LEVELS_RATING,
                "1,0,3,2,2,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0")
                .putBoolean(ApplicationConfig.PREFS_IS_SHOW_ALL_ON, true).commit();
        ModeCatActivity levels = start(ModeCatActivity.class);
        GridView first = page(levels, 0);
        assertEquals(9, first.getAdapter().getCount());
        assertEquals("1 Colours *..", cell(first, 0));
        assertEquals("3 Family ***", cell(first, 2));
        assertEquals("4 Animals **.", cell(first, 3));
        // Without premium, level 5 shows $ in place of its number and no stars despite its stored
        // rating, and the adapter disables it while level 4 stays enabled.
        assertEquals("$ Fruit ...", cell(first, 4));
        assertFalse(first.getAdapter().isEnabled(4));
        assertTrue(first.getAdapter().isEnabled(3));

        // Position 1 is level 2, and the show-all preference rides along in the Intent.
        first.performItemClick(null, 1, 0);
        Intent play = nextIntent(levels);
        assertEquals(GameActivity.class.getName(), play.getComponent().getClassName());
        assertEquals(1, play.getIntExtra(ApplicationConfig.TAG_MODE, 0));
        assertEquals(2, play.getIntExtra(ApplicationConfig.TAG_MODE_PARAM, 0));
        assertTrue(play.getBooleanExtra(ApplicationConfig.TAG_MODE_SHOW_ALL, false));

        GridView second = page(levels, 1);
        assertEquals("10 Furniture ...", cell(second, 0));
        // The second page starts at level 10, so position 2 opens level 12.
        second.performItemClick(null, 2, 0);
        assertEquals(12, nextIntent(levels).getIntExtra(ApplicationConfig.TAG_MODE_PARAM, 0));
        GridView last = page(levels, 3);
        // The last page holds the remaining five of 32 levels, after 27 fill the first three
        // pages.
        assertEquals(5, last.getAdapter().getCount());
        assertEquals("$ Space ...", cell(last, 4));

        // Passing the premium flag unlocks level 5, which then shows its number and its two stars.
        ModeCatActivity premium = start(ModeCatActivity.class, new Intent(app(), ModeCatActivity.class)
                .putExtra(ApplicationConfig.TAG_IS_PREMIUM, true));
        GridView open = page(premium, 0);
        assertEquals("5 Fruit **.", cell(open, 4));
        assertTrue(open.getAdapter().isEnabled(4));
    }

    @Test
    public void levelPickerButtonStartsItsLevel() throws Exception {
        setRussian();
        LevelsActivity levels = start(LevelsActivity.class);
        // Button btnLevel03 must open a level 3 game, whose prompt maps back to one of the eleven
        // family words.
        levels.findViewById(R.id.btnLevel03).performClick();
        Activity game = follow(levels);
        assertEquals("1/10", text(game, R.id.tvGameStep));
        assertTrue(LEVEL3.contains(english(text(game, R.id.tvGameTranslate))));
    }
}
