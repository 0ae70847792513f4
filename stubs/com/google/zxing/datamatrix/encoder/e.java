package com.google.zxing.datamatrix.encoder;

/** Shrunk name of ZXing's DefaultPlacement as the bundled DataMatrix writer calls it; hands on to ZXing 3.5.3. */
public final class e extends DefaultPlacement {

    public e(CharSequence codewords, int numcols, int numrows) {
        super(codewords, numcols, numrows);
    }

    public void h() {
        place();
    }

    public boolean e(int col, int row) {
        return getBit(col, row);
    }
}
