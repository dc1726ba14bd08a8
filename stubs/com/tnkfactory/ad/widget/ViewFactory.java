package com.tnkfactory.ad.widget;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

/**
 * Stand-in for the TNK ad SDK's ViewFactory: each method gives a new view of its kind with the
 * given layout params and id.
 */
public class ViewFactory {

    public static ScrollView createScrollView(Context context, ViewGroup.LayoutParams params, int id) {
        return setUp(new ScrollView(context), params, id);
    }

    public static RelativeLayout createRelativeLayout(Context context, ViewGroup.LayoutParams params, int id) {
        return setUp(new RelativeLayout(context), params, id);
    }

    public static LinearLayout createLinearLayout(Context context, ViewGroup.LayoutParams params, int id) {
        return setUp(new LinearLayout(context), params, id);
    }

    public static CheckBox createCheckBox(Context context, ViewGroup.LayoutParams params, int id) {
        return setUp(new CheckBox(context), params, id);
    }

    public static TextView createTextView(Context context, ViewGroup.LayoutParams params, int id) {
        return setUp(new TextView(context), params, id);
    }

    public static Button createButton(Context context, ViewGroup.LayoutParams params, int id) {
        return setUp(new Button(context), params, id);
    }

    private static <V extends View> V setUp(V view, ViewGroup.LayoutParams params, int id) {
        view.setLayoutParams(params);
        view.setId(id);
        return view;
    }
}
