// Stand-in for the ads SDK, which no registry here serves: an ad's width and height in dp.
package com.google.android.gms.ads;

public class AdSize {
    /** Width that spans the whole container. */
    public static final int FULL_WIDTH = -1;

    public AdSize(int width, int height) {
    }
}
