/*
 * Draws one drawable inside mRect, the rectangle that placement, drawing, hit testing and dragging
 * all share. centre sizes and places mRect once the view has a width, onDraw paints the drawable
 * and, in edit mode, the frame and delete control, and onTouchEvent hit-tests the delete control
 * before the picture and then moves mRect with the finger. The touch outcomes go through three
 * overridable hooks, so subclasses can redirect them.
 */
package creatives.com.customcropping.View;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

/**
 * A picture laid over the whole editing layout. It starts centred, scaled down to fit when it is
 * larger than the view. In edit mode a border is drawn around it and a delete control, a red
 * circle with an X, is centred on its top left corner. A finger on the picture drags it; touches
 * outside the picture and the delete control are left to the views below.
 */
public class StickerView extends View {

    public interface OperationListener {
        void onDeleteClick();

        void onEdit(StickerView stickerView);

        void onTop(StickerView stickerView);
    }

    /**
     * Picture bounds in view coordinates; BubbleTextView also centres its text on it.
     */
    protected final RectF mRect = new RectF();
    private final Paint mFramePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mDeletePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Radius of the delete circle and of its touch area.
     */
    private final float mDeleteRadius;
    private final int mTouchSlop;
    private Drawable mDrawable;
    private boolean mInEdit;
    private OperationListener mOperationListener;
    /**
     * True only between a down on the picture and the following up; moves are ignored otherwise.
     */
    private boolean mTouching;
    /**
     * Set once the finger goes farther than touch slop from the down point; it decides tap versus
     * drag.
     */
    private boolean mMoved;
    private float mDownX, mDownY, mLastX, mLastY;

    public StickerView(Context context) {
        super(context);
        float density = getResources().getDisplayMetrics().density;
        mDeleteRadius = 12 * density;
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mFramePaint.setStyle(Paint.Style.STROKE);
        mFramePaint.setStrokeWidth(2 * density);
        mFramePaint.setColor(Color.WHITE);
        // The circle is drawn with the paint's default fill; the stroke width applies to the X
        // lines.
        mDeletePaint.setStrokeWidth(2 * density);
    }

    public void setImageResource(int resId) {
        mDrawable = ContextCompat.getDrawable(getContext(), resId);
        // Before the first layout centre does nothing, and onSizeChanged places the picture
        // instead.
        centre();
    }

    public void setInEdit(boolean inEdit) {
        mInEdit = inEdit;
        invalidate();
    }

    public void setOperationListener(OperationListener operationListener) {
        mOperationListener = operationListener;
    }

    // Leaves room for the delete control when the picture has to be scaled down.
    private void centre() {
        if (mDrawable == null || getWidth() == 0) {
            return;
        }
        float width = mDrawable.getIntrinsicWidth();
        float height = mDrawable.getIntrinsicHeight();
        // Scale is capped at 1, so small pictures are never enlarged. E.g. view 1080x1920 at
        // density 3 (radius 36) and drawable 2000x1000: min(1, 1008/2000, 1848/1000) = 0.504,
        // giving 1008x504.
        float scale = Math.min(1f, Math.min((getWidth() - 2 * mDeleteRadius) / width,
                (getHeight() - 2 * mDeleteRadius) / height));
        mRect.set(0, 0, width * scale, height * scale);
        // In that example the left offset is (1080-1008)/2 = 36, exactly one radius, so the delete
        // circle stays on screen.
        mRect.offset((getWidth() - mRect.width()) / 2, (getHeight() - mRect.height()) / 2);
        invalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Runs only when the view first gets a width; later size changes leave a dragged picture
        // where it is.
        if (oldw == 0) {
            centre();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mDrawable == null) {
            return;
        }
        // Bounds are rounded on every frame because dragging moves mRect by fractional amounts.
        mDrawable.setBounds(Math.round(mRect.left), Math.round(mRect.top),
                Math.round(mRect.right), Math.round(mRect.bottom));
        mDrawable.draw(canvas);
        if (mInEdit) {
            canvas.drawRect(mRect, mFramePaint);
            float r = mDeleteRadius;
            mDeletePaint.setColor(Color.RED);
            canvas.drawCircle(mRect.left, mRect.top, r, mDeletePaint);
            mDeletePaint.setColor(Color.WHITE);
            // The X's strokes reach half a radius each way from the corner, e.g. 18 px for a
            // radius of 36.
            canvas.drawLine(mRect.left - r / 2, mRect.top - r / 2, mRect.left + r / 2, mRect.top + r / 2, mDeletePaint);
            canvas.drawLine(mRect.left - r / 2, mRect.top + r / 2, mRect.left + r / 2, mRect.top - r / 2, mDeletePaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Checked first, so the part of the circle that overlaps the picture deletes
                // instead of dragging.
                if (mInEdit && Math.hypot(x - mRect.left, y - mRect.top) <= mDeleteRadius) {
                    mTouching = false;
                    onDeleteTouched();
                    return true;
                }
                if (!mRect.contains(x, y)) {
                    // Declining the down lets the rest of this gesture go to the views below.
                    return false;
                }
                mTouching = true;
                mMoved = false;
                mDownX = mLastX = x;
                mDownY = mLastY = y;
                // Fires on every down on the picture, before it is known whether the touch will be
                // a tap or a drag.
                onPictureTouched();
                return true;
            case MotionEvent.ACTION_MOVE:
                if (mTouching) {
                    // The picture follows the finger from the first move, so a small jitter within
                    // slop still shifts it yet counts as a tap.
                    mRect.offset(x - mLastX, y - mLastY);
                    mLastX = x;
                    mLastY = y;
                    if (Math.hypot(x - mDownX, y - mDownY) > mTouchSlop) {
                        mMoved = true;
                    }
                    invalidate();
                }
                return true;
            case MotionEvent.ACTION_UP:
                // E.g. with a slop of 24 px, an up after a 10 px move is a tap.
                if (mTouching && !mMoved) {
                    onTapped();
                }
                mTouching = false;
                return true;
        }
        return true;
    }

    // Hooks for the touch outcomes; BubbleTextView reports them to its own listener.
    protected void onDeleteTouched() {
        if (mOperationListener != null) {
            mOperationListener.onDeleteClick();
        }
    }

    protected void onPictureTouched() {
        if (mOperationListener != null) {
            mOperationListener.onEdit(this);
            mOperationListener.onTop(this);
        }
    }

    protected void onTapped() {
    }
}
