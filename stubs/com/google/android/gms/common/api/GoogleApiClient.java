/*
 * Stand-in for the Play services client (not served here): it only knows whether it is signed in.
 */
package com.google.android.gms.common.api;

public class GoogleApiClient {

    private boolean connected;

    public boolean isConnected() {
        return connected;
    }

    public void setConnected(boolean connected) {
        this.connected = connected;
    }
}
