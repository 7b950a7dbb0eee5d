/*
 * Base class for the app's Robolectric tests. Before each test it clears static state by
 * reflection and empties the recorded achievement steps; the tests then drive screens through
 * these helpers. start and follow idle the main looper for one second so posted work runs. answer
 * finds the right option by looking up the shown translation in the raw word list, so setRussian
 * must run before a game is answered.
 */
package com.elvonix.dsq.eng;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.elvonix.dsq.eng.data.repository.AbstractRepositoryFactory;
import com.elvonix.dsq.eng.data.repository.GameCurrentStatusRepository;
import com.elvonix.dsq.eng.data.repository.GameProgressRepository;
import com.elvonix.dsq.eng.data.repository.WeekStatisticsRepository;
import com.elvonix.dsq.eng.utils.ApplicationConfig;
import com.elvonix.dsq.eng.utils.GameStorage;
import com.google.android.gms.games.Games;
import com.google.example.games.basegameutils.BaseGameActivity;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.HashMap;
import java.util.Map;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Runs each test on a freshly started app: the app keeps its repositories in static fields, which
 * outlive one Robolectric application, so they are dropped before each test.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestSupport {

    @Before
    public void newApp() throws Exception {
        restartApp();
        Games.Achievements.STEPS.clear();
    }

    /** Drops what the app holds in memory, as a new start of its process would. */
    static void restartApp() throws Exception {
        // Each name must match a static field declared on that exact class; after a rename,
        // getDeclaredField throws NoSuchFieldException and every test fails.
        setStatic(GameStorage.class, "gameStorage");
        setStatic(GameCurrentStatusRepository.class, "gameCurrentStatus");
        setStatic(GameProgressRepository.class, "gameProgress");
        setStatic(WeekStatisticsRepository.class, "weekStatistics");
        setStatic(AbstractRepositoryFactory.class, "weekStatisticsRepository");
        setStatic(AbstractRepositoryFactory.class, "gameProgressRepository");
        setStatic(AbstractRepositoryFactory.class, "gameCurrentStatusRepository");
        setStatic(ActionBarActivityWithRepositories.class, "repositoryFactory");
        setStatic(FragmentWithRepositories.class, "repositoryFactory");
        setStatic(PauseFragmentDialog.class, "repositoryFactory");
        setStatic(AchievActivity.class, "repositoryFactory");
        // Also clears BaseGameActivity's sClient, so nothing it held carries into the next test.
        setStatic(BaseGameActivity.class, "sClient");
    }

    private static void setStatic(Class<?> c, String name) throws Exception {
        Field f = c.getDeclaredField(name);
        f.setAccessible(true);
        // A null target works only because the field is static; null suits reference fields but
        // would throw on a primitive one.
        f.set(null, null);
    }

    static Context app() {
        return RuntimeEnvironment.getApplication();
    }

    static SharedPreferences prefs() {
        return app().getSharedPreferences(ApplicationConfig.PREFS, Context.MODE_PRIVATE);
    }

    /** The repositories as the app's screens reach them. */
    static AbstractRepositoryFactory repos() {
        // The anonymous subclass supplies the test application as the context, and init runs
        // before any repository getter is used.
        AbstractRepositoryFactory factory = new AbstractRepositoryFactory() {
            @Override
            public Context getGUIElementContext() {
                return app();
            }
        };
        factory.init();
        return factory;
    }

    static void idle() {
        // Advances the main looper's clock by one second, running anything posted or delayed up to
        // that point.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    static <T extends Activity> T start(Class<T> activity, Intent intent) {
        // setup takes the activity through create, start, post-create, resume and visible.
        T started = Robolectric.buildActivity(activity, intent).setup().get();
        idle();
        return started;
    }

    static <T extends Activity> T start(Class<T> activity) {
        return start(activity, new Intent(app(), activity));
    }

    static Intent nextIntent(Activity from) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertNotNull("no screen was started", next);
        return next;
    }

    /** Starts the screen that the given one has just asked for. */
    static Activity follow(Activity from) throws Exception {
        Intent next = nextIntent(from);
        // The class comes from the intent's component, so an intent without an explicit component
        // makes getComponent() return null and this throws.
        return start(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next);
    }

    static GameActivity game(int mode, int param, boolean showAll) {
        return start(GameActivity.class, new Intent(app(), GameActivity.class)
                .putExtra(ApplicationConfig.TAG_MODE, mode)
                .putExtra(ApplicationConfig.TAG_MODE_PARAM, param)
                .putExtra(ApplicationConfig.TAG_MODE_SHOW_ALL, showAll));
    }

    private static Map<String, String> englishOf;

    /** The correct English word for a Russian translation, read from the word list. */
    static String english(String russian) throws Exception {
        // The word list is parsed once and cached for the whole run; restartApp does not clear it.
        if (englishOf == null) {
            englishOf = new HashMap<String, String>();
            BufferedReader in = new BufferedReader(new InputStreamReader(
                    app().getResources().openRawResource(R.raw.words), "UTF-8"));
            for (String line; (line = in.readLine()) != null; ) {
                // Lines are split on commas, with field 5 the Russian translation and field 1 the
                // correct English word; a translation listed twice keeps its later line.
                String[] fields = line.split(",");
                englishOf.put(fields[5], fields[1]);
            }
        }
        // An unknown translation gives null, and correctOption then reports it as not being an
        // option.
        return englishOf.get(russian);
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    static RadioButton option(Activity a, int index) {
        return (RadioButton) ((RadioGroup) a.findViewById(R.id.radio_answer_group)).getChildAt(index);
    }

    /** The option that holds the correct word of the question shown (translation set to RU). */
    static int correctOption(Activity game) throws Exception {
        String correct = english(text(game, R.id.tvGameTranslate));
        // Only the first four children of the radio group are checked.
        for (int i = 0; i < 4; i++) {
            if (option(game, i).getText().toString().equals(correct)) {
                return i;
            }
        }
        throw new AssertionError("the correct word " + correct + " is not an option");
    }

    /** Answers the question shown, right or wrong, and waits for what follows. */
    static void answer(Activity game, boolean right) throws Exception {
        int correct = correctOption(game);
        // A wrong answer takes the next option round the group: correct 3 gives option (3 + 1) % 4
        // = 0.
        option(game, right ? correct : (correct + 1) % 4).performClick();
        idle();
    }

    static void setRussian() {
        // commit writes synchronously, so the setting is in place before the next screen reads it.
        prefs().edit().putString(ApplicationConfig.PREFS_TRANSLATE_LANG, "RU").commit();
    }

    static void assertStarted(Activity from, Class<?> screen) {
        Intent next = nextIntent(from);
        // Compares full class names, so a subclass of the expected screen does not pass.
        assertTrue("started " + next.getComponent(), next.getComponent().getClassName().equals(screen.getName()));
    }
}
