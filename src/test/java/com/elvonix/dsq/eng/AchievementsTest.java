package com.elvonix.dsq.eng;

import android.view.View;

import com.elvonix.dsq.eng.data.model.GameCurrentStatus;
import com.google.android.gms.games.Games;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class AchievementsTest extends AppTestSupport {

    private static void assertSignedIn(AchievActivity screen, boolean signedIn) {
        assertEquals(signedIn ? View.GONE : View.VISIBLE, screen.findViewById(R.id.sign_in_bar).getVisibility());
        assertEquals(signedIn ? View.VISIBLE : View.GONE, screen.findViewById(R.id.sign_out_bar).getVisibility());
    }

    @Test
    public void signedInPlayersGetTheirProgressAsAchievements() {
        repos().getGameProgressRepository().load().add(new GameCurrentStatus().addGamesPlayed(2)
                .setDiamonds(250).addGamesPerfectlyPassed(1));
        ActivityController<AchievActivity> controller = Robolectric.buildActivity(AchievActivity.class).setup();
        AchievActivity screen = controller.get();
        assertSignedIn(screen, false);
        assertTrue(Games.Achievements.STEPS.isEmpty());

        screen.findViewById(R.id.btnAchievShow).performClick();
        assertSignedIn(screen, true);
        controller.pause().resume();
        assertEquals(2, (int) Games.Achievements.STEPS.get("beginner"));
        assertEquals(250, (int) Games.Achievements.STEPS.get("rich"));
        assertEquals(2, (int) Games.Achievements.STEPS.get("richest"));
        assertEquals(1, (int) Games.Achievements.STEPS.get("master"));
        assertEquals(1, (int) Games.Achievements.STEPS.get("native_speaker"));
        assertEquals(0, repos().getGameProgressRepository().load().getDelta().getGamesPlayed());
        assertEquals(2, repos().getGameProgressRepository().load().getGamesPlayed());

        screen.findViewById(R.id.btnAchievShow).performClick();
        assertNotNull(shadowOf(screen).getNextStartedActivityForResult());
        controller.pause().resume();
        assertEquals(2, (int) Games.Achievements.STEPS.get("beginner"));

        screen.findViewById(R.id.button_sign_out).performClick();
        assertSignedIn(screen, false);
        screen.findViewById(R.id.button_sign_in).performClick();
        assertSignedIn(screen, true);
    }
}
