/*
 * Robolectric tests of the layers EditActivity adds over its photo inside the relative layout:
 * image stickers from the sticker and letter lists, text stickers, text bubbles and frames. Each
 * test starts a fresh activity on the generated photo. The helpers click buttons and list rows and
 * send four-event touch sequences into rel, reading a sticker's parts by child index: 0 is the
 * content, 1 the delete control, 2 the resize handle. A sticker counts as selected when its
 * content has a background and its controls are visible. A bubble is in edit when a red pixel sits
 * just left of its picture's corner. Each step idles the main looper before assertions.
 */
package creatives.com.customcropping;

import static org.junit.Assert.*;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PointF;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import creatives.com.customcropping.Activity.EditActivity;
import creatives.com.customcropping.Adapter.StickerRecyclerAdapter;
import creatives.com.customcropping.AutoResize.ImagerSticker;
import creatives.com.customcropping.AutoResize.TextSticker;
import creatives.com.customcropping.View.BubbleTextView;
import creatives.com.customcropping.model.Data;
import creatives.com.customcropping.model.TextColorSettergetter;

import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/** Stickers, letters, text stickers, the text bubble and frames on EditActivity's photo (issues 6, 7). */
@RunWith(RobolectricTestRunner.class)
public class StickersTest {
    /**
     * A fresh activity is assigned before every test by start.
     */
    EditActivity a;
    /**
     * The container that stickers, text and bubbles are added to; its last child is the topmost
     * layer.
     */
    RelativeLayout rel;

    @Before
    public void start() throws Exception {
        // Each test gets a new photo file and a new activity, so no sticker carries over between
        // tests.
        a = Screens.startEdit(Screens.photo());
        rel = a.findViewById(R.id.relative);
    }

    @Test
    public void stickerListPlacesSelectedStickersThatDragAndDeselect() {
        tap(R.id.imb_sticker);
        // 93 rows: the sticker list must be shown and must hold exactly that many items.
        RecyclerView list = list(R.id.stickerrecycler, 93);
        View row = null;
        for (int i = 0; i < 3; i++) {
            row = tapRow(list, i); // the third tap also loads an ad
        }
        // The three stickers carry ids 1, 2 and 3 in the order they were placed, so
        // rel.findViewById can reach each one.
        View s1 = rel.findViewById(1), s2 = rel.findViewById(2), s3 = rel.findViewById(3);
        assertTrue(s3 instanceof ImagerSticker);
        assertSame(s3, top());
        // The sticker's content shows the same bitmap as the row that was tapped.
        assertTrue(Screens.shown((ImageView) row).sameAs(Screens.shown((ImageView) part(s3, 0))));
        // Only the newest sticker is selected; placing s3 deselected s1 and s2.
        selected(false, s1, s2);
        selected(true, s3);

        touch(s3, 0, 150, 100);
        // A 150 by 100 drag moves the sticker by exactly that amount, so no slop is taken off a
        // drag.
        assertEquals(150f, s3.getTranslationX(), 0);
        assertEquals(100f, s3.getTranslationY(), 0);
        touch(s2, 0, 3, 0); // within touch slop: a tap, which selects only s2
        assertEquals(0f, s2.getTranslationX(), 0);
        selected(false, s1, s3);
        selected(true, s2);

        // A click on rel itself, outside every sticker, deselects them all.
        rel.performClick();
        selected(false, s1, s2, s3);
    }

    @Test
    public void letterListPlacesThatLetter() {
        // imb_opacity opens the letter list, which has 48 rows.
        tap(R.id.imb_opacity);
        View row = tapRow(list(R.id.recyclerview_abc, 48), 1);
        assertTrue(top() instanceof ImagerSticker);
        assertTrue(Screens.shown((ImageView) row).sameAs(Screens.shown((ImageView) part(top(), 0))));
    }

