/*
 * Builds, entirely in code, a dimmed full-screen consent dialog and shows it as an application
 * window. The dialog has checkbox sections for a basic agree/disagree choice, SMS and push
 * notifications, and five product options. The constructor fills in any missing screen size or
 * orientation, derives a dialog width from them, and has buildLayout create every view and
 * listener at that size. The passed ConsentState is shared: each box starts from its field, and
 * each later change is written straight back into it. Listeners keep the choices consistent: agree
 * and disagree stay exclusive, the user cannot turn off both SMS and push, and push drives the
 * five product boxes through setProductCheckboxEnabled. After construction the caller attaches the
 * button listeners and calls show.
 */
package com.tnkfactory.ad.reward;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.tnkfactory.ad.AdListType;
import com.tnkfactory.ad.R;
import com.tnkfactory.ad.TnkStyle;
import com.tnkfactory.ad.widget.ViewFactory;

/**
 * The view is its own dimmed root. buildLayout adds every child to this RelativeLayout, and show
 * hands this same instance to the window manager.
 */
public class PrivacyConsentView extends RelativeLayout {

    /**
     * A zero in any of these three means unknown. buildLayout then reads the size from
     * Utils.getScreenSize and the orientation from the activity's configuration, and overwrites
     * the field.
     */
    private int screenWidth = 0;
    private int screenHeight = 0;
    private int orientation = 0;

    /**
     * Exactly one of this pair is checked at any time. buildLayout checks one of them from
     * consentState.agreed, and each box's listener sets the other to the opposite state.
     */
    private CheckBox agreeBox = null;
    private CheckBox disagreeBox = null;

    /**
     * After any change through their listeners, at least one of these two stays checked:
     * unchecking one while the other is off checks the other again.
     */
    private CheckBox smsAgreeBox = null;
    private CheckBox pushAgreeBox = null;

    /**
     * These are the five product boxes. While push is checked, their listeners keep at least one
     * of them checked; turning push off unchecks and disables all five.
     */
    private CheckBox marketingAgreeBox = null;
    private CheckBox thirdPartyAgreeBox = null;
    private CheckBox locationAgreeBox = null;
    private CheckBox adInfoAgreeBox = null;
    private CheckBox nightPushAgreeBox = null;

    /**
     * buildLayout creates both buttons without any click handler. The setters at the end attach
     * whatever the caller passes.
     */
    private Button cancelButton = null;
    private Button confirmButton = null;

    /**
     * Held by reference and written in place by the checkbox listeners, so the object the caller
     * passed sees each change as it happens.
     */
    private ConsentState consentState;
    /**
     * ALL adds the notification section, and any value other than PPI adds the product section.
     * The basic section and the buttons are added for every value.
     */
    private AdListType adListType;

    /**
     * Passing 0 for width, height or orientation makes buildLayout derive that value from the
     * activity. The whole view tree is built here, so both button setters work as soon as the
     * constructor returns.
     */
    public PrivacyConsentView(Activity activity, int screenWidth, int screenHeight, int orientation, ConsentState consentState, AdListType adListType) {
        super(activity);

        this.screenWidth = screenWidth;
        this.screenHeight = screenHeight;
        this.orientation = orientation;

        this.consentState = consentState;
        this.adListType = adListType;

        buildLayout(activity);
    }

