package androidx.cardview;

public final class R {
  private R() {}

  public static final class attr {
    public static final int cardBackgroundColor = 0x7f03005c;
    public static final int cardCornerRadius = 0x7f03005d;
    public static final int cardElevation = 0x7f03005e;
    public static final int cardMaxElevation = 0x7f03005f;
    public static final int cardPreventCornerOverlap = 0x7f030060;
    public static final int cardUseCompatPadding = 0x7f030061;
    public static final int cardViewStyle = 0x7f030062;
    public static final int contentPadding = 0x7f0300a8;
    public static final int contentPaddingBottom = 0x7f0300a9;
    public static final int contentPaddingLeft = 0x7f0300aa;
    public static final int contentPaddingRight = 0x7f0300ab;
    public static final int contentPaddingTop = 0x7f0300ac;

    private attr() {}
  }

  public static final class color {
    public static final int cardview_dark_background = 0x7f05002d;
    public static final int cardview_light_background = 0x7f05002e;
    public static final int cardview_shadow_end_color = 0x7f05002f;
    public static final int cardview_shadow_start_color = 0x7f050030;

    private color() {}
  }

  public static final class dimen {
    public static final int cardview_compat_inset_shadow = 0x7f06005f;
    public static final int cardview_default_elevation = 0x7f060060;
    public static final int cardview_default_radius = 0x7f060061;

    private dimen() {}
  }

  public static final class style {
    public static final int Base_CardView = 0x7f0f000c;
    public static final int CardView = 0x7f0f00a5;
    public static final int CardView_Dark = 0x7f0f00a6;
    public static final int CardView_Light = 0x7f0f00a7;

    private style() {}
  }

  public static final class styleable {
    public static final int[] CardView = new int[] { 0x101013f, 0x1010140, 0x7f03005c, 0x7f03005d,
                                                     0x7f03005e, 0x7f03005f, 0x7f030060, 0x7f030061,
                                                     0x7f0300a8, 0x7f0300a9, 0x7f0300aa, 0x7f0300ab,
                                                     0x7f0300ac };
    public static final int CardView_android_minHeight = 1;
    public static final int CardView_android_minWidth = 0;
    public static final int CardView_cardBackgroundColor = 2;
    public static final int CardView_cardCornerRadius = 3;
    public static final int CardView_cardElevation = 4;
    public static final int CardView_cardMaxElevation = 5;
    public static final int CardView_cardPreventCornerOverlap = 6;
    public static final int CardView_cardUseCompatPadding = 7;
    public static final int CardView_contentPadding = 8;
    public static final int CardView_contentPaddingBottom = 9;
    public static final int CardView_contentPaddingLeft = 10;
    public static final int CardView_contentPaddingRight = 11;
    public static final int CardView_contentPaddingTop = 12;

    private styleable() {}
  }
}
