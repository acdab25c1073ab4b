// Stand-in for the Google Mobile Ads SDK (an ad service, not rebuilt here): it serves no ads.
// Only the members this app calls, under the names it calls them.
package com.google.android.gms.ads;

/** Ad callbacks; every one does nothing unless overridden. */
public abstract class AdListener {
    /** The ad opened. */
    public void N() {
    }

    /** The ad closed. */
    public void D() {
    }

    /** The ad was clicked. */
    public void R() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }
}
