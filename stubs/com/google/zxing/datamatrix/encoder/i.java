package com.google.zxing.datamatrix.encoder;

/** Shrunk name of ZXing's ErrorCorrection as the bundled DataMatrix writer calls it; hands on to ZXing 3.5.3. */
public final class i {
    private i() {
    }

    public static String c(String codewords, k symbolInfo) {
        return ErrorCorrection.encodeECC200(codewords, symbolInfo.symbolInfo);
    }
}
