/*
 * Renders a string as a QR code or Data Matrix bitmap, wrapped in an RxJava Single. Empty text is
 * rejected immediately with Single.error. Otherwise encoding happens inside map when the Single is
 * subscribed: a writer is chosen by format, hints set error correction H and zero margin, and the
 * matrix is scaled by a whole-number factor into an RGB_565 bitmap drawn in two colours. Any
 * failure during encoding or drawing is logged and surfaces as EmptyContentException.
 */
package com.sellalin.jmsenduserapp.utils;

import android.graphics.Bitmap;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.Writer;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.datamatrix.DataMatrixWriter;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

import io.reactivex.Single;
import io.reactivex.functions.Function;

import java.util.EnumMap;
import java.util.Map;

import timber.log.Timber;

public class CodeGenerator {
    /**
     * The requested side length is multiplier × 128, so SMALL is 128 px and BIG is 512 px.
     */
    public enum CodeSize{
        SMALL(1),
        BIG(4);

        private static final int BASE_SIZE = 128;

        private int multiplier;
        CodeSize(int multiplier) {
            this.multiplier = multiplier;
        }

        public int getSize() {
            return multiplier * BASE_SIZE;
        }
    }

    public enum CodeFormat{
        QR_CODE,
        DATA_MATRIX
    }
    public Single<Bitmap> execute(@android.support.annotation.NonNull final CodeSize codeSize,
                                  @android.support.annotation.NonNull final String code,
                                  @android.support.annotation.NonNull final CodeFormat codeFormat,
                                  final int darkColor,
                                  final int lightColor) {
        if(TextUtils.isEmpty(code)) {
            return Single.error(new EmptyContentException());
        }

        // The integer is only a seed value; encoding runs on whatever scheduler the subscriber
        // chooses, since none is set here.
        return Single.just(1).map(new Function<Integer, Bitmap>() {
            @Override
            public Bitmap apply(@io.reactivex.annotations.NonNull Integer integer) throws Exception {
                try {
                    long time = System.currentTimeMillis();

                    Writer writer;
                    BarcodeFormat barcodeFormat;
                    // Any format other than QR_CODE, including null, uses the Data Matrix writer.
                    if (codeFormat == CodeFormat.QR_CODE) {
                        writer = new QRCodeWriter();
                        barcodeFormat = BarcodeFormat.QR_CODE;
                    } else {
                        writer = new DataMatrixWriter();
                        barcodeFormat = BarcodeFormat.DATA_MATRIX;
                    }

                    Map<EncodeHintType, Object> hintMap = createEncodeHintTypeObjectMap();

                    // Width and height are both requested at the size's side length; if the writer
                    // already returns a matrix that large, no extra scaling is applied below.
                    BitMatrix result = writer.encode(code, barcodeFormat, codeSize.getSize(), codeSize.getSize(), hintMap);

                    Bitmap bitmap = getBitmap(codeSize.getSize(), result);

                    Timber.d("QRCode generated in: " + (System.currentTimeMillis() - time) + " ms, \t for a bitmap of " + bitmap.getByteCount() / 1024 + "kb");


                    return bitmap;
                } catch (Exception ex) {
                    Timber.e(ex);
                    // Every exception, including bitmap allocation failures, is turned into
                    // EmptyContentException, and the original cause is kept only in the log.
                    throw new EmptyContentException();
                }
            }

            @NonNull
            private Map<EncodeHintType, Object> createEncodeHintTypeObjectMap() {
                Map<EncodeHintType, Object> hintMap = new EnumMap<EncodeHintType, Object>(EncodeHintType.class);
                hintMap.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.H);
                hintMap.put(EncodeHintType.MARGIN, 0); // default = 4
                return hintMap;
            }

            private Bitmap getBitmap(int size, BitMatrix bitMatrix) {
                int width = bitMatrix.getWidth();
                int height = bitMatrix.getHeight();

                // The whole-number scale is applied only when the matrix is smaller than the size
                // in both dimensions; for example, a 24×24 matrix at 128 gives 128/24 = 5 and a
                // 120×120 bitmap, so integer division can leave the result slightly under the
                // requested size.
                int bitMatrixSize = (width < size && height < size) ? size / Math.min(width, height) : 1;

                width = bitMatrixSize * width;
                height= bitMatrixSize * height;

                // RGB_565 has no alpha channel, so any transparency in darkColor or lightColor is
                // lost.
                Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565);
                for (int x = 0; x < width; x++) {
                    for (int y = 0; y < height; y++) {
                        // Each output pixel reads the module at (x/scale, y/scale); at 512×512
                        // that is 262,144 setPixel calls.
                        bitmap.setPixel(x, y, bitMatrix.get(x/bitMatrixSize, y/bitMatrixSize) ? darkColor : lightColor);
                    }
                }

                return bitmap;
            }
        });
    }

    /**
     * A non-static inner class, so each instance is bound to a CodeGenerator; the anonymous
     * Function creates it through the enclosing instance.
     */
    public class EmptyContentException extends Exception{

    }
}
