/*
 * Static Android image helpers with no shared state. displayImage hands the request to the
 * Universal Image Loader singleton and forwards its outcome to an optional LoadCallback. fastBlur
 * copies the pixels into an int array, runs blurPass over rows and then over columns, and writes
 * the result back. The loading dialog and the alpha helper stand alone.
 */
package com.jalnevan.laborunion.util;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalnevan.laborunion.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

/**
 * Image helpers: the loading dialog, loading an image with a callback, blur and title colour.
 */
public class ImageUtils {

	/** A dialog with a spinner and message; callers show it and later change msgText. */
	public static Dialog createLoadingDialog(Context context, String message) {
		// The R.style.LoadingDialog theme sets the look; the message goes into the msgText view of
		// the dialog_wait layout.
		Dialog dialog = new Dialog(context, R.style.LoadingDialog);
		dialog.setContentView(R.layout.dialog_wait);
		((TextView) dialog.findViewById(R.id.msgText)).setText(message);
		// The back key can cancel the dialog, but a tap outside it does not.
		dialog.setCancelable(true);
		dialog.setCanceledOnTouchOutside(false);
		return dialog;
	}

	/** Shows url in view and reports the outcome to callback; cache keeps it in memory and on disk. */
	public static void displayImage(String url, ImageView view, Context context, final LoadCallback callback, boolean cache) {
		// RGB_565 stores 2 bytes per pixel and no alpha, so transparent images lose their
		// transparency.
		DisplayImageOptions options = new DisplayImageOptions.Builder().cacheInMemory(cache).cacheOnDisk(cache)
				.bitmapConfig(Bitmap.Config.RGB_565).build();
		// Only the failure and completion events are forwarded; start and cancel use
		// SimpleImageLoadingListener's empty defaults.
		ImageLoader.getInstance().displayImage(url, view, options, new SimpleImageLoadingListener() {
			@Override
			public void onLoadingFailed(String imageUri, View v, FailReason failReason) {
				// A null callback is allowed, and the image is then just displayed.
				if (callback != null) {
					callback.onLoadFailed(imageUri, v);
				}
			}

			@Override
			public void onLoadingComplete(String imageUri, View v, Bitmap loadedImage) {
				if (callback != null) {
					callback.onLoadComplete(imageUri, v, loadedImage);
				}
			}
		});
	}

	/** color with the given opacity (0..255): a title bar fades in as the page scrolls. */
	public static int colorWithAlpha(int color, int alpha) {
		// Keeps the RGB channels and replaces the alpha: red with alpha 128 gives 0x80FF0000.
		return Color.argb(alpha, Color.red(color), Color.green(color), Color.blue(color));
	}

	/**
	 * A box blur of the given radius (two passes, rows then columns). With reuse the source bitmap
	 * is blurred in place when it is mutable; otherwise a copy is blurred.
	 */
	public static Bitmap fastBlur(Bitmap source, int radius, boolean reuse) {
		if (source == null) {
			return null;
		}
		// An immutable source, or reuse set to false, gives an ARGB_8888 mutable copy, so the
		// source is left unchanged.
		Bitmap bitmap = reuse && source.isMutable() ? source : source.copy(Bitmap.Config.ARGB_8888, true);
		// A failed copy returns null, and a radius below 1 returns the bitmap unblurred.
		if (bitmap == null || radius < 1) {
			return bitmap;
		}
		int w = bitmap.getWidth();
		int h = bitmap.getHeight();
		// Two full int arrays of w*h pixels are held at once, for example 2 × 1,000,000 ints for a
		// 1000×1000 bitmap.
		int[] pix = new int[w * h];
		bitmap.getPixels(pix, 0, w, 0, 0, w, h);
		int[] tmp = new int[w * h];
		// Row pass: length is w, there are h lines, neighbours are 1 apart and lines start w
		// apart. The result goes to tmp.
		blurPass(pix, tmp, w, h, radius, 1, w);
		// Column pass: length and lines swap, neighbours are w apart, and the result goes back
		// into pix, which setPixels writes out.
		blurPass(tmp, pix, h, w, radius, w, 1);
		bitmap.setPixels(pix, 0, w, 0, 0, w, h);
		return bitmap;
	}

	/** Averages each pixel with its neighbours along one axis; step walks the axis, lineStep the lines. */
	private static void blurPass(int[] in, int[] out, int length, int lines, int radius, int step, int lineStep) {
		// Each output pixel costs up to 2*radius+1 reads, so the whole blur takes about
		// w*h*(2*radius+1) reads per pass.
		for (int line = 0; line < lines; line++) {
			int base = line * lineStep;
			for (int i = 0; i < length; i++) {
				int a = 0, r = 0, g = 0, b = 0, n = 0;
				// The window is clipped at the ends, so with radius 2 the pixel at i=0 averages
				// only k=0..2 (n=3), not five pixels.
				for (int k = Math.max(0, i - radius); k <= Math.min(length - 1, i + radius); k++) {
					int c = in[base + k * step];
					// The unsigned shift keeps alpha in 0..255; a signed shift would make alpha
					// above 127 negative.
					a += c >>> 24;
					r += (c >> 16) & 0xff;
					g += (c >> 8) & 0xff;
					b += c & 0xff;
					n++;
				}
				// n is at least 1 because k=i is always in the window. Integer division rounds
				// each channel down.
				out[base + i * step] = ((a / n) << 24) | ((r / n) << 16) | ((g / n) << 8) | (b / n);
			}
		}
	}
}
