// Stand-in for GPUImage's GPUImage class: runs the filter on the CPU instead of OpenGL.
package jp.co.cyberagent.android.gpuimage;

import android.content.Context;
import android.graphics.Bitmap;

/**
 * Applies one filter to bitmaps.
 */
public class GPUImage {
    private GPUImageFilter mFilter = new GPUImageFilter();

    public GPUImage(Context context) {
    }

    public void setFilter(GPUImageFilter filter) {
        this.mFilter = filter;
    }

    /**
     * Returns a new ARGB_8888 bitmap with the filter applied; the given bitmap is not changed.
     */
    public Bitmap getBitmapWithFilterApplied(Bitmap bitmap) {
        return this.mFilter.apply(bitmap);
    }
}
