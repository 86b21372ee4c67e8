/*
 * Keeps the ad state for the whole process in the Application object, so every screen sees the
 * same network choice, interstitial and counters. initInterstitial must run before
 * requestNewInterstitial or showInterstitial, because both use the interstitial it creates.
 * showInterstitial records when it last showed an ad and refuses another until a minute has
 * passed.
 */
package com.valtevia.util;

import android.app.Application;
import android.os.SystemClock;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

/**
 * Holds the ad state for the whole run: the network the splash picked, the interstitial and its
 * counters.
 */
public class IklanChache extends Application {
    /** The least time between two interstitials. */
    private static final long INTERSTITIAL_INTERVAL = 60 * 1000;

    private String adType = AppConstants.IKLAN_STARTAPP;
    private InterstitialAd interstitialAd;
    private boolean interstitialEnabled = true;
    /**
     * Starts one interval in the past so the first check passes: at elapsed time 0, 0 - (-60000) =
     * 60000, which meets the 60000 ms interval.
     */
    private long lastInterstitialTime = -INTERSTITIAL_INTERVAL;
    private int retryCount = 0;
    private int startAppCounter = 0;

    public String getAdType() {
        return adType;
    }

    public void setAdType(String adType) {
        this.adType = adType;
    }

    public void initInterstitial() {
        interstitialAd = new InterstitialAd(this);
        // The ad unit id is read from the app's string resources through KontakNative.
        interstitialAd.setAdUnitId(new KontakNative(this).getAdUnitId());
    }

    public void requestNewInterstitial() {
        interstitialAd.loadAd(new AdRequest.Builder().build());
    }

    public InterstitialAd getInterstitialAd() {
        return interstitialAd;
    }

    /**
     * Shows the interstitial only when it is enabled, allowed and loaded; the callers start their
     * activity themselves otherwise.
     */
    public void showInterstitial() {
        if (isInterstitialEnabled() && isInterstitialAllowed() && interstitialAd.isLoaded()) {
            // The time is recorded as the ad is shown, so the next minute is refused even if the
            // ad is closed at once.
            lastInterstitialTime = SystemClock.elapsedRealtime();
            interstitialAd.show();
        }
    }

    public boolean isInterstitialEnabled() {
        return interstitialEnabled;
    }

    public boolean isInterstitialAllowed() {
        // Uses elapsedRealtime, which counts from boot and ignores wall clock changes. For
        // example, after an ad shown at 100000 ms, the next is allowed from 160000 ms.
        return SystemClock.elapsedRealtime() - lastInterstitialTime >= INTERSTITIAL_INTERVAL;
    }

    public int getRetryCount() {
        return retryCount;
    }

    public void setRetryCount(int retryCount) {
        this.retryCount = retryCount;
    }

    public void incrementRetryCount() {
        retryCount++;
    }

    public int getStartAppCounter() {
        return startAppCounter;
    }

    public void setStartAppCounter(int startAppCounter) {
        this.startAppCounter = startAppCounter;
    }
}
