/*
 * Builds an image sticker on StickerFrame: the frame's content is an ImageView showing the
 * drawable, and a handle view carries its own touch listener. A down on the handle stores the
 * finger's raw position and the content's size, and each later move rescales from those stored
 * values by replacing the content's layout width and height.
 */
package creatives.com.customcropping.AutoResize;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

/**
 * An image sticker. Besides the shared frame it has a resize handle at the bottom right corner:
 * dragging it scales the image, keeping its proportions.
 */
public class ImagerSticker extends StickerFrame {

    /**
     * Each move is measured from this down point, not from the previous move, so the scale never
     * compounds.
     */
    private float startX, startY;
    private int startWidth, startHeight;

    public ImagerSticker(Context context, int drawableId, int id) {
        super(context, new ImageView(context));
        ((ImageView) content).setImageResource(drawableId);

        View resize = new View(context);
        resize.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getActionMasked()) {
                    case MotionEvent.ACTION_DOWN:
                        // Keeps the frame from taking this drag over to move the sticker.
                        requestDisallowInterceptTouchEvent(true);
                        startX = event.getRawX();
                        startY = event.getRawY();
                        startWidth = content.getWidth();
                        startHeight = content.getHeight();
                        break;
                    case MotionEvent.ACTION_MOVE:
                        // E.g. 200x100 content dragged 30 right and 30 down: 1 + 60/300 = 1.2,
                        // giving 240x120; dragging up-left gives a scale below 1.
                        float scale = 1 + (event.getRawX() - startX + event.getRawY() - startY)
                                / (startWidth + startHeight);
                        // The width never shrinks below one control; e.g. controlSize 48 and
                        // startWidth 200 give a floor of 0.24.
                        scale = Math.max(scale, (float) controlSize / startWidth);
                        ViewGroup.LayoutParams params = content.getLayoutParams();
                        params.width = Math.round(startWidth * scale);
                        params.height = Math.round(startHeight * scale);
                        content.setLayoutParams(params);
                        break;
                }
                // Returning true on the down keeps this gesture's moves coming to the handle.
                return true;
            }
        });
        addControl(resize, Color.BLUE, Gravity.BOTTOM | Gravity.RIGHT);
    }
}
