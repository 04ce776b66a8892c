package com.ms.flowerlive.util.imageloader;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.os.Build;
import android.widget.ImageView;

import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;

/**
 * Loads pictures into image views with Glide: from a URL, a file path or a drawable resource,
 * with an optional placeholder (shown while loading and on failure), cropped to a circle or with
 * rounded corners where asked.
 */
public class ImageLoader {

    private static boolean gone(Context context) {
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            return activity.isFinishing()
                    || (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && activity.isDestroyed());
        }
        return context == null;
    }

    private static DrawableRequestBuilder<Object> request(Context context, Object model, int placeholder) {
        DrawableRequestBuilder<Object> builder = Glide.with(context).load(model).crossFade();
        if (placeholder != 0) {
            builder = builder.placeholder(placeholder).error(placeholder);
        }
        return builder;
    }

    private static void into(Context context, Object model, int placeholder, ImageView view) {
        if (view == null || gone(context)) {
            return;
        }
        request(context, model, placeholder).into(view);
    }

    // ---- plain ----

    public static void load(Context context, String url, ImageView view) {
        into(context, url, 0, view);
    }

    public static void load(Context context, String url, int placeholder, ImageView view) {
        into(context, url, placeholder, view);
    }

    public static void load(Context context, int resId, ImageView view) {
        into(context, resId, 0, view);
    }

    public static void loadImage(Context context, String url, ImageView view) {
        into(context, url, 0, view);
    }

    public static void loadImage(Context context, String url, int placeholder, ImageView view) {
        into(context, url, placeholder, view);
    }

    public static void loadImageRes(Context context, int resId, ImageView view) {
        into(context, resId, 0, view);
    }

    /**
     * Loads any model Glide takes: a URL or path, a resource id, a file or a URI.
     */
    public static void loadImageModel(Context context, Object model, ImageView view) {
        into(context, model, 0, view);
    }

    public static void display(Context context, String url, ImageView view) {
        into(context, url, 0, view);
    }

    public static void display(Context context, String url, int placeholder, ImageView view) {
        into(context, url, placeholder, view);
    }

    public static void displayImage(Context context, String url, int placeholder, ImageView view) {
        into(context, url, placeholder, view);
    }

    public static void displayWithPlaceholder(Context context, String url, int placeholder, ImageView view) {
        into(context, url, placeholder, view);
    }

    public static void loadWithPlaceholder(Context context, String url, int placeholder, ImageView view) {
        into(context, url, placeholder, view);
    }

    public static void loadImageWithPlaceholder(Context context, String url, int placeholder, ImageView view) {
        into(context, url, placeholder, view);
    }

    public static void loadAvatar(Context context, String url, int placeholder, ImageView view) {
        into(context, url, placeholder, view);
    }

    public static void loadHeadImage(Context context, String url, int placeholder, ImageView view) {
        into(context, url, placeholder, view);
    }

    public static void loadPhoto(Context context, String url, int placeholder, ImageView view) {
        into(context, url, placeholder, view);
    }

    public static void loadBackground(Context context, String url, ImageView view) {
        into(context, url, 0, view);
    }

    public static void loadCover(Context context, String url, ImageView view) {
        into(context, url, 0, view);
    }

    // ---- shaped ----

    public static void loadCircle(Context context, String url, int placeholder, ImageView view) {
        if (view == null || gone(context)) {
            return;
        }
        request(context, url, placeholder).bitmapTransform(new CenterCrop(context), new Rounded(context, -1)).into(view);
    }

    /**
     * @param radius corner radius in pixels
     */
    public static void loadRounded(Context context, String url, int radius, ImageView view) {
        if (view == null || gone(context)) {
            return;
        }
        request(context, url, 0).bitmapTransform(new CenterCrop(context), new Rounded(context, radius)).into(view);
    }

    public static void loadRoundedImage(Context context, String url, int radius, ImageView view) {
        loadRounded(context, url, radius, view);
    }

    /**
     * Clips a bitmap to rounded corners; a negative radius clips it to a circle.
     */
    private static class Rounded extends BitmapTransformation {
        private final int radius;

        Rounded(Context context, int radius) {
            super(context);
            this.radius = radius;
        }

        @Override
        protected Bitmap transform(BitmapPool pool, Bitmap source, int outWidth, int outHeight) {
            int w = source.getWidth();
            int h = source.getHeight();
            Bitmap result = pool.get(w, h, Bitmap.Config.ARGB_8888);
            if (result == null) {
                result = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            }
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint.setShader(new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
            Canvas canvas = new Canvas(result);
            if (radius < 0) {
                float r = Math.min(w, h) / 2f;
                canvas.drawCircle(w / 2f, h / 2f, r, paint);
            } else {
                canvas.drawRoundRect(new RectF(0, 0, w, h), radius, radius, paint);
            }
            return result;
        }

        @Override
        public String getId() {
            return "flowerlive.Rounded." + radius;
        }
    }
}