    @Test
    public void stickerHandleResizesWithinAMinimumAndDeleteControlRemoves() {
        tap(R.id.imb_sticker);
        tapRow(list(R.id.stickerrecycler, 93), 0);
        View s = top(), content = part(s, 0);
        // The sticker content starts at 96 px wide.
        assertEquals(96, content.getWidth());
        touch(s, 2, 48, 48); // scale 1 + 96 / (96 + 96)
        // Moving the handle by (48, 48) scales 96 px by 1.5, giving 144 px on both sides.
        assertEquals(144, content.getWidth());
        assertEquals(144, content.getHeight());
        touch(s, 2, -300, -300); // no smaller than a control
        // Even a large shrinking drag stops at 24 px wide and high.
        assertEquals(24, content.getWidth());
        assertEquals(24, content.getHeight());
        // Child 1 is the delete control; after the touch, the sticker is no longer a child of rel.
        touch(s, 1, 0, 0);
        assertEquals(-1, rel.indexOfChild(s));
    }

    @Test
    public void textButtonAddsStickerThatNewestStylingAppliesToAndEmptyOneGoes() {
        tap(R.id.imb_text);
        TextSticker t1 = (TextSticker) top();
        selected(true, t1);
        // Adding a text sticker shows the 31-row background list and a colour list with one row
        // per entry in color_name.
        list(R.id.recyclerview_background, 31);
        list(R.id.recyclerview_color, a.color_name.length);
        t1.textViewArt.setText("Hi");
        touch(t1, 0, 50, 0); // a drag that starts on the text field moves the sticker
        assertEquals(50f, t1.getTranslationX(), 0);

        tap(R.id.imb_text);
        TextSticker t2 = (TextSticker) top();
        Typeface font = t2.textViewArt.getTypeface(); // as t1's
        int colour = t1.textViewArt.getCurrentTextColor();
        // Styling rows apply to the newest text sticker, t2, and leave t1 unchanged.
        tapRow(list(R.id.recyclerview_background, 31), 3);
        tapRow(list(R.id.recyclerview_color, a.color_name.length), 4);
        assertNotEquals(font, t2.textViewArt.getTypeface());
        // The colour row's entry is parsed with Color.parseColor, so row 4 gives color_name[4].
        assertEquals(Color.parseColor(a.color_name[4]), t2.textViewArt.getCurrentTextColor());
        assertSame(font, t1.textViewArt.getTypeface());
        assertEquals(colour, t1.textViewArt.getCurrentTextColor());

        rel.performClick();
        ShadowLooper.idleMainLooper();
        // After the click on rel and one idle, t2, which has no text, is removed, while t1,
        // holding "Hi", stays.
        assertEquals(-1, rel.indexOfChild(t2));
        selected(false, t1);
        tapRow(list(R.id.recyclerview_background, 31), 5); // its sticker is gone: nothing to style
        assertSame(font, t1.textViewArt.getTypeface());
    }

    @Test
    public void fontButtonAddsBubbleThatTapsTypingFontsAndDeleteReach() {
        tap(R.id.imb_font);
        // The font button shows a 41-row font list and adds a bubble on top of rel.
        RecyclerView fonts = list(R.id.fontrecycler, 41);
        BubbleTextView b1 = (BubbleTextView) top();
        assertTrue(inEdit(b1, R.mipmap.text));
        tap(R.id.imb_save); // the capture shows the bubble without its edit frame
        assertFalse(inEdit(b1, R.mipmap.text));
        EditText field = a.findViewById(R.id.edtext);
        // The centre of rel, where a newly added bubble's picture lies.
        float x = rel.getWidth() / 2f, y = rel.getHeight() / 2f;
        touch(x, y, 0, 0);
        field.setText("Hey");
        // After the bubble is reached by a touch, text typed into edtext goes to that bubble.
        assertEquals("Hey", b1.getmStr());
        Bitmap before = draw(b1);
        tapRow(fonts, 0);
        // Font row 0 changes how b1 draws, compared with the bitmap drawn before.
        assertFalse(before.sameAs(draw(b1)));

        tap(R.id.imb_font);
        BubbleTextView b2 = (BubbleTextView) top();
        touch(x, y, 0, 100); // drags b2 down, out of b1's top part
        field.setText("Yo");
        touch(x, y - 50, 0, 0); // outside b2's picture: reaches b1
        // Reaching b1 puts its text back into the shared field.
        assertEquals("Hey", field.getText().toString());
        assertEquals("Hey", b1.getmStr());
        assertEquals("Yo", b2.getmStr());

        PointF corner = corner(b1, R.mipmap.text);
        touch(corner.x, corner.y, 0, 0);
        // A touch on the picture's top left corner hits the delete control, which removes b1 from
        // rel.
        assertEquals(-1, rel.indexOfChild(b1));
        assertSame(b2, top());
    }

