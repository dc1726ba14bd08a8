/*
 * Creates and configures instances of this view subclass. The factory fills in defaults for the
 * item count and the layout template, then makes the view fill its parent, respond to clicks and
 * take focus in touch mode.
 */
package com.tnkfactory.ad.a;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.tnkfactory.ad.AdListType;
import com.tnkfactory.ad.Logger;
import com.tnkfactory.ad.TemplateLayoutUtils;
import com.tnkfactory.ad.TnkLayout;
import com.tnkfactory.ad.reward.t;

public class a extends t {

	/**
	 * The constructor is package-private, so code outside this package creates instances through
	 * the static factory a.
	 */
	a(Activity activity, TnkLayout tnkLayout, boolean onPreLoading, AdListType adListType, int maxCount) {
		super(activity, tnkLayout, onPreLoading, adListType, maxCount);
	}
	
	/**
	 * A maxCount of 0 becomes 97. A null tnkLayout, or one whose adwall.layout is 0, is replaced
	 * by the blue default template.
	 */
	public static a a(Activity activity, TnkLayout tnkLayout, boolean onPreLoading, AdListType adListType, int maxCount) {

		int count = maxCount;
		if (0 == maxCount)
			count = 97;

		// FILL_PARENT in both directions sizes the view to match its parent.
		ViewGroup.LayoutParams layoutParam = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT);
		a adListView = null;
		if (null == tnkLayout || 0 == tnkLayout.adwall.layout) {
			Logger.e("TnkLayout.layout is not assigned, using default style...");
			tnkLayout = TemplateLayoutUtils.getBlueStyle_01();
		}
		
		adListView = new a(activity, tnkLayout, onPreLoading, adListType, count);
		adListView.setLayoutParams(layoutParam);
		// The listener is empty, but setting it also marks the view clickable, so the view handles
		// taps itself.
		adListView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
			}
		});
		// Allows the view to take focus even while the device is in touch mode.
		adListView.setFocusableInTouchMode(true);
		adListView.setFocusable(true);
		return adListView;
	}





}
