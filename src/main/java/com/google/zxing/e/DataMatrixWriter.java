/*
 * Encodes text as a Data Matrix symbol and returns it as a pixel matrix of the requested size.
 * encode() checks the arguments, reads the optional shape and size hints, turns the text into
 * codewords, picks a symbol size, adds error correction and places the codewords into the data
 * regions. encodeLowLevel() then surrounds each region with its solid and alternating edges, and
 * convertByteMatrixToBitMatrix() scales the result to whole-module blocks centred in the output.
 */
package com.google.zxing.e;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Dimension;
import com.google.zxing.EncodeHintType;
import com.google.zxing.Writer;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.datamatrix.encoder.DefaultPlacement;
import com.google.zxing.datamatrix.encoder.ErrorCorrection;
import com.google.zxing.datamatrix.encoder.HighLevelEncoder;
import com.google.zxing.datamatrix.encoder.SymbolInfo;
import com.google.zxing.datamatrix.encoder.SymbolShapeHint;
import com.google.zxing.qrcode.encoder.ByteMatrix;

import java.util.Map;

public final class DataMatrixWriter implements Writer {

  @Override
  public BitMatrix encode(String contents, BarcodeFormat format, int width, int height) {
    // Same as passing null hints: no forced shape and no size bounds.
    return encode(contents, format, width, height, null);
  }

  /**
   * Scales each module to a square block of side "multiple" and centres it. For a 14x14 matrix and
   * 100x50 requested: multiple = min(7, 3) = 3, left = (100-42)/2 = 29, top = (50-42)/2 = 4.
   */
  private static BitMatrix convertByteMatrixToBitMatrix(ByteMatrix matrix, int width, int height) {
    BitMatrix output;
    int matrixWidth = matrix.getWidth();
    int matrixHeight = matrix.getHeight();
    int tempWidth = Math.max(width, matrixWidth);
    int tempHeight = Math.max(height, matrixHeight);
    // tempWidth and tempHeight are never below the matrix size, so multiple is at least 1.
    int multiple = Math.min(tempWidth / matrixWidth, tempHeight / matrixHeight);
    // Integer division: an odd leftover of 5 pixels puts 2 on the left or top and 3 on the right
    // or bottom.
    int leftPadding = (tempWidth - matrixWidth * multiple) / 2;
    int topPadding = (tempHeight - matrixHeight * multiple) / 2;
    // If either requested side is smaller than the matrix, the output is exactly the matrix size
    // with no padding. Multiple is then 1, because that axis's ratio is 1.
    if (height < matrixHeight || width < matrixWidth) {
      output = new BitMatrix(matrixWidth, matrixHeight);
      topPadding = 0;
      leftPadding = 0;
    } else {
      output = new BitMatrix(width, height);
    }
    // Starts from all-unset bits, so only modules equal to 1 become set blocks.
    output.clear();
    int inputY = 0;
    int outputY = topPadding;
    while (inputY < matrixHeight) {
      int inputX = 0;
      int outputX = leftPadding;
      while (inputX < matrixWidth) {
        if (matrix.get(inputX, inputY) == 1) {
          // Each set module fills a multiple-by-multiple block whose top-left corner is at
          // (leftPadding + inputX*multiple, topPadding + inputY*multiple).
          output.setRegion(outputX, outputY, multiple, multiple);
        }
        inputX++;
        outputX += multiple;
      }
      inputY++;
      outputY += multiple;
    }
    return output;
  }

