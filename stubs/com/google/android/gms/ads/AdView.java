// Stand-in for an ad service's banner (not rebuilt: a plain stand-in that lets the app run). The
// layout gives it its placeholder colour; a load only logs.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

public class AdView extends View {

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void loadAd(AdRequest request) {
        Log.d("AdView", "banner loaded");
    }
}