    @Test
    public void stickerAdapterKeepsNewestInEditAndSetsAlphaAndDeletes() {
        // The adapter is built directly with two stickers, rel and the activity, then installed on
        // rcv_list.
        StickerRecyclerAdapter adapter = new StickerRecyclerAdapter(
                Arrays.asList(new Data(R.drawable.sticker1), new Data(R.drawable.sticker2)), rel, a);
        RecyclerView list = a.findViewById(R.id.rcv_list);
        list.setAdapter(adapter);
        ShadowLooper.idleMainLooper();
        tapRow(list, 0);
        View s1 = top();
        tapRow(list, 1);
        View s2 = top();
        assertFalse(inEdit(s1, R.drawable.sticker1));
        // Only the newest placed sticker is in edit.
        assertTrue(inEdit(s2, R.drawable.sticker2));
        adapter.setAlpha(40);
        // setAlpha(40) gives an alpha of 0.4 on the sticker in edit only; s1 stays fully opaque.
        assertEquals(0.4f, s2.getAlpha(), 1e-6);
        assertEquals(1f, s1.getAlpha(), 0);

        PointF corner = corner(s2, R.drawable.sticker2);
        touch(corner.x, corner.y, 0, 0);
        // The corner touch removes s2 from rel.
        assertEquals(-1, rel.indexOfChild(s2));
        touch(rel.getWidth() / 2f, rel.getHeight() / 2f, 0, 0); // a touch on s1 puts it in edit
        assertTrue(inEdit(s1, R.drawable.sticker1));
    }

    @Test
    public void frameListFramesThePhotoAndTheCaptureShowsItWithAnUnselectedSticker() {
        tap(R.id.imb_frame);
        // Four frame rows; the frame ImageView shows the tapped row's bitmap.
        RecyclerView list = list(R.id.framerecycler, 4);
        ImageView frame = a.findViewById(R.id.frame);
        View row = tapRow(list, 0);
        assertTrue(Screens.shown(frame).sameAs(Screens.shown((ImageView) row)));
        row = tapRow(list, 1);
        assertTrue(Screens.shown(frame).sameAs(Screens.shown((ImageView) row)));

        tap(R.id.imb_sticker);
        tapRow(list(R.id.stickerrecycler, 93), 0);
        View s = top(), content = part(s, 0);
        tap(R.id.imb_save);
        // Save leaves the capture in TextColorSettergetter, where it is read back.
        Bitmap b = TextColorSettergetter.getBitmap();
        assertEquals(0xFF1976D2, b.getPixel(2, b.getHeight() / 2)); // frame2's border
        int photo = Screens.pixel(b, 0.25f, 0.5f);
        // x 0.25 lies in the grey half; a tolerance of 6 around 0x80 allows for JPEG and scaling
        // drift.
        assertEquals(0x80, Color.red(photo), 6);
        assertEquals(0x80, Color.blue(photo), 6);
        // The centre of the 96 px content in rel's coordinates: the sticker's position plus the
        // content's offset, plus 48.
        int cx = (int) (s.getX() + content.getX()) + 48, cy = (int) (s.getY() + content.getY()) + 48;
        assertEquals(Screens.shown((ImageView) content).getPixel(48, 48), b.getPixel(cx, cy));
        int[] pixels = new int[b.getWidth() * b.getHeight()];
        b.getPixels(pixels, 0, b.getWidth(), 0, 0, b.getWidth(), b.getHeight());
        for (int p : pixels) {
            // No pure white or red pixel anywhere in the capture shows that neither the border nor
            // the delete control was drawn.
            assertTrue(p != Color.WHITE && p != Color.RED); // no border, no delete control
        }
    }

