package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * Stand-in for Google's banner AdView: the ad service is not rebuilt here. It is a plain, empty
 * view that layouts can hold, and loadAd loads nothing.
 */
public class AdView extends View {

    /**
     * Ignores the adSize and adUnitId attributes that the real AdView reads.
     */
    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void loadAd(AdRequest request) {
    }
}
