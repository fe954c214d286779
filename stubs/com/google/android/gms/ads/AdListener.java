/*
 * Stand-in for the ad service's listener, not the real library: this build has no ad service.
 */
package com.google.android.gms.ads;

public abstract class AdListener {

    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }
}
