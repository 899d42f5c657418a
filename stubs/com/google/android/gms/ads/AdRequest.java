// Stand-in for the ad service's AdRequest: the real ads library is not served whole, so this holds
// only what the app calls. A request carries nothing.
package com.google.android.gms.ads;

public final class AdRequest {
    private AdRequest() {
    }

    public static final class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
