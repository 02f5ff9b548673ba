package com.google.android.gms.ads;

/**
 * Stand-in for Google's ad request: the ad service is not rebuilt here, so the request carries
 * nothing.
 */
public class AdRequest {

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
