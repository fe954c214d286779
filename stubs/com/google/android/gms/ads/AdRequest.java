/*
 * Stand-in for the ad service's request, not the real library: this build has no ad service.
 */
package com.google.android.gms.ads;

public class AdRequest {

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
