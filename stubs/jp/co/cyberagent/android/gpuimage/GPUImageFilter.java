// Stand-in for GPUImage's GPUImageFilter: the per-pixel work runs on the CPU instead of a shader.
package jp.co.cyberagent.android.gpuimage;

import android.graphics.Bitmap;

/**
 * Base type of the filters. On its own it passes the picture through unchanged; subclasses map
 * each pixel in filterPixel.
 */
public class GPUImageFilter {

    /**
     * Runs filterPixel over every pixel of source and returns the result as a new ARGB_8888 bitmap.
     */
    Bitmap apply(Bitmap source) {
        int width = source.getWidth();
        int height = source.getHeight();
        int[] pixels = new int[width * height];
        source.getPixels(pixels, 0, width, 0, 0, width, height);
        onInit(width, height);
        for (int i = 0; i < pixels.length; i++) {
            pixels[i] = filterPixel(pixels[i], i);
        }
        return Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888);
    }

    /**
     * Called once per picture, before filterPixel, with the picture's size.
     */
    void onInit(int width, int height) {
    }

    /**
     * Maps one ARGB color. index is the pixel's place in the row-major pixel array.
     */
    int filterPixel(int color, int index) {
        return color;
    }
}
