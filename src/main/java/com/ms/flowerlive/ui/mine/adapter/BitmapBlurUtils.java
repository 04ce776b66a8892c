package com.ms.flowerlive.ui.mine.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

public class BitmapBlurUtils
{

	private static final int DEFAULT_BLUR_RADIUS = 20;
	private static final int SCALED_WIDTH = 100;
	private static final int SCALED_HEIGHT = 100;


	/**
	 * Blur image reference to target imageview.
	 *
	 * @param imageView    ImageView
	 * @param targetBitmap Blur it
	 */
	public static void blurInto(ImageView imageView, Bitmap targetBitmap)
	{
		blurInto(imageView, targetBitmap, DEFAULT_BLUR_RADIUS);
	}

	/**
	 * Blur image reference to target imageview.
	 *
	 * @param imageView    ImageView
	 * @param targetBitmap Blur it
	 * @param radius       Blur radius
	 */
	public static void blurInto(ImageView imageView, Bitmap targetBitmap, int radius)
	{
		// Blurs synchronously on the caller's thread and sets the result on the view.
		imageView.setImageBitmap(blur(imageView.getContext(), targetBitmap, radius));
	}

	/**
	 * Blur bitmap
	 */
	public static Bitmap blur(Context context, Bitmap image)
	{
		return blur(context, image, DEFAULT_BLUR_RADIUS);
	}

	/**
	 * Blur bitmap, scaled down to 100x100 first
	 */
	public static Bitmap blur(Context context, Bitmap image, int blurRadius)
	{
		// Every input is stretched to 100x100 whatever its aspect ratio, so the output is always
		// 100x100. The radius applies to this small image, which also caps the work per call.
		Bitmap inputBitmap = Bitmap.createScaledBitmap(image, SCALED_WIDTH, SCALED_HEIGHT, false);
		int[] pixels = new int[SCALED_WIDTH * SCALED_HEIGHT];
		inputBitmap.getPixels(pixels, 0, SCALED_WIDTH, 0, 0, SCALED_WIDTH, SCALED_HEIGHT);
		// A Gaussian blur as RenderScript's blur intrinsic does it (which isn't served): rows, then columns.
		pixels = gaussianPass(pixels, blurRadius, true);
		pixels = gaussianPass(pixels, blurRadius, false);
		return Bitmap.createBitmap(pixels, SCALED_WIDTH, SCALED_HEIGHT, Bitmap.Config.ARGB_8888);
	}

	/**
	 * One direction of a Gaussian blur (sigma 0.4 * radius + 0.6) over SCALED_WIDTH x SCALED_HEIGHT
	 * ARGB pixels; the edge pixels repeat outwards.
	 */
	private static int[] gaussianPass(int[] src, int radius, boolean horizontal)
	{
		float sigma = 0.4f * radius + 0.6f;
		float[] kernel = new float[2 * radius + 1];
		float sum = 0;
		for (int i = -radius; i <= radius; i++) {
			kernel[i + radius] = (float) Math.exp(-(i * i) / (2 * sigma * sigma));
			sum += kernel[i + radius];
		}
		int[] out = new int[src.length];
		for (int y = 0; y < SCALED_HEIGHT; y++) {
			for (int x = 0; x < SCALED_WIDTH; x++) {
				float a = 0, r = 0, g = 0, b = 0;
				for (int i = -radius; i <= radius; i++) {
					int sx = horizontal ? Math.min(SCALED_WIDTH - 1, Math.max(0, x + i)) : x;
					int sy = horizontal ? y : Math.min(SCALED_HEIGHT - 1, Math.max(0, y + i));
					int p = src[sy * SCALED_WIDTH + sx];
					float k = kernel[i + radius] / sum;
					a += (p >>> 24) * k;
					r += ((p >> 16) & 0xff) * k;
					g += ((p >> 8) & 0xff) * k;
					b += (p & 0xff) * k;
				}
				out[y * SCALED_WIDTH + x] = (Math.round(a) << 24) | (Math.round(r) << 16) | (Math.round(g) << 8) | Math.round(b);
			}
		}
		return out;
	}
}
