/*
 * Picks which ad network the rest of the app uses by racing an AdMob interstitial load against a
 * 15-second timer. A successful load selects AdMob, while five failed loads or the timer select
 * StartApp. Either way, MainMenuActivity opens and this screen finishes. The waitingForAd flag
 * lets only the first outcome navigate.
 */
package com.valtevia.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;

import com.google.android.gms.ads.AdListener;
import com.valtevia.gambarkatapantunlucu.R;
import com.valtevia.util.AppConstants;
import com.valtevia.util.IklanChache;

public class SplashActivity extends AppCompatActivity {

    /**
     * Cleared by whichever outcome navigates first. Later callbacks and the timer check it and do
     * nothing.
     */
    private boolean waitingForAd = true;
    private IklanChache iklanCache;

    /**
     * Loads 1 to 4 that fail each trigger another request. The fifth failure gives up, and any
     * later failures are ignored.
     */
    int failedCount = 0;
    int maxFailures = 5;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);

        iklanCache = (IklanChache) this.getApplication();

        iklanCache.initInterstitial();
        iklanCache.requestNewInterstitial();

        iklanCache.getInterstitialAd().setAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(int i) {
                failedCount++;
                Log.d("iklan", "gagal " + String.valueOf(failedCount));
                if (failedCount < maxFailures && waitingForAd == true) {
                    iklanCache.requestNewInterstitial();
                }
                if (failedCount == maxFailures &&
                        waitingForAd == true) {
                    waitingForAd = false;
                    iklanCache.setAdType(AppConstants.IKLAN_STARTAPP);
                    Intent nextIntent = new Intent(SplashActivity.this, MainMenuActivity.class);
                    SplashActivity.this.startActivity(nextIntent);
                    finish();
                }

                super.onAdFailedToLoad(i);
            }

            @Override
            public void onAdLoaded() {
                if (waitingForAd == true) {
                    Log.d("iklan", "berhasil");
                    waitingForAd = false;
                    iklanCache.setAdType(AppConstants.IKLAN_ADMOB);
                    Intent nextIntent = new Intent(SplashActivity.this, MainMenuActivity.class);
                    SplashActivity.this.startActivity(nextIntent);
                    finish();
                }
                super.onAdLoaded();
            }
        });
        // 1000 * 15 = 15000 ms. The runnable still fires after this activity has finished, so the
        // waitingForAd check is what prevents a second navigation.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (waitingForAd == true) {
                    waitingForAd = false;
                    iklanCache.setAdType(AppConstants.IKLAN_STARTAPP);
                    Intent nextIntent = new Intent(SplashActivity.this, MainMenuActivity.class);
                    SplashActivity.this.startActivity(nextIntent);
                    finish();
                }
            }
        }, 1000 * 15);
    }

}
