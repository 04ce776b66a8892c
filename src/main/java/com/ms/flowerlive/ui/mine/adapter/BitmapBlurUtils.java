package com.ms.flowerlive.ui.mine.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v8.renderscript.Allocation;
import android.support.v8.renderscript.Element;
import android.support.v8.renderscript.RenderScript;
import android.support.v8.renderscript.ab;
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
		Bitmap outputBitmap = Bitmap.createBitmap(inputBitmap);

		RenderScript rs = RenderScript.create(context);
		ab theIntrinsic = ab.a(rs, Element.F(rs));
		Allocation tmpIn = Allocation.b(rs, inputBitmap);
		Allocation tmpOut = Allocation.b(rs, outputBitmap);
		theIntrinsic.a(blurRadius);
		theIntrinsic.b(tmpIn);
		theIntrinsic.c(tmpOut);
		tmpOut.b(outputBitmap);
		return outputBitmap;
	}
}
