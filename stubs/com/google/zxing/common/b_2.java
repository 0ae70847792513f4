package com.google.zxing.common;

/** Shrunk name of ZXing's BitMatrix, the writer's output; hands on to ZXing 3.5.3. */
public final class b_2 {
    private final BitMatrix matrix;

    public b_2(int width, int height) {
        matrix = new BitMatrix(width, height);
    }

    public void b() {
        matrix.clear();
    }

    public void i(int left, int top, int width, int height) {
        matrix.setRegion(left, top, width, height);
    }

    /** The written matrix, for a caller to read. */
    public BitMatrix a() {
        return matrix;
    }
}
