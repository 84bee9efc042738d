// Stand-in for the Google Mobile Ads SDK's AdRequest: an ad service is not rebuilt here, and the
// request carries nothing.
package com.google.android.gms.ads;

public class AdRequest {

    /**
     * Only build() exists, with none of the SDK builder's keyword or extras setters.
     */
    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