    /**
     * Builds the tree top-down: the dim root, a centered ScrollView, a white vertical column, then
     * the basic, notification and product sections and the button row. Each checkbox takes its
     * initial state from consentState before its listener is attached, so building the view writes
     * nothing back into consentState.
     */
    private void buildLayout(Activity activity) {

        // Either dimension being 0 means the caller supplied no size, so both are replaced
        // together.
        if (screenWidth == 0 || screenHeight == 0) {
            int[] _screenSize = Utils.getScreenSize(activity);
            screenWidth = _screenSize[0];
            screenHeight = _screenSize[1];
        }

        if (orientation == 0) {
            orientation = activity.getResources().getConfiguration().orientation;
        }

        int mScreenWidth = screenWidth;
        int mScreenHeight = screenHeight;

        // After this swap, mScreenWidth holds the larger side in portrait and the smaller side in
        // landscape. Any other orientation value always swaps. Example: portrait 1080x1920 gives
        // mScreenWidth 1920 and mScreenHeight 1080; landscape 1920x1080 gives mScreenWidth 1080
        // and mScreenHeight 1920.
        if (orientation == Configuration.ORIENTATION_PORTRAIT
                ? mScreenWidth <= mScreenHeight
                : orientation != Configuration.ORIENTATION_LANDSCAPE || mScreenHeight <= mScreenWidth) {
            int tmp = mScreenHeight;
            mScreenHeight = mScreenWidth;
            mScreenWidth = tmp;
        }

        // Half of mScreenWidth after the swap, e.g. 960 px for a portrait 1080x1920 screen.
        int dWidth = (int) (mScreenWidth * 0.5f); // 다이얼로그 너비
        float largeTextSizeMag = 17f; // 큰글씨 크기
        float smallTextSizeMag = 15f; // 작은 글씨 크기
        float buttonTextSizeMag = 16f; // 버튼 큰글씨 크기

        // Tablets keep the half-width and use the largest text sizes, all in dip. On phones, when
        // mScreenHeight exceeds mScreenWidth, as after the landscape swap, the width becomes half
        // of mScreenHeight instead. Landscape 1920x1080 thus gives 960 rather than 540, with
        // slightly smaller text.
        if (Utils.isTablet(activity)) {
            largeTextSizeMag = 25f;
            smallTextSizeMag = 23f;
            buttonTextSizeMag = 24f;
        } else {
            if (mScreenHeight > mScreenWidth) {
                dWidth = (int) (mScreenHeight * 0.5f);
                largeTextSizeMag = 16f;
                smallTextSizeMag = 14.5f;
                buttonTextSizeMag = 15.5f;
            }
        }

        // All spacing scales with dWidth. Example, dWidth=960: blankPadding = 52, blankPadding2 =
        // 46, blankPadding3 = 9, buttonHeight = 139 (pixels, truncated).
        int blankPadding = (int) (dWidth * 0.055f); // 1계층, 2계층 간의 빈영역(padding)
        int blankPadding2 = (int) (blankPadding * 0.9f); // 1계층간의 padding
        int blankPadding3 = (int) (blankPadding * 0.19f); // 3계층간의 padding

        int buttonHeight = (int) (dWidth * 0.145f); // 버튼 높이

        LinearLayout.LayoutParams layoutParams = null;
        RelativeLayout.LayoutParams rlLayoutParams = null;

        // 화면 레이아웃( 투명 배경 )
        RelativeLayout popupLayout = this;
        rlLayoutParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT);
        popupLayout.setLayoutParams(rlLayoutParams);
        // 0x80000000 is black at half alpha, which dims whatever lies behind the window. The
        // setOnClickListener(null) call that follows still marks the view clickable, so taps on
        // the dimmed area are consumed here rather than reaching views behind it.
        popupLayout.setBackgroundColor(0x80000000); // 투명 배경

        // 배경 클릭 시 다른 버튼 클릭 막기
        popupLayout.setOnClickListener(null);

        // 스크롤 뷰
        rlLayoutParams = new RelativeLayout.LayoutParams(dWidth, LayoutParams.WRAP_CONTENT);
        // The dialog box is dWidth wide with 30 px side margins and is centered on screen. Its
        // height wraps the content, and the ScrollView lets the column scroll when it is taller
        // than the screen.
        rlLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        rlLayoutParams.leftMargin = 30;
        rlLayoutParams.rightMargin = 30;
        ScrollView scrollView = ViewFactory.createScrollView(activity, rlLayoutParams, 400);
        popupLayout.addView(scrollView);

        layoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        LinearLayout popupScrollLayout = new LinearLayout(activity);
        popupScrollLayout.setLayoutParams(layoutParams);
        popupScrollLayout.setBackgroundColor(Color.WHITE);
        // The same blankPadding insets the white column on all four sides, so the whole inner
        // layout scales with dWidth.
        popupScrollLayout.setPadding(blankPadding, blankPadding, blankPadding, blankPadding);
        popupScrollLayout.setOrientation(LinearLayout.VERTICAL);
        scrollView.addView(popupScrollLayout);

        // 기본 섹션 레이아웃
        RelativeLayout basicLayout = null;
        rlLayoutParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        rlLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        basicLayout = ViewFactory.createRelativeLayout(activity, rlLayoutParams, 401);
        popupScrollLayout.addView(basicLayout);

        // 알림 섹션 레이아웃
        RelativeLayout notificationLayout = null;
        rlLayoutParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        rlLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        notificationLayout = ViewFactory.createRelativeLayout(activity, rlLayoutParams, 402);
        // This section is built in full even when it is not added. The product listeners read
        // pushAgreeBox whether or not it is shown, so the initial consentState.pushAgreed still
        // governs the product rule when this section is hidden.
        if (adListType == AdListType.ALL) {
            popupScrollLayout.addView(notificationLayout);
        }

        // 상품 섹션 레이아웃
        RelativeLayout selectiveLayout = null;
        rlLayoutParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        rlLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        selectiveLayout = ViewFactory.createRelativeLayout(activity, rlLayoutParams, 403);
        // Like the notification section, this one is built either way. Only the PPI list type
        // leaves it out of the column.
        if (adListType != AdListType.PPI) {
            popupScrollLayout.addView(selectiveLayout);
        }

        LinearLayout.LayoutParams checkItemLayoutParams = null;
        // Every check item shares this instance: width 0 with weight 1 inside a row whose weight
        // sum is 3. Each item therefore takes a third of its row, and a row with only two items
        // leaves the last third empty.
        checkItemLayoutParams = new LinearLayout.LayoutParams(0,
                LinearLayout.LayoutParams.MATCH_PARENT);
        checkItemLayoutParams.weight = 1.0f;

