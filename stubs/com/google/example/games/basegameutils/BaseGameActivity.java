/*
 * Stand-in for the Play Games sign-in base activity (not served here): one signed-in state for the
 * running app, shared by its screens. Signed out when the app starts, signed in when the player
 * asks, signed out on request. No account or server is involved.
 */
package com.google.example.games.basegameutils;

import android.support.v4.app.FragmentActivity;

import com.google.android.gms.common.api.GoogleApiClient;

public abstract class BaseGameActivity extends FragmentActivity {

    private static GoogleApiClient sClient;

    public abstract void onSignInFailed();

    public abstract void onSignInSucceeded();

    @Override
    protected void onStart() {
        super.onStart();
        if (isSignedIn()) {
            onSignInSucceeded();
        } else {
            onSignInFailed();
        }
    }

    protected GoogleApiClient getApiClient() {
        if (sClient == null) {
            sClient = new GoogleApiClient();
        }
        return sClient;
    }

    protected boolean isSignedIn() {
        return getApiClient().isConnected();
    }

    protected void beginUserInitiatedSignIn() {
        getApiClient().setConnected(true);
        onSignInSucceeded();
    }

    protected void signOut() {
        getApiClient().setConnected(false);
    }
}
