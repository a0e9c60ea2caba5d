package com.telvato.mileagecalculator;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

/**
 * The launcher. It loads the interstitial that Tracker shows on restart, opens the vehicle list
 * and finishes, so Back from the list leaves the app.
 */
public class HomeActivity extends AppCompatActivity {

    public static HomeActivity hObj;
    public InterstitialAd mInterstitialAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        hObj = this;

        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.loadAd(new AdRequest.Builder().build());

        startActivity(new Intent(this, MainActivity.class));
        finish();
    }
}
