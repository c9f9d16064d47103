// Stand-in for GPUImage's GPUImageOverlayBlendFilter: blends on the CPU instead of a shader.
package jp.co.cyberagent.android.gpuimage;

import android.graphics.Bitmap;
import android.graphics.Color;

/**
 * Overlay-blends a picture, scaled to the source's size, onto the source. The source's alpha is
 * kept.
 */
public class GPUImageOverlayBlendFilter extends GPUImageFilter {
    private Bitmap mBitmap;
    private int[] mOverlayPixels;

    public void setBitmap(Bitmap bitmap) {
        this.mBitmap = bitmap;
    }

    void onInit(int width, int height) {
        Bitmap scaled = Bitmap.createScaledBitmap(this.mBitmap, width, height, true);
        this.mOverlayPixels = new int[width * height];
        scaled.getPixels(this.mOverlayPixels, 0, width, 0, 0, width, height);
    }

    int filterPixel(int color, int index) {
        int overlay = this.mOverlayPixels[index];
        return Color.argb(Color.alpha(color),
                blend(Color.red(color), Color.red(overlay)),
                blend(Color.green(color), Color.green(overlay)),
                blend(Color.blue(color), Color.blue(overlay)));
    }

    /**
     * Overlay of one channel, with a the source and b the overlay scaled to 0..1: 2ab where
     * a < 1/2, else 1 - 2(1 - a)(1 - b).
     */
    private static int blend(int source, int overlay) {
        float a = source / 255f;
        float b = overlay / 255f;
        float result = a < 0.5f ? 2 * a * b : 1 - 2 * (1 - a) * (1 - b);
        return Math.round(result * 255);
    }
}
