package com.google.zxing;

/** Shrunk name of ZXing's Dimension, the size that the MIN_SIZE and MAX_SIZE hints carry; hands on to ZXing 3.5.3. */
public final class a {
    private final Dimension dimension;

    public a(int width, int height) {
        dimension = new Dimension(width, height);
    }

    /** ZXing's Dimension for a size hint, or null for none. */
    public static Dimension b(a size) {
        return size == null ? null : size.dimension;
    }
}
