// Stand-in for the Google Mobile Ads listener, which is not served here: no ad server is
// reached, so none of these callbacks is ever made.
package com.google.android.gms.ads;

public class AdListener {

    public void onAdOpened() {
    }

    public void onAdLoaded() {
    }

    public void onAdClosed() {
    }
}
