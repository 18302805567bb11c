package haider.quranurdutranslation;

import android.content.Context;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

/**
 * Creates an interstitial ad and reloads it each time it is closed.
 */
public class DisplayAd {

    InterstitialAd instAd;

    public InterstitialAd create(Context context) {
        System.out.println("Inside displayAd...........");
        instAd = new InterstitialAd(context);
        instAd.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
        // Sets an ad listener for the interstitial ad.
        instAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                // Shows the ad once loadAd has finished loading it.
                instAd.show();
            }

            @Override
            public void onAdClosed() {
                // Loads the next ad so one is ready for the next display.
                requestNewInterstitial();
            }
        });

        // Initiate a generic request to load it with an ad
        requestNewInterstitial();
        return instAd;
    }

    private void requestNewInterstitial() {
        AdRequest adRequest = new AdRequest.Builder().build();
        instAd.loadAd(adRequest);
        // loadAd works asynchronously, so right after the request this check is usually false;
        // onAdLoaded then shows the ad when it has loaded.
        if (instAd.isLoaded())
            instAd.show();
    }
}
