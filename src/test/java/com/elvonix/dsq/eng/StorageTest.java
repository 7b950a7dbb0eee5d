/*
 * Robolectric tests check what the app keeps between runs and reads from its stores. Repositories
 * from repos() are changed and saved, then restartApp() is called and repos() is fetched again.
 * This shows that game progress, current status and week statistics last until clearData(), and
 * that unreadable saved progress loads as an empty entity. Further tests check the bundled word
 * database's levels, translations and answer choices, and which shop items are enabled.
 */
package com.elvonix.dsq.eng;

import android.widget.ImageView;

import com.elvonix.dsq.eng.adapters.ImageAdapter;
import com.elvonix.dsq.eng.data.database.WordsDao;
import com.elvonix.dsq.eng.data.model.GameCurrentStatus;
import com.elvonix.dsq.eng.data.model.GameProgress;
import com.elvonix.dsq.eng.data.model.Words;
import com.elvonix.dsq.eng.data.repository.AbstractRepositoryFactory;
import com.elvonix.dsq.eng.data.repository.GameProgressRepository;
import com.elvonix.dsq.eng.utils.ApplicationConfig;
import com.elvonix.dsq.eng.utils.GameStorage;
import com.elvonix.dsq.eng.utils.LanguageCodes;

import org.junit.Test;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class StorageTest extends AppTestSupport {

    @Test
    public void progressCurrentGameAndWeekSurviveANewStartUntilCleared() throws Exception {
        AbstractRepositoryFactory repos = repos();
        // The finished game's status is added into progress, so its 4 games count both in the
        // totals and in getDelta(), which is checked after the restart.
        repos.getGameProgressRepository().load().add(new GameCurrentStatus().addGamesPlayed(4).setDiamonds(90));
        repos.getGameProgressRepository().save();
        repos.getGameCurrentStatusRepository().load().setLivesCount(1).setDiamonds(15).incrementCorrectAnswers();
        repos.getGameCurrentStatusRepository().save();
        repos.getWeekStatisticsRepository().load().addRightAnswers(8).addWrongAnswers(2);
        repos.getWeekStatisticsRepository().save();

        // Each save() has to happen before this call; repos() is fetched again afterwards so the
        // loads go through the restarted app.
        restartApp();
        repos = repos();
        GameProgress progress = repos.getGameProgressRepository().load();
        assertEquals(4, progress.getGamesPlayed());
        assertEquals(90, progress.getDiamonds());
        assertEquals(4, progress.getDelta().getGamesPlayed());
        GameCurrentStatus current = repos.getGameCurrentStatusRepository().load();
        assertEquals(1, current.getLivesCount());
        assertEquals(15, current.getDiamonds());
        assertEquals(1, current.getCorrectAnswers());
        assertEquals(8L, (long) repos.getWeekStatisticsRepository().load().getCurrentDayRightAnswers());
        assertEquals(2L, (long) repos.getWeekStatisticsRepository().load().getOverAllDaysWrongAnswers());

        // After clearData() and a restart, each repository loads its defaults, such as 3 lives.
        repos.clearData();
        restartApp();
        repos = repos();
        assertEquals(0, repos.getGameProgressRepository().load().getGamesPlayed());
        assertEquals(3, repos.getGameCurrentStatusRepository().load().getLivesCount());
        assertEquals(0L, (long) repos.getWeekStatisticsRepository().load().getOverAllDaysRightAnswers());
    }

    @Test
    public void unreadableDataFallsBackToAnEmptyEntityAndUnknownTypesAreRefused() throws Exception {
        // A plain string sits under the progress key where a saved GameProgress is expected;
        // load() must still give an empty entity rather than fail.
        GameStorage.getInstance(app()).save(GameProgressRepository.SHARED_PREFERENCES_KEY, "not a saved game");
        restartApp();
        assertEquals(0, repos().getGameProgressRepository().load().getGamesPlayed());
        // Only known entity types are accepted, so a bare Object makes save throw.
        assertThrows(RuntimeException.class, () -> GameStorage.getInstance(app()).save("key", new Object()));
    }

    @Test
    public void wordListFillsTheDatabaseWith32LevelsOf11Words() {
        WordsDao dao = new WordsDao(app());
        dao.openReadOnly();
        assertEquals(352, dao.getWordsCount());
        for (int level = 1; level <= 32; level++) {
            List<Integer> ids = dao.getIdByLevel("level" + level);
            assertEquals(11, ids.size());
            for (int i = 0; i < ids.size(); i++) {
                // Ids run on with no gap: level L holds (L-1)*11+1 to L*11, so level 29 starts at
                // 28*11+1 = 309, the id looked up below.
                assertEquals((level - 1) * 11 + 1 + i, (int) ids.get(i));
            }
        }
        assertEquals("пчела", dao.getWords(309, LanguageCodes.RU).getWordTranslate());
        assertEquals("蜜蜂", dao.getWords(309, LanguageCodes.ZH).getWordTranslate());
        assertEquals("bee", dao.getWords(309, LanguageCodes.NO_TRANSLATION).getCorrectWord());
        // EN gives an empty translation, while NO_TRANSLATION still carries the English word.
        assertEquals("", dao.getWords(309, LanguageCodes.EN).getWordTranslate());
        for (int id = 1; id <= 352; id++) {
            Words words = dao.getWordsTranslate(id, LanguageCodes.RU);
            // Every word's answer order must hold 4 distinct strings; the word's toString() is the
            // failure message.
            assertEquals(words.toString(), 4, new HashSet<String>(Arrays.asList(words.getRandomWordsOrder())).size());
        }
        dao.close();
    }

    @Test
    public void shopItemsNeedTheirPriceAndALifeNeedsALostLife() {
        // Changed without save(): the adapters below are expected to see the change through the
        // repository alone.
        repos().getGameCurrentStatusRepository().load().setDiamonds(40).setLivesCount(3);
        prefs().edit().putInt(ApplicationConfig.PREFS_TOTAL_KEY, 60).commit();
        ImageAdapter shop = new ImageAdapter(app());
        assertTrue(shop.isEnabled(0));
        assertFalse(shop.isEnabled(1));
        assertTrue(shop.isEnabled(2));
        assertEquals(R.drawable.shop_hint, image(shop, 0));
        assertEquals(R.drawable.shop_heart_nophoto, image(shop, 1));
        assertEquals(R.drawable.shop_mic, image(shop, 2));

        prefs().edit().putInt(ApplicationConfig.PREFS_TOTAL_KEY, 460).commit();
        // A large total still leaves item 1 off while no life is lost; a fresh adapter is built
        // after each change so each check sees the new state.
        assertFalse("all lives left", new ImageAdapter(app()).isEnabled(1));
        repos().getGameCurrentStatusRepository().load().setLivesCount(2);
        assertTrue(new ImageAdapter(app()).isEnabled(1));

        repos().getGameCurrentStatusRepository().load().setDiamonds(0);
        prefs().edit().putInt(ApplicationConfig.PREFS_TOTAL_KEY, 9).commit();
        shop = new ImageAdapter(app());
        assertFalse(shop.isEnabled(0));
        assertFalse(shop.isEnabled(2));
    }

    /**
     * Builds the item's view with no recycled view or parent and reads, through its Robolectric
     * shadow, the resource id its drawable came from.
     */
    private static int image(ImageAdapter shop, int item) {
        return shadowOf(((ImageView) shop.getView(item, null, null)).getDrawable()).getCreatedFromResId();
    }
}
