package com.elvonix.dsq.eng;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;

import com.google.android.gms.games.Games;
import com.google.example.games.basegameutils.BaseGameActivity;
import com.elvonix.dsq.eng.data.model.GameProgress;
import com.elvonix.dsq.eng.data.repository.AbstractRepositoryFactory;
import com.elvonix.dsq.eng.utils.ApplicationConfig;

/**
 * Pushes the locally collected progress delta to Play Games achievements whenever the screen is
 * created or resumed. It also offers sign-in, sign-out and the achievement list.
 */
public class AchievActivity extends BaseGameActivity implements
        View.OnClickListener {

    private final static int REQUEST_ACHIEVEMENTS = 1;

    /**
     * Static, so one factory is shared by every instance of this activity and built only on the
     * first call.
     */
    private static AbstractRepositoryFactory repositoryFactory;

    /**
     * Lazily creates and initializes the shared factory. The context it supplies is looked up from
     * the application each time it is asked for.
     */
    public AbstractRepositoryFactory getRepositoryFactory(){
        if (repositoryFactory == null) {
            // TODO move initialization of repositories outside of activity
            repositoryFactory = new AbstractRepositoryFactory() {
                @Override
                public Context getGUIElementContext() {return getApplicationContext();}
            };
            repositoryFactory.init();
        }

        return repositoryFactory;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // TODO initialize repositories here on application level and remove every call to "getRepositoryFactory()"

        setContentView(R.layout.activity_achiev);

        findViewById(R.id.button_sign_in).setOnClickListener(this);
        findViewById(R.id.button_sign_out).setOnClickListener(this);
        findViewById(R.id.btnAchievShow).setOnClickListener(this);

        updateAchievements();
    }

    /**
     * Updates achievements based on game progress.
     *
     */
    private void updateAchievements() {

        GameProgress gameProgress = getRepositoryFactory().getGameProgressRepository().load();

        // When not signed in, nothing is sent and the delta is kept, so it can be sent on sign-in
        // or on a later resume.
        if (!isSignedIn() || gameProgress == null) {
            return;
        }

        // Delta values are narrowed to int because increments take int step counts.
        int gamePlayedIncr = (int) gameProgress.getDelta().getGamesPlayed();
        int totalDiamondsIncr = (int) gameProgress.getDelta().getDiamonds();
        int gamesPerfectlyPassed = (int) gameProgress.getDelta().getGamesPerfectlyPassed();

        if (gamePlayedIncr > 0){
            // increment achievements which base on number of games played
            Games.Achievements.incrementImmediate(getApiClient(),
                    getResources().getString(R.string.achievement_beginner),
                    gamePlayedIncr);
        }

        // The richest achievement gets one step per full 100 diamonds. For example, 250 gives 2
        // steps, and the remaining 50 are kept in the preferences for the next update.
        if (totalDiamondsIncr > 0){
            // increment achievements which base on number of diamonds collected
            Games.Achievements.incrementImmediate(getApiClient(),
                    getResources().getString(R.string.achievement_rich),
                    totalDiamondsIncr);
            // this achievement unlocks every 100 diamonds collected
            SharedPreferences sharedPref = getSharedPreferences(
                    ApplicationConfig.PREFS, Context.MODE_PRIVATE);
            int richestDiamonds = totalDiamondsIncr + sharedPref.getInt("richest_rest", 0);
            if (richestDiamonds/100 != 0){
                // increment achievements which base on number of diamonds collected
                Games.Achievements.incrementImmediate(getApiClient(),
                        getResources().getString(R.string.achievement_richest),
                        richestDiamonds/100);
            }
            sharedPref.edit().putInt("richest_rest", richestDiamonds % 100).commit();
        }

        if (gamesPerfectlyPassed > 0){
            // increment achievements which base played game
            Games.Achievements.incrementImmediate(getApiClient(),
                    getResources().getString(R.string.achievement_master),
                    gamesPerfectlyPassed);

            Games.Achievements.incrementImmediate(getApiClient(),
                    getResources().getString(R.string.achievement_native_speaker),
                    gamesPerfectlyPassed);
        }

        // The delta is cleared only when at least one increment was issued. The clear happens
        // right after the calls are made, without waiting for their results.
        if (gamePlayedIncr > 0 || totalDiamondsIncr > 0 || gamesPerfectlyPassed>0){
            // do not forget to clear delta after achievements are incremented
            gameProgress.clearDelta();
            // Saving persists the cleared delta so the same progress is not sent again on the next
            // resume.
            getRepositoryFactory().getGameProgressRepository().save();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // This also runs right after onCreate's call. If that call already sent the delta, this
        // pass finds it cleared.
        updateAchievements();
    }

    private void showSignInBar() {
        findViewById(R.id.sign_in_bar).setVisibility(View.VISIBLE);
        findViewById(R.id.sign_out_bar).setVisibility(View.GONE);
    }

    private void showSignOutBar() {
        findViewById(R.id.sign_in_bar).setVisibility(View.GONE);
        findViewById(R.id.sign_out_bar).setVisibility(View.VISIBLE);
    }

    @Override
    public void onSignInFailed() {
        // Sign in has failed. So show the user the sign-in button.
        showSignInBar();
    }

    @Override
    public void onSignInSucceeded() {
        // Show sign-out button on main menu
        showSignOutBar();
        // The client is connected now, so the delta that waited for it is sent.
        updateAchievements();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.button_sign_in:
                // start the asynchronous sign in flow
                beginUserInitiatedSignIn();
                break;
            case R.id.button_sign_out:
                // sign out
                signOut();
                // show sign-in button on main menu
                showSignInBar();
                break;
            case R.id.btnAchievShow:
                // The achievement list needs a signed-in client; otherwise the sign-in flow starts
                // instead.
                if (isSignedIn()) {
                    startActivityForResult(Games.Achievements.getAchievementsIntent(getApiClient()),
                            REQUEST_ACHIEVEMENTS);
                } else {
                    // player not signed in. Start the sign-in flow.
                    beginUserInitiatedSignIn();
                }
                break;
        }
    }
}
