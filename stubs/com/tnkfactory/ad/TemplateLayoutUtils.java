package com.tnkfactory.ad;

/**
 * Stand-in for the TNK ad SDK's TemplateLayoutUtils: the default templates.
 */
public class TemplateLayoutUtils {

    public static TnkLayout getBlueStyle_01() {
        TnkLayout layout = new TnkLayout();
        layout.adwall.layout = R.layout.com_tnk_adwall_blue_01;
        return layout;
    }
}
