/*
 * Checks that ResultActivity turns the extras of a finished game into its title, stars and score,
 * and that it saves the game into preferences and the repositories. The result helper opens the
 * screen with the extras a game sends, so each call counts as one finished game. Tests then read
 * back the diamond total, the per-level star string and the stored progress. Running totals across
 * several calls show which modes and outcomes add diamonds and stars.
 */
package com.elvonix.dsq.eng;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.RatingBar;

import com.elvonix.dsq.eng.data.model.GameProgress;
import com.elvonix.dsq.eng.data.model.WeekStatistics;
import com.elvonix.dsq.eng.utils.ApplicationConfig;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class ResultTest extends AppTestSupport {

    /**
     * Always sends show-all as true, so the replay Intent can be checked for it.
     */
    private static ResultActivity result(int mode, int param, int correct, int all, int diamonds, int lives,
                                         String... mistakes) {
        return start(ResultActivity.class, new Intent(app(), ResultActivity.class)
                .putExtra(ApplicationConfig.TAG_CORRECT_ANSWERS_COUNT, correct)
                .putExtra(ApplicationConfig.TAG_ALL_ANSWERS_COUNT, all)
                .putExtra(ApplicationConfig.TAG_CURRENT_DIAMONDS, diamonds)
                .putExtra(ApplicationConfig.TAG_LIVES_LEFT, lives)
                .putExtra(ApplicationConfig.TAG_MISTAKES, mistakes)
                .putExtra(ApplicationConfig.TAG_MODE, mode)
                .putExtra(ApplicationConfig.TAG_MODE_PARAM, param)
                .putExtra(ApplicationConfig.TAG_MODE_SHOW_ALL, true));
    }

    private static String levels() {
        // Falls back to the app's default rating string when none is stored.
        return prefs().getString(ApplicationConfig.PREFS_LEVELS_RATING, ApplicationConfig.PREFS_LEVELS_RATING_DEFAULT);
    }

    @Test
    public void resultSavesTheGameAndOffersReplayMenuAndMistakes() throws Exception {
        // Seeds a diamond total of 100 and a current game status of 7 right, 3 wrong and 40
        // diamonds, which the saved statistics must then reflect.
        prefs().edit().putInt(ApplicationConfig.PREFS_TOTAL_KEY, 100).commit();
        repos().getGameCurrentStatusRepository().load().incrementCorrectAnswers(7).incrementWrongAnswers(3)
                .setDiamonds(40);
        repos().getGameCurrentStatusRepository().save();
        ResultActivity result = result(1, 3, 7, 10, 40, 2, "cat --- dog");

        // The rating is the share of right answers times three: 7 of 10 gives 2.1.
        assertEquals(2.1f, ((RatingBar) result.findViewById(R.id.ratingResultStars)).getRating(), 0.01f);
        assertEquals("Good!", text(result, R.id.tvResultTitle));
        assertEquals("Correct: 7/10", text(result, R.id.tvResultAnswers));
        assertEquals("40", text(result, R.id.tvResultScore));
        assertEquals(140, prefs().getInt(ApplicationConfig.PREFS_TOTAL_KEY, 0));
        // Level 3 is stored with 2 stars from the 2.1 rating, and the total grows by the 40
        // diamonds to 140.
        assertTrue(levels().startsWith("0,0,2,0,"));
        GameProgress progress = repos().getGameProgressRepository().load();
        assertEquals(1, progress.getGamesPlayed());
        assertEquals(0, progress.getGamesPerfectlyPassed());
        assertEquals(7, progress.getCorrectAnswers());
        assertEquals(40, progress.getDiamonds());
        WeekStatistics week = repos().getWeekStatisticsRepository().load();
        assertEquals(7L, (long) week.getCurrentDayRightAnswers());
        assertEquals(3L, (long) week.getCurrentDayWrongAnswers());
        // After saving, the current game status is left empty.
        assertEquals(0, repos().getGameCurrentStatusRepository().load().getAllAnswers());

        result.findViewById(R.id.btnResultMistakes).performClick();
        MistakesActivity mistakes = (MistakesActivity) follow(result);
        ListView list = (ListView) mistakes.findViewById(R.id.listMistakes);
        assertEquals(1, list.getAdapter().getCount());
        // The mistakes screen lists the strings from the mistakes extra as they were passed.
        assertEquals("cat --- dog", list.getAdapter().getItem(0));

        result.findViewById(R.id.btnResultReplay).performClick();
        Intent replay = nextIntent(result);
        assertEquals(GameActivity.class.getName(), replay.getComponent().getClassName());
        assertEquals(1, replay.getIntExtra(ApplicationConfig.TAG_MODE, 0));
        assertEquals(3, replay.getIntExtra(ApplicationConfig.TAG_MODE_PARAM, 0));
        assertTrue(replay.getBooleanExtra(ApplicationConfig.TAG_MODE_SHOW_ALL, false));
        // Replay starts the same level with the same settings and closes the result screen.
        assertTrue(result.isFinishing());

        ResultActivity again = result(1, 3, 10, 10, 100, 3);
        // With no mistakes the mistakes button is hidden, and Menu closes the screen.
        assertEquals(View.GONE, again.findViewById(R.id.btnResultMistakes).getVisibility());
        again.findViewById(R.id.btnResultMenu).performClick();
        assertTrue(again.isFinishing());
    }

    @Test
    public void titleFollowsLivesLeftAndOnlyLevelGamesStoreStars() {
        // The title follows lives left: 3 gives Perfect! with the crown, 2 Good!, 1 Not bad and 0
        // Game over.
        ResultActivity perfect = result(1, 5, 10, 10, 200, 3);
        assertEquals("Perfect!", text(perfect, R.id.tvResultTitle));
        assertEquals(View.VISIBLE, perfect.findViewById(R.id.imageResultCrown).getVisibility());
        assertEquals(1, repos().getGameProgressRepository().load().getGamesPerfectlyPassed());
        assertEquals("Not bad", text(result(1, 6, 4, 10, 20, 1), R.id.tvResultTitle));
        // Replaying level 5 with 4 of 10 keeps its 3 stars, so a worse replay does not lower them;
        // level 6 earned 1 star from a rating of 1.2.
        result(1, 5, 4, 10, 0, 1);
        assertTrue(levels().startsWith("0,0,0,0,3,1,0,"));

        ResultActivity over = result(1, 1, 2, 10, 10, 0);
        assertEquals("Game over", text(over, R.id.tvResultTitle));
        assertEquals(View.GONE, over.findViewById(R.id.ratingResultStars).getVisibility());
        assertEquals(View.VISIBLE, over.findViewById(R.id.imageResultFool).getVisibility());
        // 200 + 20 + 0 = 220, so the game-over round's 10 diamonds are not added to the total.
        assertEquals(220, prefs().getInt(ApplicationConfig.PREFS_TOTAL_KEY, 0));

        // Modes 2 and 3 store no stars even with a non-zero param. Their 50 + 30 + 900 diamonds
        // raise the total to 1200, and all seven calls count as games played.
        result(2, 0, 10, 10, 50, 2);
        result(2, 7, 7, 7, 30, 3);
        result(3, 0, 200, 200, 900, 3);
        assertEquals("0,0,0,0,3,1,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0", levels());
        assertEquals(1200, prefs().getInt(ApplicationConfig.PREFS_TOTAL_KEY, 0));
        assertEquals(7, repos().getGameProgressRepository().load().getGamesPlayed());
    }
}
