package com.google.zxing.g.b;

import com.google.zxing.qrcode.encoder.ByteMatrix;

/** Shrunk name of ZXing's ByteMatrix as the bundled DataMatrix writer calls it; hands on to ZXing 3.5.3. */
public final class b_2 {
    private final ByteMatrix matrix;

    public b_2(int width, int height) {
        matrix = new ByteMatrix(width, height);
    }

    public int e() {
        return matrix.getWidth();
    }

    public int d() {
        return matrix.getHeight();
    }

    public byte b(int x, int y) {
        return matrix.get(x, y);
    }

    public void g(int x, int y, boolean value) {
        matrix.set(x, y, value);
    }
}
