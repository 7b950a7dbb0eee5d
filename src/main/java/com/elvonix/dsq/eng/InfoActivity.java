/*
 * Shows the full-screen about page with no action bar. It reports a screen view, and the
 * activity's start and stop, to Google Analytics. It shows the installed version name beside a
 * localised label, and its rate button opens the app's store page. The rate handler tries the
 * market scheme first and falls back to the store web page in a browser.
 */
package com.elvonix.dsq.eng;

import android.annotation.TargetApi;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

public class InfoActivity extends ActionBarActivityWithRepositories {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The parent's onCreate builds the shared repository factory before any code on this
        // screen runs.
        super.onCreate(savedInstanceState);
        // full screen
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // hides actionBar
        getSupportActionBar().hide();
        // The layout must be set before the findViewById calls below, or those lookups return
        // null.
        setContentView(R.layout.activity_info);

        // Get tracker.
        Tracker t = ((DsqEnglishApplication) getApplication()).getTracker(
                DsqEnglishApplication.TrackerName.APP_TRACKER);
        // The screen name is set on the tracker before the hit is built, so the app view hit
        // carries that name.
        t.setScreenName("DsqEnglishApp ScreenView");
        t.send(new HitBuilders.AppViewBuilder().build());

        TextView textViewVersion = (TextView) findViewById(R.id.tvAboutText);
        try {
            // Reads versionName from this package's own PackageInfo, with flag 0 asking for no
            // extra data. A label text L and version 1.2 become "L: 1.2".
            String versionName = this.getPackageManager()
                    .getPackageInfo(this.getPackageName(), 0).versionName;
            String versionKey = this.getApplicationContext()
                    .getString(R.string.about_app_version);
            textViewVersion.setText(versionKey+": "+versionName);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            // If the package lookup fails, the text is cleared so that no label shows without a
            // version.
            textViewVersion.setText("");
        }

        Button button = (Button) findViewById(R.id.btnRateApp);
        button.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v) {

                final String appPackageName = getPackageName();
                // startActivity throws ActivityNotFoundException when no installed app handles the
                // market scheme, and the catch then opens the same page over http.
                try {
                    // Open rate application dialog for users with Google Android Market installed
                    Uri uriPlayApp = Uri.parse("market://details?id=" + appPackageName);
                    Intent openPlayApp = new Intent(Intent.ACTION_VIEW, uriPlayApp);
                    startActivity(openPlayApp);
                } catch (ActivityNotFoundException anfe) {
                    // Open application in the browser for users without Android Market
                    Uri uriPlayAppBrowser = Uri.parse("http://play.google.com/store/apps/details?id=" + appPackageName);
                    Intent openPlayInBrowser = new Intent(Intent.ACTION_VIEW, uriPlayAppBrowser);
                    startActivity(openPlayInBrowser);
                }
            }
        });
    }

    // Shows the up button in the action bar
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    private void setupActionBar() {
        // getActionBar is only available from Honeycomb, so older devices skip the call.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            getActionBar().setDisplayHomeAsUpEnabled(true);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Report activity start to Google Analytics.
        GoogleAnalytics.getInstance(this).reportActivityStart(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Report activity stop to Google Analytics.
        GoogleAnalytics.getInstance(this).reportActivityStop(this);
    }
}
