/*
 * Loads a bitmap from a content Uri in two passes. The first decodes only the bounds, and the
 * second decodes the pixels at a power-of-two sample size chosen from those bounds. The stream is
 * reopened for each pass.
 */
package cn.garrenix.chexingwuyou.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import java.io.IOException;
import java.io.InputStream;

/**
 * 从Uri读取图片
 */
public class PictureDeal {

    private PictureDeal() {
        throw new UnsupportedOperationException("cannot be instantiated");
    }

    /**
     * 读取Uri指向的图片，宽高超过maxWidth、maxHeight时按2的倍数缩小；为0时不限制
     *
     * @return 图片，无法解码时返回null
     * @throws IOException 读取失败
     */
    public static Bitmap getBitmapFormUri(Context context, Uri uri, int maxWidth, int maxHeight) throws IOException {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        decode(context, uri, options);
        int sampleSize = 1;
        // Doubles the sample size while halving once more still meets a limit. For a width of 4000
        // and maxWidth 1000: 2000 ≥ 1000 gives 2, 1000 ≥ 1000 gives 4, and 500 stops the loop, so
        // about 1000 pixels are decoded.
        while ((maxWidth > 0 && options.outWidth / (sampleSize * 2) >= maxWidth)
                || (maxHeight > 0 && options.outHeight / (sampleSize * 2) >= maxHeight)) {
            sampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sampleSize;
        return decode(context, uri, options);
    }

    private static Bitmap decode(Context context, Uri uri, BitmapFactory.Options options) throws IOException {
        InputStream input = context.getContentResolver().openInputStream(uri);
        if (input == null) {
            throw new IOException("无法打开 " + uri);
        }
        try {
            return BitmapFactory.decodeStream(input, null, options);
        } finally {
            // Closed in finally, even when decoding throws.
            input.close();
        }
    }
}
