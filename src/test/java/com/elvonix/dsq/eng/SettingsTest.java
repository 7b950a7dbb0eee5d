/*
 * Drives SettingsActivity: the flag dialog that picks the translation language, three toggles
 * stored in preferences, statistics clearing and the help screen. Language and sound are checked
 * through their effect on a GameActivity opened afterwards. The background music player is read
 * from the activity's private field by reflection.
 */
package com.elvonix.dsq.eng;

import android.media.MediaPlayer;
import android.support.v4.app.DialogFragment;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.elvonix.dsq.eng.data.model.GameCurrentStatus;
import com.elvonix.dsq.eng.utils.ApplicationConfig;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.lang.reflect.Field;
import java.util.Locale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

public class SettingsTest extends AppTestSupport {

    @Test
    public void flagDialogSetsTheLanguageOfTheNextGame() throws Exception {
        SettingsActivity settings = start(SettingsActivity.class);
        assertEquals("Translation: AUTO", text(settings, R.id.btnSettingsLang));
        // With translation on AUTO, a Polish device locale leaves the game prompt empty; the
        // finally block restores the default locale so later tests run under the usual one.
        Locale device = Locale.getDefault();
        Locale.setDefault(new Locale("pl"));
        try {
            GameActivity game = game(1, 9, false);
            assertEquals("1/10", text(game, R.id.tvGameStep));
            assertEquals("", text(game, R.id.tvGameTranslate));
        } finally {
            Locale.setDefault(device);
        }
        settings.findViewById(R.id.btnSettingsLang).performClick();
        idle();
        // The dialog is found by its fragment tag, and the flag grid inside its dialog window.
        GridView flags = (GridView) ((DialogFragment) settings.getSupportFragmentManager()
                .findFragmentByTag("tag_dialog_flag")).getDialog().findViewById(R.id.gridViewFlagPicker);
        assertEquals(14, flags.getAdapter().getCount());
        // Flag 7 of 14 is Russian; choosing it updates the button label and stores RU.
        flags.performItemClick(flags.getAdapter().getView(7, null, flags), 7, 0);
        assertEquals("Translation: RU", text(settings, R.id.btnSettingsLang));
        assertEquals("RU", prefs().getString(ApplicationConfig.PREFS_TRANSLATE_LANG, ""));
        // With RU set, the game's prompt maps back to an English word.
        assertNotNull(english(text(game(1, 9, false), R.id.tvGameTranslate)));
    }

    @Test
    public void togglesAreStoredAndSoundStartsTheGameMusic() throws Exception {
        SettingsActivity settings = start(SettingsActivity.class);
        int[] toggles = {R.id.toggleButtonQuantityMode, R.id.toggleButtonStopMode, R.id.toggleButtonSound};
        String[] keys = {ApplicationConfig.PREFS_IS_SHOW_ALL_ON, ApplicationConfig.PREFS_IS_STOP_MODE_ON,
                ApplicationConfig.PREFS_IS_SOUND_ON};
        // Each toggle starts off, and one click stores true under its key.
        for (int i = 0; i < toggles.length; i++) {
            assertFalse(((ToggleButton) settings.findViewById(toggles[i])).isChecked());
            settings.findViewById(toggles[i]).performClick();
            assertTrue(keys[i], prefs().getBoolean(keys[i], false));
        }
        // A new settings screen reads the stored values back into its toggles.
        SettingsActivity reopened = start(SettingsActivity.class);
        for (int toggle : toggles) {
            assertTrue(((ToggleButton) reopened.findViewById(toggle)).isChecked());
        }

        // Robolectric's media player only prepares sources it has media info for; this gives every
        // source a length of 1000 ms and no preparation delay.
        ShadowMediaPlayer.setMediaInfoProvider((DataSource source) -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        ActivityController<GameActivity> game = Robolectric.buildActivity(GameActivity.class).setup();
        // The player is private to the activity, so reflection reads it.
        Field music = GameActivity.class.getDeclaredField("mPlayBackground");
        music.setAccessible(true);
        MediaPlayer player = (MediaPlayer) music.get(game.get());
        assertTrue(player.isPlaying());
        // Running the full stop-and-return lifecycle must leave the same player playing.
        game.pause().stop().restart().start().resume();
        assertTrue("the music goes on when the player comes back", player.isPlaying());
    }

    @Test
    public void clearStatisticsEmptiesThemAndHelpOpens() throws Exception {
        // Seeds 3 games played and 5 right answers so that clearing has something to remove.
        repos().getGameProgressRepository().load().add(new GameCurrentStatus().addGamesPlayed(3));
        repos().getWeekStatisticsRepository().load().addRightAnswers(5);
        SettingsActivity settings = start(SettingsActivity.class);
        settings.findViewById(R.id.btnClearStatistics).performClick();
        assertEquals(0, repos().getGameProgressRepository().load().getGamesPlayed());
        assertEquals(0L, (long) repos().getWeekStatisticsRepository().load().getOverAllDaysRightAnswers());

        settings.findViewById(R.id.btnSettingsHelp).performClick();
        HelpActivity help = (HelpActivity) follow(settings);
        // The help text is the first child of the first view under the content frame.
        ViewGroup page = (ViewGroup) ((ViewGroup) help.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(help.getString(R.string.help_text), ((TextView) page.getChildAt(0)).getText().toString());
    }
}
