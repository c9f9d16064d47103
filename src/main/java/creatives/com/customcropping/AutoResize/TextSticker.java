package creatives.com.customcropping.AutoResize;

import android.content.Context;
import android.graphics.Typeface;
import android.widget.EditText;

/**
 * A text sticker: the user types into textViewArt, which grows with its text. It moves and is
 * deleted like ImagerSticker; a touch on the text that is not a drag goes to the text field.
 */
public class TextSticker extends StickerFrame {

    public EditText textViewArt;

    public TextSticker(Context context, int id) {
        super(context, new EditText(context));
        textViewArt = (EditText) content;
        textViewArt.setHint("Text");
    }

    public void setColorText(int color) {
        textViewArt.setTextColor(color);
    }

    public void setFont(Typeface typeface) {
        textViewArt.setTypeface(typeface);
    }

    @Override
    public void disableAll() {
        super.disableAll();
        textViewArt.clearFocus();
    }
}
