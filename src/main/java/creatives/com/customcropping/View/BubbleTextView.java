/*
 * Adds a text string and its own paint to StickerView, drawing the text after the picture. It
 * overrides StickerView's three touch hooks without calling super, so touches are reported to this
 * class's OperationListener and never to the one set through StickerView.
 */
package creatives.com.customcropping.View;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.TypedValue;

/**
 * A StickerView whose picture is a bubble with text drawn centred on it. Besides editing and
 * raising, a tap on the bubble (down and up without a drag) is reported as onClick.
 */
public class BubbleTextView extends StickerView {

    public interface OperationListener {
        void onDeleteClick();

        void onEdit(BubbleTextView bubbleTextView);

        void onClick(BubbleTextView bubbleTextView);

        void onTop(BubbleTextView bubbleTextView);
    }

    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private String mStr = "";
    private OperationListener mOperationListener;

    public BubbleTextView(Context context, int textColor, long id) {
        super(context);
        mTextPaint.setColor(textColor);
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        // 18 sp is converted to pixels with the screen's scaled density.
        mTextPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 18,
                getResources().getDisplayMetrics()));
    }

    public void setText(String text) {
        mStr = text;
        invalidate();
    }

    public String getmStr() {
        return mStr;
    }

    public void setcolor(int color) {
        mTextPaint.setColor(color);
        invalidate();
    }

    public void setFont(String path) {
        // The path is relative to the assets folder, and the typeface is loaded again on each
        // call.
        mTextPaint.setTypeface(Typeface.createFromAsset(getContext().getAssets(), path));
        invalidate();
    }

    public void setOperationListener(OperationListener operationListener) {
        mOperationListener = operationListener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Ascent is negative and descent positive, so this centres the glyphs vertically; e.g.
        // ascent -40 and descent 10 put the baseline 15 below centre. Align.CENTER handles the
        // horizontal centring.
        float baseline = mRect.centerY() - (mTextPaint.ascent() + mTextPaint.descent()) / 2;
        canvas.drawText(mStr, mRect.centerX(), baseline, mTextPaint);
    }

    @Override
    protected void onDeleteTouched() {
        if (mOperationListener != null) {
            mOperationListener.onDeleteClick();
        }
    }

    @Override
    protected void onPictureTouched() {
        if (mOperationListener != null) {
            // onEdit comes before onTop, in the same order as StickerView.
            mOperationListener.onEdit(this);
            mOperationListener.onTop(this);
        }
    }

    @Override
    protected void onTapped() {
        if (mOperationListener != null) {
            // Reached only when the finger went up within touch slop of where it went down.
            mOperationListener.onClick(this);
        }
    }
}
