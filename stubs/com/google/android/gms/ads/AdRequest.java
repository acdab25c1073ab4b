// Stand-in for the Google Mobile Ads SDK (an ad service, not rebuilt here): it serves no ads.
// Only the members this app calls, under the names it calls them.
package com.google.android.gms.ads;

public final class AdRequest {
    /** The code an ad request gets when no ad was there to serve. */
    public static final int ERROR_CODE_NO_FILL = 3;

    private AdRequest() {
    }

    public static final class Builder {
        /** Builds the request. */
        public AdRequest d() {
            return new AdRequest();
        }
    }
}
