/*
 * Follows one player through sign-in and achievements, reaching the achievements screen through
 * main-menu entry 4. The test signs in, answers all ten questions of a menu-entry-1 game
 * correctly, and checks that nothing reaches Games.Achievements.STEPS until the achievements
 * screen opens again; at that point the stored progress is expected to be sent and its delta
 * reset. After sign-out, nothing more is sent until the player signs in again through the show
 * button.
 */
package com.elvonix.dsq.eng;

import android.app.Activity;
import android.view.View;
import android.widget.GridView;

import com.elvonix.dsq.eng.data.model.GameCurrentStatus;
import com.elvonix.dsq.eng.data.model.GameProgress;
import com.google.android.gms.games.Games;

import org.junit.Test;

import java.util.HashMap;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
public class AchievementsTest extends AppTestSupport {

    /**
     * Exactly one of the two bars is visible: the sign-in bar while signed out, the sign-out bar
     * while signed in.
     */
    private static void assertSignedIn(AchievActivity screen, boolean signedIn) {
        assertEquals(signedIn ? View.GONE : View.VISIBLE, screen.findViewById(R.id.sign_in_bar).getVisibility());
        assertEquals(signedIn ? View.VISIBLE : View.GONE, screen.findViewById(R.id.sign_out_bar).getVisibility());
    }

    /** Opens a menu entry, as the player does. */
    private static Activity open(MainActivity menu, int entry) throws Exception {
        ((GridView) menu.findViewById(R.id.gridViewMain)).performItemClick(null, entry, 0);
        // The menu click only requests the next screen; follow starts it from the recorded intent.
        return follow(menu);
    }

    private static AchievActivity visit(MainActivity menu) throws Exception {
        return (AchievActivity) open(menu, 4);
    }

    private static void back(AchievActivity screen) {
        screen.onBackPressed();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void signedInPlayersKeepSigningInAndGetTheirProgressAsAchievements() throws Exception {
        setRussian();
        MainActivity menu = start(MainActivity.class);
        AchievActivity screen = visit(menu);
        assertSignedIn(screen, false);
        screen.findViewById(R.id.button_sign_in).performClick();
        assertSignedIn(screen, true);
        back(screen);

        GameActivity game = (GameActivity) open(menu, 1);
        for (int q = 0; q < 10; q++) {
            answer(game, true);
        }
        ResultActivity result = (ResultActivity) follow(game);
        int diamonds = Integer.parseInt(text(result, R.id.tvResultScore));
        assertTrue(diamonds > 0);
        // Finishing a game sends no steps by itself; they go out only when the achievements screen
        // opens.
        assertTrue(Games.Achievements.STEPS.isEmpty());

        screen = visit(menu);
        assertSignedIn(screen, true);
        Map<String, Integer> sent = new HashMap<String, Integer>(Games.Achievements.STEPS);
        assertEquals(1, (int) sent.get("beginner"));
        assertEquals(diamonds, (int) sent.get("rich"));
        assertEquals(1, (int) sent.get("master"));
        assertEquals(1, (int) sent.get("native_speaker"));
        // richest is expected to equal diamonds / 100 by integer division, so a score under 100
        // may leave the key absent, which counts here as 0.
        assertEquals(diamonds / 100, sent.containsKey("richest") ? (int) sent.get("richest") : 0);
        GameProgress progress = repos().getGameProgressRepository().load();
        // The delta is zero after sending, so the same progress is not sent twice, while the total
        // of one game played remains.
        assertEquals(0, progress.getDelta().getGamesPlayed());
        assertEquals(0, progress.getDelta().getDiamonds());
        assertEquals(1, progress.getGamesPlayed());
        screen.findViewById(R.id.btnAchievShow).performClick();
        assertEquals("com.google.android.gms.games.SHOW_ACHIEVEMENTS", nextIntent(screen).getAction());
        back(screen);

        screen = visit(menu);
        assertEquals(sent, Games.Achievements.STEPS);
        screen.findViewById(R.id.button_sign_out).performClick();
        assertSignedIn(screen, false);
        back(screen);

        // Adds one game and 280 diamonds to the progress object loaded above while signed out; the
        // next visit must not send them.
        progress.add(new GameCurrentStatus().addGamesPlayed(1).setDiamonds(280));
        screen = visit(menu);
        assertSignedIn(screen, false);
        assertEquals(sent, Games.Achievements.STEPS);
        // Tapping show while signed out signs the player in, as the next assertion checks.
        screen.findViewById(R.id.btnAchievShow).performClick();
        assertSignedIn(screen, true);
        back(screen);

        visit(menu);
        // Totals are sent, not increments: with 150 earlier diamonds, rich becomes 430 and richest
        // 430 / 100 = 4.
        assertEquals(2, (int) Games.Achievements.STEPS.get("beginner"));
        assertEquals(diamonds + 280, (int) Games.Achievements.STEPS.get("rich"));
        assertEquals((diamonds + 280) / 100, (int) Games.Achievements.STEPS.get("richest"));
    }
}
