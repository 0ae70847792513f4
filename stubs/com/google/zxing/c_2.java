package com.google.zxing;

import com.google.zxing.common.b_2;

import java.util.Map;

/** Shrunk name of ZXing's Writer as the bundled DataMatrix writer implements it. */
public interface c_2 {
    b_2 a(String contents, BarcodeFormat format, int width, int height, Map<EncodeHintType, ?> hints);
}
