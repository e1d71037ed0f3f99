/*
 * Splash screen that requests an interstitial ad and then opens BrowserActivity. It registers
 * SplashAdListener and schedules SplashTimerTask five seconds out. onPause cancels that timer and
 * marks the activity paused; onResume then shows the ad if it has loaded, or opens the browser
 * when coming back from a pause.
 */
package com.app.nghia.webbrowser.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.nghia.webbrowser.R;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.util.Timer;

public class SplashActivity extends Activity {
    TextView messageView;
    public InterstitialAd interstitialAd;
    Timer timer;
    boolean paused;
    LinearLayout progressLayout;

    /**
     * Starts the browser with a fade transition and finishes the splash, so Back does not return
     * to it.
     */
    public void openBrowser() {
        Intent i = new Intent();
        i.setClass(this, BrowserActivity.class);
        startActivity(i);
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_splash);
        messageView = (TextView) findViewById(R.id.tv_message);
        progressLayout = (LinearLayout) findViewById(R.id.lyt_progress);
        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(getString(R.string.interstitial_ad_unit_id));
        AdRequest adRequest = new AdRequest.Builder().build();
        interstitialAd.loadAd(adRequest);
        interstitialAd.setAdListener(new SplashAdListener(this));
        timer = new Timer();
        timer.schedule(new SplashTimerTask(this), 5000L);
    }

    @Override
    public void onPause() {
        // Cancelling drops the pending task, and a cancelled Timer accepts no new tasks.
        timer.cancel();
        paused = true;
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (interstitialAd.isLoaded())
            interstitialAd.show();
        else if (paused)
            openBrowser();
    }
}
