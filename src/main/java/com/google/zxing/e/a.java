package com.google.zxing.e;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.c_2;
import com.google.zxing.common.b_2;
import com.google.zxing.datamatrix.encoder.SymbolShapeHint;
import com.google.zxing.datamatrix.encoder.e;
import com.google.zxing.datamatrix.encoder.i;
import com.google.zxing.datamatrix.encoder.j;
import com.google.zxing.datamatrix.encoder.k;

import java.util.Map;

public final class a implements c_2 {

  /**
   * Scales each module to a square block of side "multiple" and centres it. For a 14x14 matrix and
   * 100x50 requested: multiple = min(7, 3) = 3, left = (100-42)/2 = 29, top = (50-42)/2 = 4.
   */
  private static b_2 b(com.google.zxing.g.b.b_2 matrix, int width, int height) {
    b_2 output;
    int matrixWidth = matrix.e();
    int matrixHeight = matrix.d();
    int tempWidth = Math.max(width, matrixWidth);
    int tempHeight = Math.max(height, matrixHeight);
    // tempWidth and tempHeight are never below the matrix size, so multiple is at least 1.
    int multiple = Math.min(tempWidth / matrixWidth, tempHeight / matrixHeight);
    int leftPadding = (tempWidth - matrixWidth * multiple) / 2;
    int topPadding = (tempHeight - matrixHeight * multiple) / 2;
    // If either requested side is smaller than the matrix, the output is exactly the matrix size
    // with no padding. Multiple is then 1, because that axis's ratio is 1.
    if (height < matrixHeight || width < matrixWidth) {
      output = new b_2(matrixWidth, matrixHeight);
      topPadding = 0;
      leftPadding = 0;
    } else {
      output = new b_2(width, height);
    }
    output.b();
    int inputY = 0;
    int outputY = topPadding;
    while (inputY < matrixHeight) {
      int inputX = 0;
      int outputX = leftPadding;
      while (inputX < matrixWidth) {
        if (matrix.b(inputX, inputY) == 1) {
          output.i(outputX, outputY, multiple, multiple);
        }
        inputX++;
        outputX += multiple;
      }
      inputY++;
      outputY += multiple;
    }
    return output;
  }

  private static b_2 c(e placement, k symbolInfo, int reqWidth, int reqHeight) {
    int symbolWidth = symbolInfo.h();
    int symbolHeight = symbolInfo.g();
    com.google.zxing.g.b.b_2 matrix = new com.google.zxing.g.b.b_2(symbolInfo.j(), symbolInfo.i());
    int matrixY = 0;
    for (int y = 0; y < symbolHeight; y++) {
      if (y % symbolInfo.e == 0) {
        int edgeX = 0;
        for (int col = 0; col < symbolInfo.j(); col++) {
          matrix.g(edgeX, matrixY, col % 2 == 0);
          edgeX++;
        }
        matrixY++;
      }
      int matrixX = 0;
      for (int x = 0; x < symbolWidth; x++) {
        if (x % symbolInfo.d == 0) {
          matrix.g(matrixX, matrixY, true);
          matrixX++;
        }
        matrix.g(matrixX, matrixY, placement.e(x, y));
        matrixX++;
        if (x % symbolInfo.d == symbolInfo.d - 1) {
          matrix.g(matrixX, matrixY, y % 2 == 0);
          matrixX++;
        }
      }
      matrixY++;
      if (y % symbolInfo.e == symbolInfo.e - 1) {
        int edgeX = 0;
        for (int col = 0; col < symbolInfo.j(); col++) {
          matrix.g(edgeX, matrixY, true);
          edgeX++;
        }
        matrixY++;
      }
    }
    return b(matrix, reqWidth, reqHeight);
  }

  @Override
  public b_2 a(String contents, BarcodeFormat barcodeFormat, int width, int height, Map<EncodeHintType, ?> hints) {
    // Zero width or height is accepted and yields a matrix-sized output.
    if (contents.isEmpty()) {
      throw new IllegalArgumentException("Found empty contents");
    }

    if (barcodeFormat != BarcodeFormat.DATA_MATRIX) {
      throw new IllegalArgumentException("Can only encode DATA_MATRIX, but got " + barcodeFormat);
    }

    if (width < 0 || height < 0) {
      throw new IllegalArgumentException(
          "Requested dimensions can't be negative: " + width + 'x' + height);
    }

    // 1) 读 hints
    SymbolShapeHint shape = SymbolShapeHint.FORCE_NONE;

    com.google.zxing.a minSize = null;
    com.google.zxing.a maxSize = null;
    // Without hints the shape stays FORCE_NONE and both size bounds stay null.
    if (hints != null) {
      SymbolShapeHint requestedShape = (SymbolShapeHint) hints.get(EncodeHintType.DATA_MATRIX_SHAPE);
      if (requestedShape != null) {
        shape = requestedShape;
      }
      com.google.zxing.a requestedMinSize = (com.google.zxing.a) hints.get(EncodeHintType.MIN_SIZE);
      if (requestedMinSize != null) {
        minSize = requestedMinSize;
      }
      com.google.zxing.a requestedMaxSize = (com.google.zxing.a) hints.get(EncodeHintType.MAX_SIZE);
      if (requestedMaxSize != null) {
        maxSize = requestedMaxSize;
      }
    }

    // 2) 编码成 DataMatrix
    String encoded = j.b(contents, shape, minSize, maxSize);

    // Uses the same shape and size bounds as the encoding step above, so the symbol chosen fits
    // that encoding.
    k symbolInfo = k.l(
        encoded.length(),
        shape,
        minSize,
        maxSize,
        true);
    String codewords = i.c(encoded, symbolInfo);

    // 3) 布局到内部矩阵并生成最终像素矩阵
    e placement = new e(codewords, symbolInfo.h(), symbolInfo.g());
    // placement.h() runs before c() reads modules from placement.
    placement.h();

    return c(placement, symbolInfo, width, height);
  }
}
