package com.ko.countclickercase.controllers;

import android.content.Context;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

/**
 * Holds the single interstitial for the whole process. getInstance creates the controller lazily
 * on its first call.
 */
public final class AdsController {

    private static AdsController sAdsController;

    public static final String AD_UNIT_1 = "YOUR_AD_UNIT_ID_1";
    public static final String AD_UNIT_2 = "YOUR_AD_UNIT_ID_2";
    public static final String AD_UNIT_3 = "YOUR_AD_UNIT_ID_3";


    private InterstitialAd interstitial;

    private AdsController() {}

    public static AdsController getInstance() {
        if (sAdsController == null) {
            sAdsController = new AdsController();
        }
        return sAdsController;
    }

    private void requestNewInterstitial() {
        AdRequest adRequest = new AdRequest.Builder()
                .addTestDevice(AdRequest.DEVICE_ID_EMULATOR)
                .addTestDevice("YOUR_TEST_DEVICE_ID")
                .build();
        interstitial.loadAd(adRequest);
    }

    /**
     * Must run before showAdFullScreenRandom, which uses interstitial without a null check.
     * Calling it again replaces the interstitial and starts a new load.
     */
    public void initInterstitialAd(Context context, String adUnitId) {
        interstitial = new InterstitialAd(context);
        interstitial.setAdUnitId(adUnitId);
        // Preload an interstitial so one is ready when showAdFullScreenRandom() is called.
        requestNewInterstitial();
        interstitial.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                // Load a new ad after the dismissal of the current interstitial so that one is
                // ready for subsequent showAdFullScreenRandom calls.
                requestNewInterstitial();
            }
        });
    }

    /**
     * Math.random() * 22.0 truncates to 0..21, so only about one call in 22 (value 2) tries to
     * show an ad, and then only if one has finished loading.
     */
    public void showAdFullScreenRandom() {
        // Creating a margin in waiting till fullscreen ad shown
        int random = (int) (Math.random() * 22.0);
        if (random == 2)
            if (interstitial.isLoaded()) interstitial.show();
    }
}
