package creatives.com.customcropping.AutoResize;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * Shared frame of the stickers placed on EditActivity's layout: the content view, a border around
 * it and a delete control at the top left corner that removes the sticker from its parent. The
 * border and the controls show only while the sticker is selected, and a new sticker starts
 * selected. A finger drags the whole sticker by translation once it moves beyond touch slop; a
 * down and up without a drag is a click (performClick), after which the sticker is selected again.
 */
public class StickerFrame extends FrameLayout {

    protected final View content;
    protected final int controlSize;
    private final GradientDrawable border = new GradientDrawable();
    private final ArrayList<View> controls = new ArrayList<>();
    private final int touchSlop;
    private float downX, downY, lastX, lastY;
    private boolean dragging;

    protected StickerFrame(Context context, View content) {
        super(context);
        float density = getResources().getDisplayMetrics().density;
        controlSize = (int) (24 * density);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        border.setStroke((int) (2 * density), Color.WHITE);

        // The content sits half a control inside the frame, so the corner controls fit in it.
        this.content = content;
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.setMargins(controlSize / 2, controlSize / 2, controlSize / 2, controlSize / 2);
        addView(content, params);

        TextView delete = new TextView(context);
        delete.setText("\u00d7");
        delete.setTextColor(Color.WHITE);
        delete.setGravity(Gravity.CENTER);
        delete.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                ((ViewGroup) getParent()).removeView(StickerFrame.this);
            }
        });
        addControl(delete, Color.RED, Gravity.TOP | Gravity.LEFT);
        setSelectedLook(true);
    }

    /**
     * Adds a round control of controlSize at the given corner; it shows only while selected.
     */
    protected void addControl(View control, int color, int gravity) {
        GradientDrawable circle = new GradientDrawable();
        circle.setShape(GradientDrawable.OVAL);
        circle.setColor(color);
        control.setBackground(circle);
        addView(control, new LayoutParams(controlSize, controlSize, gravity));
        controls.add(control);
    }

    private void setSelectedLook(boolean selected) {
        content.setBackground(selected ? border : null);
        for (View control : controls) {
            control.setVisibility(selected ? VISIBLE : INVISIBLE);
        }
    }

    public void disableAll() {
        setSelectedLook(false);
    }

    // Raw coordinates, since the sticker itself moves under the finger.
    private void startTouch(MotionEvent event) {
        downX = lastX = event.getRawX();
        downY = lastY = event.getRawY();
        dragging = false;
        setSelectedLook(true);
    }

    private boolean isDragging(MotionEvent event) {
        if (!dragging && Math.hypot(event.getRawX() - downX, event.getRawY() - downY) > touchSlop) {
            dragging = true;
        }
        return dragging;
    }

    /**
     * Sees every touch before the children: a touch that a child takes (the text field) is still
     * taken over once it becomes a drag.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            startTouch(event);
        } else if (event.getActionMasked() == MotionEvent.ACTION_MOVE) {
            return isDragging(event);
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // ACTION_DOWN was already taken in onInterceptTouchEvent, which sees every down.
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                if (isDragging(event)) {
                    setTranslationX(getTranslationX() + event.getRawX() - lastX);
                    setTranslationY(getTranslationY() + event.getRawY() - lastY);
                    lastX = event.getRawX();
                    lastY = event.getRawY();
                }
                break;
            case MotionEvent.ACTION_UP:
                if (!dragging) {
                    performClick();
                    setSelectedLook(true);
                }
                break;
        }
        return true;
    }
}
