/*
 * Two independent static helpers: one crops a bitmap to a centred circle with a transparent
 * outside, the other writes a bitmap to a folder as a PNG file.
 */
package cn.garrenix.chexingwuyou.utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.net.Uri;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 头像图片处理：裁成圆形、保存为png
 */
public class AvatarUtils {

    private AvatarUtils() {
        throw new UnsupportedOperationException("cannot be instantiated");
    }

    /**
     * 取图片中间的正方形并裁成圆形，圆外透明
     *
     * @param uri 图片来源，仅记日志
     */
    public static Bitmap toRoundBitmap(Bitmap bitmap, Uri uri) {
        KLog.i("toRoundBitmap", uri);
        // The crop square's side is the shorter edge, centred. For a 300x200 image, size is 200,
        // left is 50 and top is 0.
        int size = Math.min(bitmap.getWidth(), bitmap.getHeight());
        int left = (bitmap.getWidth() - size) / 2;
        int top = (bitmap.getHeight() - size) / 2;
        Bitmap output = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        // The circle is drawn first as an opaque mask on the transparent ARGB_8888 output. SRC_IN
        // then keeps source pixels only where that mask is, so everything outside the circle stays
        // transparent.
        canvas.drawCircle(size / 2f, size / 2f, size / 2f, paint);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        // The source rect picks the centred square and the destination is the same size, so the
        // image is cropped but not scaled.
        canvas.drawBitmap(bitmap, new Rect(left, top, left + size, top + size), new Rect(0, 0, size, size), paint);
        return output;
    }

    /**
     * 把图片保存为dir/fileName.png
     *
     * @return 文件路径，失败时返回null
     */
    public static String savePhoto(Bitmap bitmap, String dir, String fileName) {
        File folder = new File(dir);
        // Missing folders are created. null is returned only when the folder is absent and cannot
        // be made.
        if (!folder.exists() && !folder.mkdirs()) {
            KLog.e("创建目录失败", dir);
            return null;
        }
        // An existing file with the same name is overwritten.
        File file = new File(folder, fileName + ".png");
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            // PNG is lossless, so the quality value of 100 has no effect. A false return from
            // compress yields null.
            if (!bitmap.compress(Bitmap.CompressFormat.PNG, 100, out)) {
                return null;
            }
            out.flush();
            return file.getAbsolutePath();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            // Runs on every path, including the early null returns, so the stream is always
            // closed.
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
