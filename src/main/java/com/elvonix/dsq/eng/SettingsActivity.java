/*
 * Settings screen that loads stored preferences into its controls and writes each change straight
 * back to the shared preferences file. The show-all, stop mode and sound toggles each commit their
 * checked state on click. The language button opens FlagFragmentDialog, and its pick comes back
 * through onFinishImageDialog, which maps it to a language code, shows it on the button and stores
 * it. Clear statistics hands off to the repository factory. A screen view goes to Google Analytics
 * on create, and onStart and onStop report the activity's start and stop.
 */
package com.elvonix.dsq.eng;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ToggleButton;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.elvonix.dsq.eng.utils.ApplicationConfig;
import com.elvonix.dsq.eng.utils.LanguageCodes;

public class SettingsActivity extends ActionBarActivityWithRepositories implements
		FlagFragmentDialog.NoticeDialogListener{

	/**
	 * Kept as a field because onFinishImageDialog relabels it after the dialog returns.
	 */
	Button buttonLang;
	private SharedPreferences sharedPref;
	/**
	 * Read once in onCreate only to set the toggle's starting state; clicks write the preference,
	 * not this field.
	 */
	private boolean isStopModeOn; 
	boolean mIsShowAll = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);

		getSupportActionBar().hide();
		setContentView(R.layout.activity_settings);

		/*
		 * setup: track this screen on Google Analytics
		 */
		Tracker t = ((DsqEnglishApplication) getApplication())
				.getTracker(DsqEnglishApplication.TrackerName.APP_TRACKER);
		t.setScreenName("DsqEnglishApp Settings ScreenView");
		t.send(new HitBuilders.AppViewBuilder().build());

		sharedPref = getSharedPreferences(
				ApplicationConfig.PREFS, Context.MODE_PRIVATE);
		// Both flags default to false when the key has never been stored.
		isStopModeOn = sharedPref.getBoolean(ApplicationConfig.PREFS_IS_STOP_MODE_ON, false);
		mIsShowAll = sharedPref.getBoolean(ApplicationConfig.PREFS_IS_SHOW_ALL_ON, false);

		// +++++++++++++++++ TRANSLATION LANGUAGE
		String translateLangCurrent = sharedPref.getString(ApplicationConfig.PREFS_TRANSLATE_LANG, ApplicationConfig.PREFS_TRANSLATE_LANG_DEFAULT); 
		
		buttonLang = (Button) findViewById(R.id.btnSettingsLang);
		// The label shows the stored language code, or the default code when none was saved yet.
		buttonLang.setText(getResources().getString(R.string.btn_settings_translate_lang) 
				+ ": " + translateLangCurrent);
		buttonLang.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Create an instance of the dialog fragment and show it
				DialogFragment newFragment = new FlagFragmentDialog();
				// The dialog reports back through onFinishImageDialog, which this activity
				// implements.
				newFragment.show(getSupportFragmentManager(),
						"tag_dialog_flag");
			}
		});

		// ++++++++++++ HELP BUTTON
		Button buttonHelp = (Button) findViewById(R.id.btnSettingsHelp);
		buttonHelp.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// open the help screen
				Intent intentHelp = new Intent(getApplicationContext(),
						HelpActivity.class);
				startActivity(intentHelp);
			}
		});

		// +++++++++++ CLEAR STATISTICS BUTTON
		Button buttonClearStats = (Button) findViewById(R.id.btnClearStatistics);
		buttonClearStats.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Runs as soon as the button is pressed, with no confirmation step.
				getRepositoryFactory().clearData();
			}
		});

		// +++++++++++++ QUANTITY MODE TOGGLE BUTTON
		final ToggleButton toggleQuantityMode = (ToggleButton) findViewById(R.id.toggleButtonQuantityMode);
		// Setting the starting state does not fire the OnClickListener, so nothing is written
		// until the user taps.
		toggleQuantityMode.setChecked(mIsShowAll);
		toggleQuantityMode.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				SharedPreferences.Editor editor = sharedPref.edit();
				// ToggleButton flips its state before onClick runs, so isChecked already gives the
				// new value; commit writes it synchronously.
				editor.putBoolean(ApplicationConfig.PREFS_IS_SHOW_ALL_ON, toggleQuantityMode.isChecked());
				editor.commit();
			}
		});

		// +++++++++++++ STOP MODE TOGGLE BUTTON
		final ToggleButton toggleStopMode = (ToggleButton) findViewById(R.id.toggleButtonStopMode);
		toggleStopMode.setChecked(isStopModeOn);
		toggleStopMode.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				SharedPreferences.Editor editor = sharedPref.edit();
				// Same pattern as show-all: the new checked state is stored at once.
				editor.putBoolean(ApplicationConfig.PREFS_IS_STOP_MODE_ON, toggleStopMode.isChecked());
				editor.commit();
			}
		});

		// +++++++++++++ SOUND TOGGLE BUTTON
		final ToggleButton toggleSound = (ToggleButton) findViewById(R.id.toggleButtonSound);
		// The sound flag is read straight from preferences rather than kept in a field.
		toggleSound.setChecked(sharedPref.getBoolean(ApplicationConfig.PREFS_IS_SOUND_ON, false));
		toggleSound.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				SharedPreferences.Editor editor = sharedPref.edit();
				// Stored under the same key that ResultActivity reads to decide whether to play
				// its sound.
				editor.putBoolean(ApplicationConfig.PREFS_IS_SOUND_ON, toggleSound.isChecked());
				editor.commit();
			}
		});

		// ++++++++++++ BACK BUTTON
		Button back = (Button) findViewById(R.id.btnSettingsBack);
		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Closes settings; every change was already committed on click, so nothing is left
				// to save here.
				SettingsActivity.this.finish();
			}
		});

	}

	/**
	 * Set up the {@link android.app.ActionBar}, if the API is available.
	 */
	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	private void setupActionBar() {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			getActionBar().setDisplayHomeAsUpEnabled(true);
		}
	}
	
	/**
	 * Pairs with reportActivityStop in onStop so Google Analytics sees this screen's visible span.
	 */
	@Override
	protected void onStart() {
	    super.onStart();
	    // Get an instance of the Google Analytics tracker and report that the
		// app was started.	  
	    GoogleAnalytics.getInstance(this).reportActivityStart(this);
	}
	
	@Override
	  protected void onStop() {
	    super.onStop();
	    // Get an instance of the Google Analytics tracker and report that the
	    // app was stopped.
	    GoogleAnalytics.getInstance(this).reportActivityStop(this);
	}
	
	/**
	 * Called by FlagFragmentDialog with the index of the picked flag. Index 0 and any value
	 * outside 1 to 13 give the default code. Several indexes share a code: 1 and 2 both give EN, 5
	 * and 12 give PT, and 6 and 13 give ES. For example, index 3 stores DE.
	 */
	@Override
	public void onFinishImageDialog(int selectedImage) {
		
		String translateLang;
		
		//map the picked flag index to its translation language code
		switch(selectedImage){
		case 0:
			translateLang = ApplicationConfig.PREFS_TRANSLATE_LANG_DEFAULT;
			break;
		case 1:
			// Appending "" turns the code into a String, whatever type LanguageCodes uses.
			translateLang = LanguageCodes.EN + "";
			break;
		case 2:
			translateLang = LanguageCodes.EN + "";
			break;
		case 3:
			translateLang = LanguageCodes.DE + "";
			break;
		case 4:
			translateLang = LanguageCodes.IT + "";
			break;
		case 5:
			translateLang = LanguageCodes.PT + "";
			break;
		case 6:
			translateLang = LanguageCodes.ES + "";
			break;
		case 7:
			translateLang = LanguageCodes.RU + ""; 
			break;
		case 8:
			translateLang = LanguageCodes.FR + ""; 
			break;
		case 9:
			translateLang = LanguageCodes.TR + "";
			break;
		case 10:
			translateLang = LanguageCodes.JA+ "";
			break;
		case 11:
			translateLang = LanguageCodes.ZH+ "";
			break;
		case 12:
			translateLang = LanguageCodes.PT+ "";
			break;
		case 13:
			translateLang = LanguageCodes.ES+ "";
			break;
		default:
			translateLang = ApplicationConfig.PREFS_TRANSLATE_LANG_DEFAULT;
		}
		
		// Relabels the button at once so the user sees the choice without reopening settings.
		buttonLang.setText(getResources().getString(R.string.btn_settings_translate_lang) 
				+ ": " + translateLang);
		
		SharedPreferences.Editor editor = sharedPref.edit();
		editor.putString(ApplicationConfig.PREFS_TRANSLATE_LANG, translateLang);
		// commit writes synchronously, so the next screen to read PREFS_TRANSLATE_LANG sees the
		// new code.
		editor.commit();
		
	}
	
} //class end
