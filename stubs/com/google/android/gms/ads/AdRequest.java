// Stand-in for Google Mobile Ads' AdRequest. The ad service is neither rebuilt nor served here;
// a request carries no options and AdView (the stand-in) loads nothing with it.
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