        LinearLayout innerItemLayout = null;
        LinearLayout.LayoutParams checkBoxLayoutParams = null;
        checkBoxLayoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);

        LinearLayout.LayoutParams textLayoutParams = null;
        // A fixed 200 px label width with a 15 px gap after the box. This single instance is
        // shared by every label view.
        textLayoutParams = new LinearLayout.LayoutParams(200,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        textLayoutParams.setMargins(15, 0, 0, 0);

        // All nine boxes are created before any initial check or listener, so every field a
        // listener or an initial setChecked touches is already non-null.
        agreeBox = ViewFactory.createCheckBox(activity, checkBoxLayoutParams, 407);
        disagreeBox = ViewFactory.createCheckBox(activity, checkBoxLayoutParams, 410);

        smsAgreeBox = ViewFactory.createCheckBox(activity, checkBoxLayoutParams, 415);
        pushAgreeBox = ViewFactory.createCheckBox(activity, checkBoxLayoutParams, 418);

        marketingAgreeBox = ViewFactory.createCheckBox(activity, checkBoxLayoutParams, 423);
        thirdPartyAgreeBox = ViewFactory.createCheckBox(activity, checkBoxLayoutParams, 426);
        locationAgreeBox = ViewFactory.createCheckBox(activity, checkBoxLayoutParams, 429);
        adInfoAgreeBox = ViewFactory.createCheckBox(activity, checkBoxLayoutParams, 433);
        nightPushAgreeBox = ViewFactory.createCheckBox(activity, checkBoxLayoutParams, 436);

        RelativeLayout.LayoutParams largeTextLayoutParams;
        RelativeLayout.LayoutParams smallTextLayoutParams;
        TextView textView;

        // 기본설정타이틀
        largeTextLayoutParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        largeTextLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        largeTextLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        largeTextLayoutParams.topMargin = blankPadding2;
        // This title is created with 404, the number the basic row below refers to in its BELOW
        // rule.
        textView = ViewFactory.createTextView(activity, largeTextLayoutParams, 404);
        // 다른 섹션 타이틀도 이 타이틀의 글꼴을 사용한다
        TextView basicTitleView = textView;
        textView.setLines(1);
        textView.setTextColor(Color.BLACK);
        textView.setTypeface(textView.getTypeface(), Typeface.BOLD);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, largeTextSizeMag);
        textView.setText(Messages.getInstance().consentBasicTitle);
        basicLayout.addView(textView);

        // 기본설정 동의/비동의
        smallTextLayoutParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        // Keeps the row under the title; the 10 px top margin separates the two.
        smallTextLayoutParams.addRule(RelativeLayout.BELOW, 404);
        smallTextLayoutParams.setMargins(0, 10, 0, 0);
        innerItemLayout = ViewFactory.createLinearLayout(activity, smallTextLayoutParams, 405);
        innerItemLayout.setOrientation(LinearLayout.HORIZONTAL);
        innerItemLayout.setWeightSum(3.0f);
        basicLayout.addView(innerItemLayout);

        // 기본설정 동의
        if (consentState.agreed) {
            // Exactly one box of the pair starts checked. This runs before either listener is
            // attached, so consentState.agreed is not rewritten here.
            agreeBox.setChecked(true);
        } else {
            disagreeBox.setChecked(true);
        }
        LinearLayout agreeItemLayout = null;
        agreeItemLayout = ViewFactory.createLinearLayout(activity, checkItemLayoutParams, 406);
        agreeItemLayout.setOrientation(LinearLayout.HORIZONTAL);
        agreeItemLayout.setGravity(Gravity.CENTER_VERTICAL);
        // Tapping anywhere in the item toggles the box, which then runs that box's own listener.
        agreeItemLayout.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                agreeBox.setChecked(!agreeBox.isChecked());
            }
        });
        innerItemLayout.addView(agreeItemLayout);

        // 동의 checkbox
        agreeBox.setScaleX(0.8f);
        agreeBox.setScaleY(0.8f);
        agreeBox.setButtonDrawable(R.drawable.com_tnk_check_box_selector);
        // Stores the value and sets disagree to the opposite. That fires the disagree listener
        // once; it computes the same agreed value and calls agreeBox.setChecked with the state the
        // box already has. Because setChecked fires only on a real change, the exchange stops
        // there. Example: unchecking agree gives agreed=false, disagree becomes checked, and agree
        // stays unchecked.
        agreeBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                consentState.agreed = isChecked;
                disagreeBox.setChecked(!consentState.agreed);
            }
        });
        agreeItemLayout.addView(agreeBox);

        // 동의 text
        textView = ViewFactory.createTextView(activity, textLayoutParams, 408);
        textView.setTextColor(0xff7d7d7d);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, smallTextSizeMag);
        textView.setText(Messages.getInstance().consentAgree);
        agreeItemLayout.addView(textView);

        // 기본설정 비동의
        LinearLayout disagreeItemLayout = null;
        disagreeItemLayout = ViewFactory.createLinearLayout(activity, checkItemLayoutParams, 409);
        disagreeItemLayout.setOrientation(LinearLayout.HORIZONTAL);
        disagreeItemLayout.setGravity(Gravity.CENTER_VERTICAL);
        disagreeItemLayout.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                disagreeBox.setChecked(!disagreeBox.isChecked());
            }
        });
        innerItemLayout.addView(disagreeItemLayout);

        // 비동의 checkbox
        disagreeBox.setScaleX(0.8f);
        disagreeBox.setScaleY(0.8f);
        disagreeBox.setButtonDrawable(R.drawable.com_tnk_check_box_selector);
        // Mirrors the agree listener: agreed is the inverse of this box and agree is set to match.
        // Unchecking disagree, by the box or by its row, therefore checks agree, and the pair is
        // never left both unchecked.
        disagreeBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                consentState.agreed = !isChecked;
                agreeBox.setChecked(consentState.agreed);
            }
        });
        disagreeItemLayout.addView(disagreeBox);

        // 비동의 text
        textView = ViewFactory.createTextView(activity, textLayoutParams, 411);
        textView.setTextColor(0xff7d7d7d);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, smallTextSizeMag);
        textView.setText(Messages.getInstance().consentDisagree);
        disagreeItemLayout.addView(textView);

        // 알림설정타이틀
        largeTextLayoutParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        largeTextLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        largeTextLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        largeTextLayoutParams.topMargin = blankPadding2;
        textView = ViewFactory.createTextView(activity, largeTextLayoutParams, 412);
        textView.setLines(1);
        textView.setTextColor(Color.BLACK);
        textView.setTypeface(basicTitleView.getTypeface(), Typeface.BOLD);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, largeTextSizeMag);
        textView.setText(Messages.getInstance().consentNotificationTitle);
        notificationLayout.addView(textView);

        // 알림설정 항목
        smallTextLayoutParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        smallTextLayoutParams.addRule(RelativeLayout.BELOW, 412);
        smallTextLayoutParams.setMargins(0, 10, 0, 0);
        innerItemLayout = ViewFactory.createLinearLayout(activity, smallTextLayoutParams, 413);
        innerItemLayout.setOrientation(LinearLayout.HORIZONTAL);
        innerItemLayout.setWeightSum(3.0f);
        notificationLayout.addView(innerItemLayout);

        // SMS 동의
        LinearLayout smsItemLayout = null;
        smsItemLayout = ViewFactory.createLinearLayout(activity, checkItemLayoutParams, 414);
        smsItemLayout.setOrientation(LinearLayout.HORIZONTAL);
        smsItemLayout.setGravity(Gravity.CENTER_VERTICAL);
        smsItemLayout.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                smsAgreeBox.setChecked(!smsAgreeBox.isChecked());
            }
        });
        innerItemLayout.addView(smsItemLayout);

        // SMS checkbox
        smsAgreeBox.setScaleX(0.8f);
        smsAgreeBox.setScaleY(0.8f);
        smsAgreeBox.setButtonDrawable(R.drawable.com_tnk_check_box_selector);
        // Only a true value is applied, and it is applied before the listener exists, so nothing
        // is written back into consentState.
        if (consentState.smsAgreed) {
            smsAgreeBox.setChecked(true);
        }
        // Stores the value. If this uncheck would leave both SMS and push off, push is checked
        // again, which runs the push listener. Example: with push off, the user unchecks SMS;
        // smsAgreed becomes false, push turns on, pushAgreed becomes true, and all five product
        // boxes become enabled and checked.
        smsAgreeBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                consentState.smsAgreed = isChecked;
                if (!isChecked && !pushAgreeBox.isChecked()) {
                    pushAgreeBox.setChecked(true);
                }
            }
        });
        smsItemLayout.addView(smsAgreeBox);

        // sms text
        textView = ViewFactory.createTextView(activity, textLayoutParams, 416);
        textView.setTextColor(0xff7d7d7d);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, smallTextSizeMag);
        textView.setText(Messages.getInstance().consentSms);
        smsItemLayout.addView(textView);

        // push 동의
        LinearLayout pushItemLayout = null;
        pushItemLayout = ViewFactory.createLinearLayout(activity, checkItemLayoutParams, 417);
        pushItemLayout.setOrientation(LinearLayout.HORIZONTAL);
        pushItemLayout.setGravity(Gravity.CENTER_VERTICAL);
        pushItemLayout.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                pushAgreeBox.setChecked(!pushAgreeBox.isChecked());
            }
        });
        innerItemLayout.addView(pushItemLayout);

        // PUSH checkbox
        pushAgreeBox.setScaleX(0.8f);
        pushAgreeBox.setScaleY(0.8f);
        pushAgreeBox.setButtonDrawable(R.drawable.com_tnk_check_box_selector);
        if (consentState.pushAgreed) {
            pushAgreeBox.setChecked(true);
        }
        // Stores the value, keeps SMS on when both would be off, then ties the product boxes to
        // push. Example: with SMS off, the user unchecks push; pushAgreed becomes false, and SMS
        // is checked with smsAgreed true (its listener does nothing more, since its box is now
        // checked). All five product boxes are then unchecked and disabled.
        pushAgreeBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                consentState.pushAgreed = isChecked;
                if (!isChecked && !smsAgreeBox.isChecked()) {
                    smsAgreeBox.setChecked(true);
                }
                // Runs on every push change, including one triggered from the SMS listener.
                // buildLayout itself never calls setProductCheckboxEnabled, so only this listener
                // changes the product boxes' enabled state.
                if (isChecked) {
                    setProductCheckboxEnabled(true);
                } else {
                    setProductCheckboxEnabled(false);
                }
            }
        });
        pushItemLayout.addView(pushAgreeBox);

        // push text
        textView = ViewFactory.createTextView(activity, textLayoutParams, 419);
        textView.setTextColor(0xff7d7d7d);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, smallTextSizeMag);
        textView.setText(Messages.getInstance().consentPush);
        pushItemLayout.addView(textView);

        // 상품설정타이틀
        largeTextLayoutParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        largeTextLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        largeTextLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        largeTextLayoutParams.topMargin = blankPadding2;
        textView = ViewFactory.createTextView(activity, largeTextLayoutParams, 420);
        textView.setLines(1);
        textView.setTextColor(Color.BLACK);
        textView.setTypeface(basicTitleView.getTypeface(), Typeface.BOLD);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, largeTextSizeMag);
        textView.setText(Messages.getInstance().consentProductTitle);
        selectiveLayout.addView(textView);

        // 상품설정 항목 (첫째 줄)
        smallTextLayoutParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        smallTextLayoutParams.addRule(RelativeLayout.BELOW, 420);
        smallTextLayoutParams.setMargins(0, 10, 0, 0);
        innerItemLayout = ViewFactory.createLinearLayout(activity, smallTextLayoutParams, 421);
        innerItemLayout.setOrientation(LinearLayout.HORIZONTAL);
        innerItemLayout.setWeightSum(3.0f);
        selectiveLayout.addView(innerItemLayout);

        // 마케팅 동의
        LinearLayout marketingItemLayout = null;
        marketingItemLayout = ViewFactory.createLinearLayout(activity, checkItemLayoutParams, 422);
        marketingItemLayout.setOrientation(LinearLayout.HORIZONTAL);
        marketingItemLayout.setGravity(Gravity.CENTER_VERTICAL);
        // Row taps do nothing while the box is disabled, so no product can be toggled by the user
        // while push is off.
        marketingItemLayout.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (marketingAgreeBox.isEnabled()) {
                    marketingAgreeBox.setChecked(!marketingAgreeBox.isChecked());
                }
            }
        });
        innerItemLayout.addView(marketingItemLayout);

        // 마케팅 checkbox
        marketingAgreeBox.setScaleX(0.8f);
        marketingAgreeBox.setScaleY(0.8f);
        marketingAgreeBox.setButtonDrawable(R.drawable.com_tnk_check_box_selector);
        if (consentState.marketingAgreed) {
            marketingAgreeBox.setChecked(true);
        }
        // While push is on, keeps at least one product agreed. If push is checked and this change
        // left no product checked, the box is checked again. That re-entry runs this listener with
        // isChecked true; it now finds a product checked and stores true. Example: with push on
        // and only marketing checked, unchecking marketing flips it back and marketingAgreed ends
        // true. When push is off, each change is stored as it is.
        marketingAgreeBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (pushAgreeBox.isChecked() && !isAnyProductChecked()) {
                    marketingAgreeBox.setChecked(true);
                } else {
                    consentState.marketingAgreed = isChecked;
                }
            }
        });
        marketingItemLayout.addView(marketingAgreeBox);

        // 마케팅 text
        textView = ViewFactory.createTextView(activity, textLayoutParams, 424);
        textView.setTextColor(0xff7d7d7d);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, smallTextSizeMag);
        textView.setText(Messages.getInstance().consentMarketing);
        marketingItemLayout.addView(textView);

        // 제3자 동의
        LinearLayout thirdPartyItemLayout = null;
        thirdPartyItemLayout = ViewFactory.createLinearLayout(activity, checkItemLayoutParams, 425);
        thirdPartyItemLayout.setOrientation(LinearLayout.HORIZONTAL);
        thirdPartyItemLayout.setGravity(Gravity.CENTER_VERTICAL);
        thirdPartyItemLayout.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (thirdPartyAgreeBox.isEnabled()) {
                    thirdPartyAgreeBox.setChecked(!thirdPartyAgreeBox.isChecked());
                }
            }
        });
        innerItemLayout.addView(thirdPartyItemLayout);

        // 제 3자 checkbox
        thirdPartyAgreeBox.setScaleX(0.8f);
        thirdPartyAgreeBox.setScaleY(0.8f);
        thirdPartyAgreeBox.setButtonDrawable(R.drawable.com_tnk_check_box_selector);
        if (consentState.thirdPartyAgreed) {
            thirdPartyAgreeBox.setChecked(true);
        }
        // Uses the same rule as the marketing listener: unchecking the last checked product while
        // push is on re-checks this box, and the re-entered call stores true.
        thirdPartyAgreeBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (pushAgreeBox.isChecked() && !isAnyProductChecked()) {
                    thirdPartyAgreeBox.setChecked(true);
                } else {
                    consentState.thirdPartyAgreed = isChecked;
                }
            }
        });
        thirdPartyItemLayout.addView(thirdPartyAgreeBox);

        // 제3자 text
        textView = ViewFactory.createTextView(activity, textLayoutParams, 427);
        textView.setTextColor(0xff7d7d7d);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, smallTextSizeMag);
        textView.setText(Messages.getInstance().consentThirdParty);
        thirdPartyItemLayout.addView(textView);

        // 위치정보 동의
        LinearLayout locationItemLayout = null;
        locationItemLayout = ViewFactory.createLinearLayout(activity, checkItemLayoutParams, 428);
        locationItemLayout.setOrientation(LinearLayout.HORIZONTAL);
        locationItemLayout.setGravity(Gravity.CENTER_VERTICAL);
        locationItemLayout.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (locationAgreeBox.isEnabled()) {
                    locationAgreeBox.setChecked(!locationAgreeBox.isChecked());
                }
            }
        });
        innerItemLayout.addView(locationItemLayout);

        // 위치정보 checkbox
        locationAgreeBox.setScaleX(0.8f);
        locationAgreeBox.setScaleY(0.8f);
        locationAgreeBox.setButtonDrawable(R.drawable.com_tnk_check_box_selector);
        if (consentState.locationAgreed) {
            locationAgreeBox.setChecked(true);
        }
        // Uses the same last-product rule, so with push on, location can be cleared only while
        // another product box stays checked.
        locationAgreeBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (pushAgreeBox.isChecked() && !isAnyProductChecked()) {
                    locationAgreeBox.setChecked(true);
                } else {
                    consentState.locationAgreed = isChecked;
                }
            }
        });
        locationItemLayout.addView(locationAgreeBox);

        // 위치정보 text
        textView = ViewFactory.createTextView(activity, textLayoutParams, 430);
        textView.setTextColor(0xff7d7d7d);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, smallTextSizeMag);
        textView.setText(Messages.getInstance().consentLocation);
        locationItemLayout.addView(textView);

        // 상품설정 항목 (둘째 줄)
        smallTextLayoutParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        // The second product row is placed below the first row, created as 421, and holds two
        // items in a row sized for three.
        smallTextLayoutParams.addRule(RelativeLayout.BELOW, 421);
        smallTextLayoutParams.setMargins(0, 10, 0, 0);
        innerItemLayout = ViewFactory.createLinearLayout(activity, smallTextLayoutParams, 431);
        innerItemLayout.setOrientation(LinearLayout.HORIZONTAL);
        innerItemLayout.setWeightSum(3.0f);
        selectiveLayout.addView(innerItemLayout);

        // 광고정보 동의
        LinearLayout adInfoItemLayout = null;
        adInfoItemLayout = ViewFactory.createLinearLayout(activity, checkItemLayoutParams, 432);
        adInfoItemLayout.setOrientation(LinearLayout.HORIZONTAL);
        adInfoItemLayout.setGravity(Gravity.CENTER_VERTICAL);
        adInfoItemLayout.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (adInfoAgreeBox.isEnabled()) {
                    adInfoAgreeBox.setChecked(!adInfoAgreeBox.isChecked());
                }
            }
        });
        innerItemLayout.addView(adInfoItemLayout);

        // 광고정보 checkbox
        adInfoAgreeBox.setScaleX(0.8f);
        adInfoAgreeBox.setScaleY(0.8f);
        adInfoAgreeBox.setButtonDrawable(R.drawable.com_tnk_check_box_selector);
        if (consentState.adInfoAgreed) {
            adInfoAgreeBox.setChecked(true);
        }
        // Uses the same last-product rule. isAnyProductChecked reads the boxes themselves, so the
        // check already sees this box's new state.
        adInfoAgreeBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (pushAgreeBox.isChecked() && !isAnyProductChecked()) {
                    adInfoAgreeBox.setChecked(true);
                } else {
                    consentState.adInfoAgreed = isChecked;
                }
            }
        });
        adInfoItemLayout.addView(adInfoAgreeBox);

        // 광고정보 text
        textView = ViewFactory.createTextView(activity, textLayoutParams, 434);
        textView.setTextColor(0xff7d7d7d);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, smallTextSizeMag);
        textView.setText(Messages.getInstance().consentAdInfo);
        adInfoItemLayout.addView(textView);

        // 야간푸시 동의
        LinearLayout nightPushItemLayout = null;
        nightPushItemLayout = ViewFactory.createLinearLayout(activity, checkItemLayoutParams, 435);
        nightPushItemLayout.setOrientation(LinearLayout.HORIZONTAL);
        nightPushItemLayout.setGravity(Gravity.CENTER_VERTICAL);
        nightPushItemLayout.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (nightPushAgreeBox.isEnabled()) {
                    nightPushAgreeBox.setChecked(!nightPushAgreeBox.isChecked());
                }
            }
        });
        innerItemLayout.addView(nightPushItemLayout);

        // 야간푸시 checkbox
        nightPushAgreeBox.setScaleX(0.8f);
        nightPushAgreeBox.setScaleY(0.8f);
        nightPushAgreeBox.setButtonDrawable(R.drawable.com_tnk_check_box_selector);
        if (consentState.nightPushAgreed) {
            nightPushAgreeBox.setChecked(true);
        }
        // Uses the same rule as the other product listeners. When push is off, every change,
        // including the programmatic unchecking from setProductCheckboxEnabled, is stored as
        // false.
        nightPushAgreeBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (pushAgreeBox.isChecked() && !isAnyProductChecked()) {
                    nightPushAgreeBox.setChecked(true);
                } else {
                    consentState.nightPushAgreed = isChecked;
                }
            }
        });
        nightPushItemLayout.addView(nightPushAgreeBox);

        // 야간푸시 text
        textView = ViewFactory.createTextView(activity, textLayoutParams, 437);
        textView.setTextColor(0xff7d7d7d);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, smallTextSizeMag);
        textView.setText(Messages.getInstance().consentNightPush);
        nightPushItemLayout.addView(textView);

        // 버튼
        rlLayoutParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, buttonHeight);
        // The row is buttonHeight tall, and blankPadding2 separates it from the sections above.
        rlLayoutParams.addRule(RelativeLayout.BELOW, 431);
        rlLayoutParams.topMargin = blankPadding2;

        LinearLayout buttonLayout = ViewFactory.createLinearLayout(activity, rlLayoutParams, 438);
        buttonLayout.setGravity(Gravity.CENTER);
        // Each button gets weight 0.5 of this sum, so the space left after their wrapped text
        // widths is split evenly between them. Cancel's blankPadding3 right margin forms the gap
        // between the two buttons.
        buttonLayout.setWeightSum(1.0f);
        popupScrollLayout.addView(buttonLayout);

        layoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
        layoutParams.weight = 0.5f;
        layoutParams.rightMargin = blankPadding3;
        cancelButton = ViewFactory.createButton(activity, layoutParams, 439);
        cancelButton.setPadding(0, 0, 0, 0);
        cancelButton.setGravity(Gravity.CENTER);
        cancelButton.setTextColor(Utils.getColorList(0xff808080, Color.WHITE));
        cancelButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, buttonTextSizeMag);
        cancelButton.setText(Messages.getInstance().consentCancel);

        // Rounded 10 dp corners and a 1 dp white outline, both converted to pixels for this
        // display.
        GradientDrawable gradientDrawable_cancel = new GradientDrawable();
        gradientDrawable_cancel.setCornerRadius(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, activity.getResources().getDisplayMetrics()));
        gradientDrawable_cancel.setStroke((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1, activity.getResources().getDisplayMetrics()), Color.WHITE);
        // GradientDrawable.setColor with a ColorStateList and setStateListAnimator both need API
        // 21, so older versions get a single fill color. Clearing the state list animator removes
        // the Button's default press elevation animation.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            gradientDrawable_cancel.setColor(Utils.getColorList(0xffe5e5e5, 0xffacacac));
            cancelButton.setStateListAnimator(null);
        } else {
            gradientDrawable_cancel.setColor(0xffe5e5e5);
        }
        cancelButton.setBackground(gradientDrawable_cancel);

        layoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
        layoutParams.weight = 0.5f;
        confirmButton = ViewFactory.createButton(activity, layoutParams, 440);
        confirmButton.setPadding(0, 0, 0, 0);
        confirmButton.setGravity(Gravity.CENTER);

        // A nonzero TnkStyle value replaces the default colors, so 0 means unset. The second color
        // lowers the first channel above 30, checked in red, green, blue order, by 30; if no
        // channel is above 30, it raises all three by 70. Example: 0xff3366cc gives 0xff1566cc,
        // and 0xff101010 gives 0xff565656.
        int confirmTextColor = TnkStyle.privacyAgreeBtnTextColor;
        if (confirmTextColor != 0) {
            int a = Color.alpha(confirmTextColor);
            int r = Color.red(confirmTextColor);
            int g = Color.green(confirmTextColor);
            int b = Color.blue(confirmTextColor);
            // No channel leaves 0..255: a channel is lowered only when it is above 30, and raised
            // by 70 only when it is at most 30, which gives at most 100.
            if (r > 30) {
                r -= 30;
            } else if (g > 30) {
                g -= 30;
            } else if (b > 30) {
                b -= 30;
            } else {
                r += 70;
                g += 70;
                b += 70;
            }
            int confirmTextPressedColor = Color.argb(a, r, g, b);
            confirmButton.setTextColor(Utils.getColorList(confirmTextColor, confirmTextPressedColor));
        } else {
            // These are the default text colors, used when no custom text color is set.
            confirmButton.setTextColor(Utils.getColorList(Color.WHITE, 0xff808080));
        }

        confirmButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, buttonTextSizeMag);
        confirmButton.setText(Messages.getInstance().consentConfirm);

        GradientDrawable gradientDrawable_ok = new GradientDrawable();
        gradientDrawable_ok.setCornerRadius(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, activity.getResources().getDisplayMetrics()));
        gradientDrawable_ok.setStroke((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1, activity.getResources().getDisplayMetrics()), Color.WHITE);
        // This is the default fill, kept when TnkStyle.privacyAgreeBtnColor is 0.
        int confirmColor = 0xff00aae9;
        if (TnkStyle.privacyAgreeBtnColor != 0) {
            confirmColor = TnkStyle.privacyAgreeBtnColor;
        }
        // Same derivation as for the text color, but the dark case raises each channel by 40.
        // Example with the default 0xff00aae9: red is 0, so green drops from 170 to 140, giving
        // 0xff008ce9.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            int a = Color.alpha(confirmColor);
            int r = Color.red(confirmColor);
            int g = Color.green(confirmColor);
            int b = Color.blue(confirmColor);
            if (r > 30) {
                r -= 30;
            } else if (g > 30) {
                g -= 30;
            } else if (b > 30) {
                b -= 30;
            } else {
                r += 40;
                g += 40;
                b += 40;
            }
            int confirmPressedColor = Color.argb(a, r, g, b);
            gradientDrawable_ok.setColor(Utils.getColorList(confirmColor, confirmPressedColor));
            confirmButton.setStateListAnimator(null);
        } else {
            gradientDrawable_ok.setColor(confirmColor);
        }
        confirmButton.setBackground(gradientDrawable_ok);

        // Cancel is added first, so it sits to the left of confirm.
        buttonLayout.addView(cancelButton);
        buttonLayout.addView(confirmButton);
    }

    /**
     * Reads the checkboxes rather than consentState, so inside a product listener it already sees
     * the state the box has just switched to.
     */
    private boolean isAnyProductChecked(){
        return marketingAgreeBox.isChecked()
                || thirdPartyAgreeBox.isChecked()
                || locationAgreeBox.isChecked()
                || adInfoAgreeBox.isChecked()
                || nightPushAgreeBox.isChecked();
    }

    /**
     * Enabling also checks every product box, and disabling also unchecks them. Each setChecked
     * runs that box's listener, which writes the new value into consentState. While disabled, taps
     * on a box or on its row change nothing.
     */
    private void setProductCheckboxEnabled(boolean enabled) {
        marketingAgreeBox.setEnabled(enabled);
        thirdPartyAgreeBox.setEnabled(enabled);
        locationAgreeBox.setEnabled(enabled);
        adInfoAgreeBox.setEnabled(enabled);
        nightPushAgreeBox.setEnabled(enabled);

        // During the unchecking pass push is already off, so each product listener stores false
        // without re-checking anything. During the checking pass, the first box checked already
        // satisfies isAnyProductChecked, so every listener stores true.
        marketingAgreeBox.setChecked(enabled);
        thirdPartyAgreeBox.setChecked(enabled);
        locationAgreeBox.setChecked(enabled);
        adInfoAgreeBox.setChecked(enabled);
        nightPushAgreeBox.setChecked(enabled);
    }

    /**
     * Adds this view as a full-screen window through the activity's window manager. Nothing in
     * this class removes it; it stays until removeView is called with this view. Calling show
     * again while the view is attached makes addView throw, because the view is already added.
     */
    public void show(Activity activity) {
        WindowManager wm = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
        WindowManager.LayoutParams params = new WindowManager.LayoutParams();

        // 1. 전체 화면 크기 설정
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.MATCH_PARENT;

        // 2. 입력 제어 플래그
        params.flags = WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL |
                WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM;

        // 3. 포맷 설정
        params.format = PixelFormat.RGBA_8888;

        // 4. 윈도우 타입 설정
        params.type = WindowManager.LayoutParams.TYPE_APPLICATION;

        // FLAG_NOT_TOUCH_MODAL lets touches outside the window reach windows behind it, though a
        // MATCH_PARENT window leaves little outside. With no FLAG_NOT_FOCUSABLE set,
        // FLAG_ALT_FOCUSABLE_IM keeps this focusable window from interacting with the input
        // method. RGBA_8888 gives the window an alpha channel, so the half-transparent root shows
        // the activity behind.
        wm.addView(this, params);
    }

    /**
     * Both buttons exist once the constructor returns, so the listener is attached every time, and
     * a later call replaces the earlier one. Until a listener is set, tapping cancel does nothing.
     */
    public void setCancelOnClickListener(View.OnClickListener lsn) {
        if (cancelButton != null) {
            cancelButton.setOnClickListener(lsn);
        }
    }

    /**
     * The passed listener is the only action confirm takes. By the time it runs, consentState
     * already holds the choices, since each box change is written immediately.
     */
    public void setConfirmOnClickListener(View.OnClickListener lsn) {
        if (confirmButton != null) {
            confirmButton.setOnClickListener(lsn);
        }
    }
}
