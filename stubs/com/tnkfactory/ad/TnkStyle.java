package com.tnkfactory.ad;

/**
 * Stand-in for the TNK ad SDK's TnkStyle: colours the app may set; 0 means not set.
 */
public class TnkStyle {

    public static int privacyAgreeBtnTextColor = 0;
    public static int privacyAgreeBtnColor = 0;
}
