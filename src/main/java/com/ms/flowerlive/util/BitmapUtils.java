package com.ms.flowerlive.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.provider.MediaStore;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Bitmaps from views and drawables, saving them, and the reduced copy of a picture that is sent
 * in its place.
 */
public class BitmapUtils {

    /** The longest side of a reduced copy. */
    private static final int SMALL_PIC_SIDE = 1280;

    public static Bitmap drawableToBitmap(Drawable drawable) {
        if (drawable instanceof BitmapDrawable && ((BitmapDrawable) drawable).getBitmap() != null) {
            return ((BitmapDrawable) drawable).getBitmap();
        }
        int w = Math.max(1, drawable.getIntrinsicWidth());
        int h = Math.max(1, drawable.getIntrinsicHeight());
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, w, h);
        drawable.draw(canvas);
        return bitmap;
    }

    /**
     * What a view shows, drawn at its laid-out size (at least 1x1).
     */
    public static Bitmap viewToBitmap(View view) {
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, view.getWidth()), Math.max(1, view.getHeight()),
                Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    /**
     * Draws a view and saves it as a JPEG; returns the file's path, or null.
     */
    public static String saveViewToFile(View view) {
        return AppUtils2.saveBitmap(viewToBitmap(view), FileUtils.getScreenShotDir(), "view_" + System.currentTimeMillis());
    }

    /**
     * Adds a bitmap to the phone's gallery and says whether that worked.
     */
    public static void saveBitmap(Context context, Bitmap bitmap) {
        String uri = null;
        if (bitmap != null) {
            uri = MediaStore.Images.Media.insertImage(context.getContentResolver(), bitmap,
                    "poster_" + System.currentTimeMillis(), "");
        }
        ToastUtils.show(context, uri != null ? "图片已保存到相册" : "图片保存失败");
    }

    /**
     * The path of a reduced JPEG copy of a picture (longest side at most 1280 px), made in the
     * cache folder on the first call. The file is missing when the picture can't be decoded, and
     * callers then use the original.
     */
    public static String getSmallPicPath(String path) {
        File small = new File(FileUtils.getCacheDirPath(), "small_" + FileNameUtils.md5(path) + ".jpg");
        if (small.exists() || path == null) {
            return small.getAbsolutePath();
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int side = Math.max(options.outWidth, options.outHeight);
        if (side <= 0) {
            return small.getAbsolutePath();
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = 1;
        while (side / (options.inSampleSize * 2) >= SMALL_PIC_SIDE) {
            options.inSampleSize *= 2;
        }
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        if (bitmap == null) {
            return small.getAbsolutePath();
        }
        int decoded = Math.max(bitmap.getWidth(), bitmap.getHeight());
        if (decoded > SMALL_PIC_SIDE) {
            bitmap = Bitmap.createScaledBitmap(bitmap,
                    Math.max(1, (int) ((long) bitmap.getWidth() * SMALL_PIC_SIDE / decoded)),
                    Math.max(1, (int) ((long) bitmap.getHeight() * SMALL_PIC_SIDE / decoded)), true);
        }
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(small);
            if (!bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out)) {
                throw new IOException("compress failed");
            }
        } catch (IOException e) {
            small.delete();
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException ignored) {
                    small.delete();
                }
            }
        }
        return small.getAbsolutePath();
    }

    /**
     * The picture to show for a local image: its reduced copy when there is one, else itself.
     */
    public static String getImagePath(String path) {
        File small = new File(getSmallPicPath(path));
        return small.exists() ? small.getAbsolutePath() : path;
    }
}
