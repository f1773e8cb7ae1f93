/*
 * Stand-in for the ad network's banner view, which no registry here serves. It shows a plain grey
 * placeholder bar where the banner stands and loads nothing: there is no ad network.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.vallevex.supernaturalquiz.R;

public class AdView extends View {

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(context.getResources().getColor(R.color.ad_placeholder));
    }

    public void loadAd(AdRequest request) {
    }
}
