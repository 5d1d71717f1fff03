// Stand-in for an ad service's request (not rebuilt: a plain stand-in that lets the app run).
package com.google.android.gms.ads;

public class AdRequest {

    public static class Builder {

        /**
         * Builds the request.
         */
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
