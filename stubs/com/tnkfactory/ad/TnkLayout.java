package com.tnkfactory.ad;

/**
 * Stand-in for the TNK ad SDK's TnkLayout: the layout resources of an ad wall template.
 */
public class TnkLayout {

    public final AdWall adwall = new AdWall();

    public static class AdWall {
        public int layout;
    }
}
