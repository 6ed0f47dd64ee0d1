/*
 * A Glide transformation that rounds bitmap corners by a fixed pixel radius. Glide compares
 * transformations with equals and hashCode. It keys cached results by updateDiskCacheKey. All
 * three come from the class name and radius, so different radii never share a cached bitmap.
 */
package transform;

import android.graphics.Bitmap;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

/** Rounds an image's corners by a radius in pixels. */
public class RoundedCornersTransform extends BitmapTransformation {
    private final int radiusPx;

    public RoundedCornersTransform(int radiusPx) {
        this.radiusPx = radiusPx;
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        // outWidth and outHeight are not used; the bitmap is rounded at its incoming size.
        return TransformationUtils.roundedCorners(pool, toTransform, radiusPx);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof RoundedCornersTransform && ((RoundedCornersTransform) o).radiusPx == radiusPx;
    }

    @Override
    public int hashCode() {
        // Built from the same string as the disk cache key, so equal transforms hash alike.
        return ("transform.RoundedCornersTransform" + radiusPx).hashCode();
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        messageDigest.update(("transform.RoundedCornersTransform" + radiusPx).getBytes(StandardCharsets.UTF_8));
    }
}