    void tap(int id) {
        a.findViewById(id).performClick();
        // Idling runs whatever the click posted before the test goes on.
        ShadowLooper.idleMainLooper();
    }

    RecyclerView list(int id, int count) {
        RecyclerView list = a.findViewById(id);
        // The list must be visible, not merely present, and must hold exactly the given count.
        assertTrue(list.isShown());
        assertEquals(count, list.getAdapter().getItemCount());
        return list;
    }

    View tapRow(RecyclerView list, int position) {
        // The row must already be laid out; a null holder would throw here.
        View row = list.findViewHolderForAdapterPosition(position).itemView;
        row.performClick();
        ShadowLooper.idleMainLooper();
        return row;
    }

    View top() {
        // The last child draws over the others, so it is the newest layer.
        return rel.getChildAt(rel.getChildCount() - 1);
    }

    static View part(View sticker, int i) {
        return ((ViewGroup) sticker).getChildAt(i);
    }

    /** A finger on rel: down at (x, y), moved by (dx, dy), up. */
    void touch(float x, float y, float dx, float dy) {
        // Down at the start, two moves to the end point, then up there.
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        for (int action : actions) {
            boolean down = action == MotionEvent.ACTION_DOWN;
            // Coordinates are in rel's space, since the event is handed to rel's
            // dispatchTouchEvent.
            MotionEvent e = MotionEvent.obtain(0, 0, action, down ? x : x + dx, down ? y : y + dy, 0);
            rel.dispatchTouchEvent(e);
            e.recycle();
        }
        ShadowLooper.idleMainLooper();
    }

    /** A finger on the middle of a sticker frame's child: 0 content, 1 delete, 2 resize. */
    void touch(View sticker, int i, float dx, float dy) {
        View p = part(sticker, i);
        // getX includes translation, so the touch follows a sticker that has been dragged.
        touch(sticker.getX() + p.getX() + p.getWidth() / 2f, sticker.getY() + p.getY() + p.getHeight() / 2f, dx, dy);
    }

    static void selected(boolean on, View... stickers) {
        for (View s : stickers) {
            // Selected means the content has a background; not selected means it has none.
            assertEquals(on, part(s, 0).getBackground() != null);
            for (int i = 1; i < ((ViewGroup) s).getChildCount(); i++) {
                // Every control after the content must be VISIBLE exactly when the sticker is
                // selected.
                assertEquals(on, part(s, i).getVisibility() == View.VISIBLE);
            }
        }
    }

    static Bitmap draw(View v) {
        Bitmap b = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
        v.draw(new Canvas(b));
        return b;
    }

    /** The top left corner of a StickerView's picture, centred and scaled to leave room for the control. */
    PointF corner(View v, int drawable) {
        Drawable d = a.getDrawable(drawable);
        float r = 12 * a.getResources().getDisplayMetrics().density, w = d.getIntrinsicWidth(), h = d.getIntrinsicHeight();
        // The scale is capped at 1, so the picture never grows, and it fits inside the view less
        // 2r on each axis. For example, with density 1 (r = 12), a 100x100 view and a 200x100
        // picture: s = min(76/200, 76/100) = 0.38, and the corner is (12, 31).
        float s = Math.min(1, Math.min((v.getWidth() - 2 * r) / w, (v.getHeight() - 2 * r) / h));
        return new PointF((v.getWidth() - w * s) / 2, (v.getHeight() - h * s) / 2);
    }

    /** Whether the red delete control shows left of the picture's corner. */
    boolean inEdit(View v, int drawable) {
        PointF c = corner(v, drawable);
        // The pixel 8 px left of the corner, at the corner's height, must be exactly Color.RED.
        return draw(v).getPixel((int) c.x - 8, (int) c.y) == Color.RED;
    }
}
