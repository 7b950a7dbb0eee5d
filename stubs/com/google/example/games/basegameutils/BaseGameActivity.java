/*
 * Stand-in for the Play Games sign-in base activity (not served here): not signed in at start,
 * signed in when the player asks, signed out on request. No account or server is involved.
 */
package com.google.example.games.basegameutils;

import android.support.v4.app.FragmentActivity;

import com.google.android.gms.common.api.GoogleApiClient;

public abstract class BaseGameActivity extends FragmentActivity {

    private final GoogleApiClient mClient = new GoogleApiClient();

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
        return mClient;
    }

    protected boolean isSignedIn() {
        return mClient.isConnected();
    }

    protected void beginUserInitiatedSignIn() {
        mClient.setConnected(true);
        onSignInSucceeded();
    }

    protected void signOut() {
        mClient.setConnected(false);
    }
}
