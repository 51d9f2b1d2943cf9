/*
 * Glide transformation that redraws a bitmap with rounded corners, optionally keeping some corners
 * square. transform takes a bitmap of the source size from Glide's pool and paints the source
 * through a BitmapShader as a rounded rectangle. It then paints square patches with the same
 * shader over each excepted corner. getId folds the radius and the four flags into the cache key,
 * so differently configured instances do not share cached results. The requested outWidth and
 * outHeight are not used.
 */
package com.nordavex.toys.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapResource;

/**
 * Glide 的圆角变换，setExceptCorner 指定哪些角保持直角。
 */
public class CornerTransform implements Transformation<Bitmap> {
    private BitmapPool mBitmapPool;
    private float radius;
    /**
     * All false by default, so every corner is rounded until setExceptCorner is called.
     */
    private boolean exceptLeftTop, exceptRightTop, exceptLeftBottom, exceptRightBottom;

    public CornerTransform(Context context, float radius) {
        this.mBitmapPool = Glide.get(context).getBitmapPool();
        this.radius = radius;
    }

    public void setExceptCorner(boolean leftTop, boolean rightTop, boolean leftBottom, boolean rightBottom) {
        this.exceptLeftTop = leftTop;
        this.exceptRightTop = rightTop;
        this.exceptLeftBottom = leftBottom;
        this.exceptRightBottom = rightBottom;
    }

    @Override
    public Resource<Bitmap> transform(Resource<Bitmap> resource, int outWidth, int outHeight) {
        Bitmap source = resource.get();
        int width = source.getWidth();
        int height = source.getHeight();
        // Reuses a pooled ARGB_8888 bitmap of exactly the source size when one is available, and
        // allocates one otherwise.
        Bitmap bitmap = mBitmapPool.get(width, height, Bitmap.Config.ARGB_8888);
        if (bitmap == null) {
            bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        }
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // Because the target is the same size as the source, the shader maps each pixel one to
        // one. CLAMP matters only at the edges.
        paint.setShader(new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        canvas.drawRoundRect(new RectF(0, 0, width, height), radius, radius, paint);
        // Each excepted corner is refilled with a radius-by-radius square drawn through the same
        // shader, which covers the rounded cut. For example, radius 20 squares the top-left by
        // filling 0 to 20 on both axes.
        if (exceptLeftTop) {
            canvas.drawRect(0, 0, radius, radius, paint);
        }
        if (exceptRightTop) {
            canvas.drawRect(width - radius, 0, width, radius, paint);
        }
        if (exceptLeftBottom) {
            canvas.drawRect(0, height - radius, radius, height, paint);
        }
        if (exceptRightBottom) {
            canvas.drawRect(width - radius, height - radius, width, height, paint);
        }
        // The result is wrapped together with the pool so that Glide can return it there when it
        // is released.
        return BitmapResource.obtain(bitmap, mBitmapPool);
    }

    @Override
    public String getId() {
        // The id must differ whenever the output would differ. For example, radius 8 with only the
        // top corners excepted gives CornerTransform8.0truetruefalsefalse.
        return "CornerTransform" + radius + exceptLeftTop + exceptRightTop + exceptLeftBottom + exceptRightBottom;
    }
}
