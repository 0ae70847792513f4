package com.google.zxing.datamatrix.encoder;

import com.google.zxing.a;

/** Shrunk name of ZXing's SymbolInfo as the bundled DataMatrix writer calls it; hands on to ZXing 3.5.3. */
public final class k {
    final SymbolInfo symbolInfo;
    public final int d;
    public final int e;

    private k(SymbolInfo symbolInfo) {
        this.symbolInfo = symbolInfo;
        d = symbolInfo.matrixWidth;
        e = symbolInfo.matrixHeight;
    }

    public static k l(int dataCodewords, SymbolShapeHint shape, a minSize, a maxSize, boolean fail) {
        return new k(SymbolInfo.lookup(dataCodewords, shape, a.b(minSize), a.b(maxSize), fail));
    }

    public int h() {
        return symbolInfo.getSymbolDataWidth();
    }

    public int g() {
        return symbolInfo.getSymbolDataHeight();
    }

    public int j() {
        return symbolInfo.getSymbolWidth();
    }

    public int i() {
        return symbolInfo.getSymbolHeight();
    }
}
