/*
 * Compares this package's DataMatrixWriter with ZXing's own writer: the same modules for the same
 * hints, the same scaling and centring into a requested size, and an IllegalArgumentException for
 * empty text, another format or a negative size.
 */
package com.google.zxing.e;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Dimension;
import com.google.zxing.EncodeHintType;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.datamatrix.encoder.SymbolShapeHint;

import org.junit.Test;

import java.util.HashMap;
import java.util.Map;

public class DataMatrixWriterTest {

    @Test
    public void modulesEqualZXingsOwnWriter() throws Exception {
        Map<EncodeHintType, Object> hints = new HashMap<EncodeHintType, Object>();
        hints.put(EncodeHintType.DATA_MATRIX_SHAPE, SymbolShapeHint.FORCE_SQUARE);
        hints.put(EncodeHintType.MIN_SIZE, new Dimension(20, 20));

        BitMatrix ours = new DataMatrixWriter().encode("Report 42: tortanix", BarcodeFormat.DATA_MATRIX, 90, 70, hints);
        BitMatrix theirs = new com.google.zxing.datamatrix.DataMatrixWriter().encode("Report 42: tortanix", BarcodeFormat.DATA_MATRIX, 90, 70, hints);
        assertEquals(theirs, ours);
    }

    @Test
    public void scalesAndPadsTheSymbolIntoTheRequestedSize() {
        // A width and height of 0 give the bare symbol, one pixel per module, which is 14 by 14
        // for this text.
        BitMatrix modules = new DataMatrixWriter().encode("12345678901234", BarcodeFormat.DATA_MATRIX, 0, 0, null);
        assertEquals(14, modules.getWidth());
        BitMatrix scaled = new DataMatrixWriter().encode("12345678901234", BarcodeFormat.DATA_MATRIX, 100, 50, null);
        assertEquals(100, scaled.getWidth());
        assertEquals(50, scaled.getHeight());
        // The scale is the smaller of 100/14 and 50/14, so 3; the 42-pixel symbol is centred with
        // (100-42)/2 = 29 columns on the left and (50-42)/2 = 4 rows on top, so module x,y fills
        // pixels 29+3x to 31+3x and 4+3y to 6+3y.
        for (int y = 0; y < 14; y++) {
            for (int x = 0; x < 14; x++) {
                assertEquals(modules.get(x, y), scaled.get(29 + 3 * x, 4 + 3 * y));
                assertEquals(modules.get(x, y), scaled.get(31 + 3 * x, 6 + 3 * y));
            }
        }
        // Column 28 lies just left of the symbol, and 71 and 46 are the first column and row past
        // it, so these padding pixels stay unset.
        assertEquals(false, scaled.get(28, 4));
        assertEquals(false, scaled.get(71, 46));
    }

    @Test
    public void refusesEmptyContentsOtherFormatsAndNegativeSizes() {
        assertThrows(IllegalArgumentException.class, () -> new DataMatrixWriter().encode("", BarcodeFormat.DATA_MATRIX, 10, 10, null));
        assertThrows(IllegalArgumentException.class, () -> new DataMatrixWriter().encode("ABC", BarcodeFormat.QR_CODE, 10, 10, null));
        assertThrows(IllegalArgumentException.class, () -> new DataMatrixWriter().encode("ABC", BarcodeFormat.DATA_MATRIX, -1, 10, null));
    }
}