  /**
   * Builds the full symbol from the placed data bits. Each data region gains an alternating row
   * above, a solid row below, a solid column on its left and an alternating column on its right.
   */
  private static BitMatrix encodeLowLevel(DefaultPlacement placement, SymbolInfo symbolInfo, int reqWidth, int reqHeight) {
    int symbolWidth = symbolInfo.getSymbolDataWidth();
    int symbolHeight = symbolInfo.getSymbolDataHeight();
    ByteMatrix matrix = new ByteMatrix(symbolInfo.getSymbolWidth(), symbolInfo.getSymbolHeight());
    // matrixY runs ahead of y because edge rows are interleaved: with matrixHeight 10, data row 0
    // lands on matrix row 1 and data row 10 on matrix row 13.
    int matrixY = 0;
    for (int y = 0; y < symbolHeight; y++) {
      if (y % symbolInfo.matrixHeight == 0) {
        int edgeX = 0;
        for (int col = 0; col < symbolInfo.getSymbolWidth(); col++) {
          // Alternates across the full symbol width, set at even columns starting with column 0.
          matrix.set(edgeX, matrixY, col % 2 == 0);
          edgeX++;
        }
        matrixY++;
      }
      int matrixX = 0;
      for (int x = 0; x < symbolWidth; x++) {
        if (x % symbolInfo.matrixWidth == 0) {
          // Solid left edge, written before the first data bit of each region.
          matrix.set(matrixX, matrixY, true);
          matrixX++;
        }
        matrix.set(matrixX, matrixY, placement.getBit(x, y));
        matrixX++;
        if (x % symbolInfo.matrixWidth == symbolInfo.matrixWidth - 1) {
          // The right edge alternates down the rows and is set on even data-row indices.
          matrix.set(matrixX, matrixY, y % 2 == 0);
          matrixX++;
        }
      }
      matrixY++;
      if (y % symbolInfo.matrixHeight == symbolInfo.matrixHeight - 1) {
        int edgeX = 0;
        for (int col = 0; col < symbolInfo.getSymbolWidth(); col++) {
          matrix.set(edgeX, matrixY, true);
          edgeX++;
        }
        matrixY++;
      }
    }
    // The ByteMatrix is exactly symbol-sized; scaling and padding happen only in the conversion.
    return convertByteMatrixToBitMatrix(matrix, reqWidth, reqHeight);
  }

  @Override
  public BitMatrix encode(String contents, BarcodeFormat barcodeFormat, int width, int height, Map<EncodeHintType, ?> hints) {
    // Zero width or height is accepted and yields a matrix-sized output.
    if (contents.isEmpty()) {
      throw new IllegalArgumentException("Found empty contents");
    }

    if (barcodeFormat != BarcodeFormat.DATA_MATRIX) {
      throw new IllegalArgumentException("Can only encode DATA_MATRIX, but got " + barcodeFormat);
    }

    // Checked after content and format, so an empty string reports the empty-content error even
    // when the sizes are also negative.
    if (width < 0 || height < 0) {
      throw new IllegalArgumentException(
          "Requested dimensions can't be negative: " + width + 'x' + height);
    }

    // 1) 读 hints
    SymbolShapeHint shape = SymbolShapeHint.FORCE_NONE;

    Dimension minSize = null;
    Dimension maxSize = null;
    // Without hints the shape stays FORCE_NONE and both size bounds stay null.
    if (hints != null) {
      // A hint value of another type throws ClassCastException at these casts; a null value keeps
      // the default.
      SymbolShapeHint requestedShape = (SymbolShapeHint) hints.get(EncodeHintType.DATA_MATRIX_SHAPE);
      if (requestedShape != null) {
        shape = requestedShape;
      }
      Dimension requestedMinSize = (Dimension) hints.get(EncodeHintType.MIN_SIZE);
      if (requestedMinSize != null) {
        minSize = requestedMinSize;
      }
      Dimension requestedMaxSize = (Dimension) hints.get(EncodeHintType.MAX_SIZE);
      if (requestedMaxSize != null) {
        maxSize = requestedMaxSize;
      }
    }

    // 2) 编码成 DataMatrix
    String encoded = HighLevelEncoder.encodeHighLevel(contents, shape, minSize, maxSize);

    // Uses the same shape and size bounds as the encoding step above, so the symbol chosen fits
    // that encoding.
    SymbolInfo symbolInfo = SymbolInfo.lookup(
        encoded.length(),
        shape,
        minSize,
        maxSize,
        true);
    // Combines the data codewords with the error-correction codewords for the chosen symbol.
    String codewords = ErrorCorrection.encodeECC200(encoded, symbolInfo);

    // 3) 布局到内部矩阵并生成最终像素矩阵
    DefaultPlacement placement = new DefaultPlacement(codewords, symbolInfo.getSymbolDataWidth(), symbolInfo.getSymbolDataHeight());
    // placement.place() runs before encodeLowLevel() reads modules from placement.
    placement.place();

    return encodeLowLevel(placement, symbolInfo, width, height);
  }
}
