package com.google.zxing.datamatrix.encoder;

import com.google.zxing.a;

/** Shrunk name of ZXing's HighLevelEncoder as the bundled DataMatrix writer calls it; hands on to ZXing 3.5.3. */
public final class j {
    private j() {
    }

    public static String b(String msg, SymbolShapeHint shape, a minSize, a maxSize) {
        return HighLevelEncoder.encodeHighLevel(msg, shape, a.b(minSize), a.b(maxSize));
    }
}
