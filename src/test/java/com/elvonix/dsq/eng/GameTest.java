/*
 * Drives GameActivity through whole rounds under Robolectric. It checks what each answer does to
 * the step counter, the score and the lives, and what the Intent handed to ResultActivity carries.
 * Each test sets a language and opens a game with a mode, a level and a show-all flag. It then
 * answers right or wrong through answer and reads views by id. Scores are traced answer by answer,
 * so a change to the streak bonus or the life rules shows up as one specific wrong number.
 */
package com.elvonix.dsq.eng;

import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;

import com.elvonix.dsq.eng.utils.ApplicationConfig;

import org.junit.Test;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class GameTest extends AppTestSupport {

    /**
     * The eleven words of level 1; a level 1 game must draw its four answer options from these.
     */
    private static final Set<String> LEVEL1 = new HashSet<String>(Arrays.asList("red", "blue", "green",
            "yellow", "black", "white", "brown", "orange", "pink", "grey", "purple"));

    /**
     * Reads back which drawable resource an ImageView was created from, via the Robolectric
     * shadow, so life icons compare by resource id rather than by pixels.
     */
    private static int lifeImage(GameActivity game, int id) {
        return shadowOf(((ImageView) game.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void levelGameAsksTheLevelsWordsAndScoresEachAnswer() throws Exception {
        setRussian();
        GameActivity game = game(1, 1, false);
        assertEquals("1/10", text(game, R.id.tvGameStep));
        Set<String> options = new HashSet<String>();
        for (int i = 0; i < 4; i++) {
            options.add(option(game, i).getText().toString());
        }
        // A set drops repeats, so a size of 4 proves the four option buttons hold four different
        // words.
        assertEquals(4, options.size());
        assertTrue(LEVEL1.containsAll(options));
        // The prompt shows a translation; mapping it back with english must give one of the
        // offered options, so one button holds the right answer.
        assertTrue(options.contains(english(text(game, R.id.tvGameTranslate))));

        // The first two right answers earn 5 each (score 10); the third in a row earns 10,
        // bringing the score to 20.
        answer(game, true);
        answer(game, true);
        assertEquals("10", text(game, R.id.tvGameScore));
        answer(game, true);
        assertEquals("20", text(game, R.id.tvGameScore));
        String asked = text(game, R.id.tvGameTranslate);
        // A wrong answer adds nothing, marks the first life as lost and still moves the step on,
        // so four answers leave the counter at 5/10.
        answer(game, false);
        assertEquals("20", text(game, R.id.tvGameScore));
        assertEquals(R.drawable.life_lost, lifeImage(game, R.id.imageGameLife1));
        assertEquals(R.drawable.life, lifeImage(game, R.id.imageGameLife2));
        assertEquals("5/10", text(game, R.id.tvGameStep));
        // Six more right answers make ten in all and end the round; after the mistake the streak
        // restarts at 5, 5, then 10 each.
        for (int i = 0; i < 6; i++) {
            answer(game, true);
        }
        assertTrue(game.isFinishing());
        Intent result = nextIntent(game);
        assertEquals(ResultActivity.class.getName(), result.getComponent().getClassName());
        assertEquals(9, result.getIntExtra(ApplicationConfig.TAG_CORRECT_ANSWERS_COUNT, 0));
        assertEquals(10, result.getIntExtra(ApplicationConfig.TAG_ALL_ANSWERS_COUNT, 0));
        assertEquals(2, result.getIntExtra(ApplicationConfig.TAG_LIVES_LEFT, 0));
        // 20 before the mistake, then 5 + 5 + 10 + 10 + 10 + 10 for the six answers after it: 70.
        assertEquals(20 + 5 + 5 + 10 + 10 + 10 + 10, result.getIntExtra(ApplicationConfig.TAG_CURRENT_DIAMONDS, 0));
        String[] mistakes = result.getStringArrayExtra(ApplicationConfig.TAG_MISTAKES);
        assertEquals(1, mistakes.length);
        // The mistake entry must end with the English word that was asked; the assertion message
        // prints the whole entry on failure.
        assertTrue(mistakes[0], mistakes[0].endsWith(" --- " + english(asked)));
        assertEquals(1, result.getIntExtra(ApplicationConfig.TAG_MODE, 0));
        assertEquals(1, result.getIntExtra(ApplicationConfig.TAG_MODE_PARAM, 0));
    }

    @Test
    public void showAllAsksEveryWordOfTheLevelAndTheLastLifeEndsTheGame() throws Exception {
        setRussian();
        // With show-all on, level 7 asks all 11 of its words instead of the usual 10.
        assertEquals("1/11", text(game(1, 7, true), R.id.tvGameStep));
        GameActivity game = game(1, 32, false);
        // Each wrong answer costs a life; after two the counter reads 3/10, and the third ends the
        // round with no lives left and three mistakes recorded.
        answer(game, false);
        answer(game, false);
        assertEquals("3/10", text(game, R.id.tvGameStep));
        answer(game, false);
        Intent result = nextIntent(game);
        assertEquals(0, result.getIntExtra(ApplicationConfig.TAG_LIVES_LEFT, -1));
        assertEquals(3, result.getStringArrayExtra(ApplicationConfig.TAG_MISTAKES).length);
    }

    @Test
    public void quickAndLongGamesFromTheMenuReachTheResultScreen() throws Exception {
        setRussian();
        // Stars for levels 1 to 3 are stored first so the end of the test can prove that quick and
        // long games leave them untouched.
        prefs().edit().putString(ApplicationConfig.PREFS_LEVELS_RATING,
                "1,2,3,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0").commit();
        MainActivity menu = start(MainActivity.class);
        GridView grid = (GridView) menu.findViewById(R.id.gridViewMain);
        int[] questions = {10, 200};
        // Menu positions 1 and 2 open the quick game of 10 questions and the long game of 200.
        for (int entry = 1; entry <= 2; entry++) {
            grid.performItemClick(null, entry, 0);
            GameActivity game = (GameActivity) follow(menu);
            assertEquals("1/" + questions[entry - 1], text(game, R.id.tvGameStep));
            Set<String> asked = new HashSet<String>();
            for (int q = 0; q < questions[entry - 1]; q++) {
                asked.add(text(game, R.id.tvGameTranslate));
                answer(game, true);
            }
            // Every prompt in a round must differ, so the set holds as many prompts as there were
            // questions.
            assertEquals(questions[entry - 1], asked.size());
            ResultActivity result = (ResultActivity) follow(game);
            assertEquals("Correct: " + questions[entry - 1] + "/" + questions[entry - 1],
                    text(result, R.id.tvResultAnswers));
            assertEquals("Perfect!", text(result, R.id.tvResultTitle));
        }
        assertEquals("1,2,3,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0",
                prefs().getString(ApplicationConfig.PREFS_LEVELS_RATING, ""));
    }

    @Test
    public void stopModeWaitsForNextAfterAMistake() throws Exception {
        setRussian();
        prefs().edit().putBoolean(ApplicationConfig.PREFS_IS_STOP_MODE_ON, true).commit();
        GameActivity game = game(1, 2, false);
        String first = text(game, R.id.tvGameTranslate);
        // In stop mode a wrong answer keeps the same prompt and the 1/10 counter and shows Next
        // instead of moving on.
        answer(game, false);
        View next = game.findViewById(R.id.btnGameNext);
        assertEquals(View.VISIBLE, next.getVisibility());
        assertEquals(first, text(game, R.id.tvGameTranslate));
        assertEquals("1/10", text(game, R.id.tvGameStep));
        // Pressing Next hides the button again and advances to 2/10; a right answer afterwards
        // moves on at once.
        next.performClick();
        idle();
        assertEquals(View.GONE, next.getVisibility());
        assertEquals("2/10", text(game, R.id.tvGameStep));
        answer(game, true);
        assertEquals("3/10", text(game, R.id.tvGameStep));
    }
}
