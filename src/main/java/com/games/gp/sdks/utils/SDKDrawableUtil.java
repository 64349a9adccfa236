/*
 * Loads images by classpath path through JarResLoader and keeps them in per-path caches held by
 * weak references, so the garbage collector may still reclaim them. Plain images come back as a
 * new BitmapDrawable on each call, scaled to a target density taken from the display. Nine-patch
 * images are cached as finished drawables. A single instance, created on first use, keeps the
 * Context it was first given.
 */
package com.games.gp.sdks.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.NinePatchDrawable;
import android.util.DisplayMetrics;

import java.lang.ref.WeakReference;
import java.util.HashMap;

/**
 * 与Assets有关的图片操作
 */
public class SDKDrawableUtil {

    /**
     * Set from the first getInstance call only; it is used both for loading bitmaps and for
     * reading the display density.
     */
    private Context mContext = null;
    /**
     * Maps a path to its bitmap; an entry whose bitmap has been collected, or was null, is
     * reloaded and replaced on the next request.
     */
    private final HashMap<String, WeakReference<Bitmap>> drawables = new HashMap<String, WeakReference<Bitmap>>();
    private static SDKDrawableUtil instance = null;
    
    /**
     * 9PNG
     */
    private final HashMap<String, WeakReference<Drawable>> draws = new HashMap<String, WeakReference<Drawable>>();

    private SDKDrawableUtil(final Context context) {
        this.mContext = context;
    }

    /**
     * Created lazily; later calls return the same instance and ignore their context argument.
     */
    public static SDKDrawableUtil getInstance(final Context context) {
    	if (instance == null) {
    		instance = new SDKDrawableUtil(context);
    	}
    	return instance;
    }

    /**
     * Each call wraps the shared cached bitmap in a new BitmapDrawable. If loading yields null, a
     * reference to null is cached and null is returned, and the next call tries loading again.
     */
    public Drawable getDrawable(String path) {
    	WeakReference<Bitmap> refDraw = null;
    	if (drawables.get(path) != null && drawables.get(path).get() != null) {
    		refDraw = drawables.get(path);
    	} else {
    		Bitmap draw = JarResLoader.getBitmap(this.mContext, path);
    		refDraw = new WeakReference<Bitmap>(draw);
    		drawables.put(path, refDraw);
    	}
    	Bitmap bitmap = refDraw.get();
    	if (bitmap == null) {
    		return null;
    	}
    	BitmapDrawable bitmapDrawable = new BitmapDrawable(bitmap);
    	bitmapDrawable.setTargetDensity(getTargetDensity(this.mContext));
    	return bitmapDrawable;
    }
    
    /**
     * Uses the same cache as getDrawable, then returns a filtered copy scaled by times on both
     * axes; for example, 100x40 with times 1.5 becomes 150x60. The scaled copy is not cached.
     */
    public Drawable getDrawable(String path,float times) {
    	WeakReference<Bitmap> refDraw = null;
    	if (drawables.get(path) != null && drawables.get(path).get() != null) {
    		refDraw = drawables.get(path);
    	} else {
    		Bitmap draw = JarResLoader.getBitmap(this.mContext, path);
    		refDraw = new WeakReference<Bitmap>(draw);
    		drawables.put(path, refDraw);
    	}
    	Bitmap bitmap = refDraw.get();
    	if (bitmap == null) {
    		return null;
    	}
		Matrix matrix = new Matrix();
		matrix.postScale(times, times);
		Bitmap resizeBmp = Bitmap.createBitmap(bitmap, 0, 0, 
				bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    	BitmapDrawable bitmapDrawable = new BitmapDrawable(resizeBmp);
    	bitmapDrawable.setTargetDensity(getTargetDensity(this.mContext));
    	return bitmapDrawable;
    }
    
    /**
     * Scales a given bitmap the same way; a null input is returned unchanged.
     */
    public Bitmap getBitmap(Bitmap bitmap,float times) {
    	if (bitmap == null) {
    		return bitmap;
    	}
    	Matrix matrix = new Matrix();
    	matrix.postScale(times, times);
    	Bitmap resizeBmp = Bitmap.createBitmap(bitmap, 0, 0, 
    			bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    	return resizeBmp;
    }

    /**
     * Unlike getDrawable, this caches the finished drawable, and a failed load returns null
     * without putting anything in the cache.
     */
    public Drawable getNineDrawable(String path) {
    	WeakReference<Drawable> refDraw = null;
    	if (draws.get(path) != null && draws.get(path).get() != null) {
    		refDraw = draws.get(path);
    	} else {
    		Bitmap draw = JarResLoader.getBitmap(this.mContext, path);
    		if (draw == null) {
    			return null;
    		}
    		byte[] bs = draw.getNinePatchChunk();
    		// Builds the drawable from the bitmap's nine-patch chunk, with an empty Rect for
    		// padding and no source name.
    		NinePatchDrawable patchy = new NinePatchDrawable(draw, bs,
    				new Rect(), null);
    		refDraw = new WeakReference<Drawable>(patchy);
    		draws.put(path, refDraw);
    	}
    	return refDraw.get();
    }
    //------------------------Helper------------------------
    public void fit(BitmapDrawable draw) {
    	draw.setTargetDensity(getTargetDensity(this.mContext));
    }
    
    /**
     * A density of 160 dpi becomes 120, and every other value passes through unchanged; for
     * example, 240 stays 240.
     */
    private static int getTargetDensity(Context context) {
    	int density = getCurrentDensity(context);
    	switch (density) {
		case 160:
			density = 120;
			break;

		default:
			break;
		}
    	return density;
    }
    
	/**
	 * 获取设备屏幕密度，标示
	 */
	private static int getCurrentDensity(Context context) {
		DisplayMetrics dm = new DisplayMetrics();
		// Reads the metrics through the application context, so the result does not depend on
		// which Activity the context came from.
		dm = context.getApplicationContext().getResources().getDisplayMetrics();
		return dm.densityDpi;
	}
}
