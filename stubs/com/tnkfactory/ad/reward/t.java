package com.tnkfactory.ad.reward;

import android.app.Activity;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import com.tnkfactory.ad.AdListType;
import com.tnkfactory.ad.TnkLayout;

/**
 * Stand-in for the TNK ad SDK's ad list view; the ad service is not rebuilt. It keeps what it is
 * given and shows the layout that tnkLayout.adwall.layout names.
 */
public class t extends FrameLayout {

    public final TnkLayout tnkLayout;
    public final boolean onPreLoading;
    public final AdListType adListType;
    public final int maxCount;

    public t(Activity activity, TnkLayout tnkLayout, boolean onPreLoading, AdListType adListType, int maxCount) {
        super(activity);
        this.tnkLayout = tnkLayout;
        this.onPreLoading = onPreLoading;
        this.adListType = adListType;
        this.maxCount = maxCount;
        LayoutInflater.from(activity).inflate(tnkLayout.adwall.layout, this);
    }
}
