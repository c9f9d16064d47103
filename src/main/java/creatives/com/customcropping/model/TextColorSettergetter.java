package creatives.com.customcropping.model;

import android.graphics.Bitmap;

/**
 * Static holder shared between screens: the font chosen in FontRecyclerAdapter, and the picture
 * EditActivity saves for FilterActivity to show and filter.
 */
public class TextColorSettergetter {
    private static String font;
    private static Bitmap bitmap;

    public static String getFont() {
        return font;
    }

    public static void setFont(String font) {
        TextColorSettergetter.font = font;
    }

    public static Bitmap getBitmap() {
        return bitmap;
    }

    public static void setBitmap(Bitmap bitmap) {
        TextColorSettergetter.bitmap = bitmap;
    }
}
