/*
 * Drives the game's pause and shop dialogs, finding each by its fragment tag after idling. The
 * pause test resumes, then restarts into a new GameActivity with the same mode parameter and the
 * step back at 1/11. It then checks that half a second spent in the dialog is not counted as play,
 * and finally leaves to the menu without starting a screen. The shop test starts with 520
 * diamonds, checks that a life is not sold while all lives remain, and then buys a life, a hint
 * that hides two wrong options and a spoken word.
 */
package com.elvonix.dsq.eng;

import android.app.Dialog;
import android.speech.tts.TextToSpeech;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;

import com.elvonix.dsq.eng.data.model.GameCurrentStatus;
import com.elvonix.dsq.eng.utils.ApplicationConfig;

import org.junit.Test;
import org.robolectric.shadows.ShadowTextToSpeech;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class GameDialogsTest extends AppTestSupport {

    private static Dialog dialog(GameActivity game, String tag) {
        idle();
        // The tag lookup finds nothing until the fragment transaction runs, hence the idle first;
        // a missing dialog fails with NullPointerException.
        return ((DialogFragment) game.getSupportFragmentManager().findFragmentByTag(tag)).getDialog();
    }

    private static Dialog pause(GameActivity game) {
        game.findViewById(R.id.btnGamePause).performClick();
        return dialog(game, ApplicationConfig.TAG_DIALOG_PAUSE);
    }

    private static GridView shop(GameActivity game) {
        game.findViewById(R.id.btnGameShop).performClick();
        return (GridView) dialog(game, ApplicationConfig.TAG_DIALOG_SHOP).findViewById(R.id.gridViewImagePicker);
    }

    private static void buy(GridView shop, int item) {
        // Builds the item's view from the adapter so the click carries a view for that position.
        shop.performItemClick(shop.getAdapter().getView(item, null, shop), item, 0);
        idle();
    }

    @Test
    public void pauseResumesRestartsOrLeavesTheGame() throws Exception {
        setRussian();
        GameActivity game = game(1, 4, true);
        pause(game).findViewById(R.id.btnPauseResume).performClick();
        idle();
        assertFalse(game.isFinishing());
        answer(game, true);
        // The resumed game counted the answer, so the step moved from 1 to 2.
        assertEquals("2/11", text(game, R.id.tvGameStep));

        game.onBackPressed();
        dialog(game, ApplicationConfig.TAG_DIALOG_PAUSE).findViewById(R.id.btnPauseRestart).performClick();
        assertTrue(game.isFinishing());
        long start = System.currentTimeMillis();
        GameActivity restarted = (GameActivity) follow(game);
        assertEquals(4, restarted.getIntent().getIntExtra(ApplicationConfig.TAG_MODE_PARAM, 0));
        assertEquals("1/11", text(restarted, R.id.tvGameStep));

        restarted.onBackPressed();
        Thread.sleep(500);
        dialog(restarted, ApplicationConfig.TAG_DIALOG_PAUSE).findViewById(R.id.btnPauseResume).performClick();
        long played = repos().getGameCurrentStatusRepository().load().tickTimer().getGameDuration();
        // Play time must stay within the wall time since start minus the 500 ms slept in the pause
        // dialog; counting that pause would push it over.
        assertTrue("time in the dialog is not play: " + played,
                played >= 0 && played <= System.currentTimeMillis() - start - 500);

        pause(restarted).findViewById(R.id.btnPauseMenu).performClick();
        assertTrue(restarted.isFinishing());
        // Going to the menu only finishes the game; no screen is started.
        assertNull(shadowOf(restarted).getNextStartedActivity());
    }

    @Test
    public void shopItemsActAndTakeTheirPrice() throws Exception {
        setRussian();
        prefs().edit().putInt(ApplicationConfig.PREFS_TOTAL_KEY, 520).commit();
        repos().getGameProgressRepository().load().add(new GameCurrentStatus().setDiamonds(520));
        repos().getGameProgressRepository().save();
        GameActivity game = game(1, 3, false);
        GridView shop = shop(game);
        assertEquals("520", text(shop.getRootView().findViewById(R.id.tvDialogShopMoney)));
        assertFalse("a life is not for sale with all lives left", shop.getAdapter().isEnabled(1));
        dialog(game, ApplicationConfig.TAG_DIALOG_SHOP).dismiss();

        answer(game, false);
        ImageView life1 = (ImageView) game.findViewById(R.id.imageGameLife1);
        assertEquals(R.drawable.life_lost, shadowOf(life1.getDrawable()).getCreatedFromResId());
        shop = shop(game);
        assertTrue(shop.getAdapter().isEnabled(1));
        // The life costs 500: 520 - 500 leaves the 20 asserted below, and the lives count returns
        // to 3.
        buy(shop, 1);
        assertEquals(R.drawable.life, shadowOf(life1.getDrawable()).getCreatedFromResId());
        assertEquals(3, repos().getGameCurrentStatusRepository().load().getLivesCount());
        assertEquals(20, repos().getGameProgressRepository().load().getDiamonds());

        int correct = correctOption(game);
        // Item 0 costs the remaining 20: progress drops from 20 to 0, and the stored total key
        // follows.
        buy(shop(game), 0);
        int hidden = 0;
        for (int i = 0; i < 4; i++) {
            hidden += option(game, i).getVisibility() == View.INVISIBLE ? 1 : 0;
        }
        // Exactly two options become invisible, and the correct one is not among them.
        assertEquals(2, hidden);
        assertEquals(View.VISIBLE, option(game, correct).getVisibility());
        assertEquals(0, repos().getGameProgressRepository().load().getDiamonds());
        assertEquals(0, prefs().getInt(ApplicationConfig.PREFS_TOTAL_KEY, -1));
        assertEquals(-80, repos().getGameCurrentStatusRepository().load().getDiamonds());

        // The total key is set to 10 before item 2 is bought; the game status then drops by 10,
        // from -80 to -90.
        prefs().edit().putInt(ApplicationConfig.PREFS_TOTAL_KEY, 10).commit();
        buy(shop(game), 2);
        TextToSpeech tts = ShadowTextToSpeech.getLastTextToSpeechInstance();
        assertEquals(option(game, correct).getText().toString(), shadowOf(tts).getLastSpokenText());
        assertEquals(-90, repos().getGameCurrentStatusRepository().load().getDiamonds());
        // A right answer adds 5 to the game's diamonds, from -90 to -85, and the score view shows
        // the same value.
        answer(game, true);
        assertEquals(-85, repos().getGameCurrentStatusRepository().load().getDiamonds());
        assertEquals("-85", text(game, R.id.tvGameScore));
    }

    private static String text(View view) {
        return ((android.widget.TextView) view).getText().toString();
    }
}
