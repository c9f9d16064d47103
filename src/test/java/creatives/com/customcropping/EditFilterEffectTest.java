/*
 * Robolectric tests that drive EditActivity's filter and effect lists on a generated photo with a
 * grey left half and a dark blue right half. They judge results by colours sampled at fixed
 * fractions of each bitmap. The helpers wait until the shared rcv_list holds an adapter of a given
 * type with its rows laid out. They tap a row's v_status_choose view, then poll through
 * Screens.waitUntil until the zoom_image preview holds a different Bitmap object.
 * FilterActivityTest reuses these static helpers on FilterActivity. One test feeds a subclassed
 * EditActivity a filter.json whose middle entry lacks FilterId.
 */
package creatives.com.customcropping;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;

import creatives.com.customcropping.Activity.EditActivity;
import creatives.com.customcropping.Adapter.EffectRecyclerAdapter;
import creatives.com.customcropping.Adapter.FilterRecyclerAdapter;
import creatives.com.customcropping.model.Effect;
import creatives.com.customcropping.model.Filter;

import java.io.ByteArrayInputStream;
import java.io.InputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class EditFilterEffectTest {

    /**
     * Screens.shown turns this view into its current bitmap, or null when its drawable is not a
     * BitmapDrawable.
     */
    static ImageView preview(Activity a) {
        return a.findViewById(R.id.zoom_image);
    }

    /** Waits until rcv_list has an adapter of the type with n rows laid out, and returns it. */
    static RecyclerView rows(Activity a, Class<?> type, int n) throws Exception {
        RecyclerView r = a.findViewById(R.id.rcv_list);
        // The adapter type is checked because filter and effect lists both use rcv_list. A
        // non-null holder at n - 1 means the last row is laid out, so icon and tap can reach rows
        // 0 to n - 1.
        Screens.waitUntil(() -> type.isInstance(r.getAdapter()) && r.findViewHolderForAdapterPosition(n - 1) != null);
        // The count must equal n exactly, so a list with extra rows fails here even though the
        // wait succeeded.
        assertEquals(n, r.getAdapter().getItemCount());
        return r;
    }

    static ImageView icon(RecyclerView r, int i) {
        // findViewHolderForAdapterPosition gives null for rows not laid out, so callers pass only
        // positions that rows has waited for.
        return r.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.imv_list);
    }

    /** Waits until every row's image view has a drawable (Glide loads them in the background). */
    static void waitForThumbnails(RecyclerView r) throws Exception {
        Screens.waitUntil(() -> {
            for (int i = 0; i < r.getAdapter().getItemCount(); i++) {
                // Any empty row keeps the wait going; getItemCount is read again on every poll.
                if (icon(r, i).getDrawable() == null) return false;
            }
            return true;
        });
    }

    static void tap(RecyclerView r, int i) {
        // The click goes to the v_status_choose child inside the row, not to the row's itemView.
        r.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.v_status_choose).performClick();
    }

    /** Taps row i and returns the preview's new picture once the task has shown it. */
    static Bitmap tapAndWait(Activity a, RecyclerView r, int i) throws Exception {
        // Identity comparison: the wait ends when the preview holds another Bitmap object, even if
        // its pixels were unchanged.
        Bitmap before = Screens.shown(preview(a));
        tap(r, i);
        Screens.waitUntil(() -> Screens.shown(preview(a)) != before);
        // A dialog must have been shown, and it must be closed by the time the new picture
        // appears.
        assertTrue(!ShadowDialog.getLatestDialog().isShowing());
        return Screens.shown(preview(a));
    }

    /** The filter list's Warm icon is redder and less blue than its Cool icon, on the grey part. */
    static void assertWarmIconRedderThanCool(RecyclerView r) {
        // (0.4, 0.5) lies in the grey half (x below half the width), where a curve's colour shift
        // shows directly; row 0 is Warm and row 1 is Cool.
        int warm = Screens.pixel(Screens.shown(icon(r, 0)), .4f, .5f);
        int cool = Screens.pixel(Screens.shown(icon(r, 1)), .4f, .5f);
        assertTrue(Color.red(warm) > Color.red(cool) && Color.blue(warm) < Color.blue(cool));
    }

    /** Warm lifts red and lowers blue of the grey part. */
    static void assertWarmer(Bitmap source, Bitmap result) {
        int s = Screens.pixel(source, .4f, .5f), r = Screens.pixel(result, .4f, .5f);
        // Margins of 10 on 0 to 255 channels: for source grey 128, the result's red must exceed
        // 138 and its blue must be below 118.
        assertTrue(Color.red(r) > Color.red(s) + 10 && Color.blue(r) < Color.blue(s) - 10);
    }

    static int distance(int a, int b) {
        // Sum of absolute RGB differences, ignoring alpha, in 0 to 765; for example 0x808080
        // against 0x203060 gives 96 + 80 + 32 = 208.
        return Math.abs(Color.red(a) - Color.red(b)) + Math.abs(Color.green(a) - Color.green(b))
                + Math.abs(Color.blue(a) - Color.blue(b));
    }

    /** Overlay-blending onto mid grey gives the overlay's colour there: the grey part takes it. */
    static void assertBlended(Activity a, String effect, Bitmap source, Bitmap result) throws Exception {
        // The overlay JPEG is read from the assets folder effect/cat_01 under the effect's name.
        Bitmap overlay = BitmapFactory.decodeStream(a.getAssets().open("effect/cat_01/" + effect + ".jpg"));
        int o = Screens.pixel(overlay, .4f, .5f);
        int s = Screens.pixel(source, .4f, .5f), r = Screens.pixel(result, .4f, .5f);
        // The source must be far (over 100) from the overlay there, so a near match (under 30) can
        // only come from the blend.
        assertTrue(distance(s, o) > 100 && distance(r, o) < 30);
    }

    @Test
    public void filterButtonShowsACurvedThumbnailPerFilterAndATapAppliesItsCurve() throws Exception {
        EditActivity a = Screens.startEdit(Screens.photo());
        Bitmap source = Screens.shown(preview(a));
        a.findViewById(R.id.imb_filter).performClick();
        RecyclerView r = rows(a, FilterRecyclerAdapter.class, 5);
        for (int i = 0; i < 5; i++) {
            Bitmap b = Screens.shown(icon(r, i));
            assertEquals(100, b.getWidth());
            // At x 0.6 (the dark blue half), blue still exceeds red by over 30 on every thumbnail;
            // the source has 0x60 - 0x20 = 64.
            assertTrue(Color.blue(Screens.pixel(b, .6f, .5f)) - Color.red(Screens.pixel(b, .6f, .5f)) > 30);
        }
        assertWarmIconRedderThanCool(r);
        // Row 0 is Warm, so tapping it must warm the preview compared with the source taken before
        // the list opened.
        assertWarmer(source, tapAndWait(a, r, 0));
    }

    @Test
    public void effectListAtStartShowsAThumbnailPerEffectAndATapBlendsIt() throws Exception {
        EditActivity a = Screens.startEdit(Screens.photo());
        Bitmap source = Screens.shown(preview(a));
        // The effect list is already shown at start, with no button click; its row 0 uses the
        // "orange" overlay.
        RecyclerView r = rows(a, EffectRecyclerAdapter.class, 5);
        waitForThumbnails(r);
        assertBlended(a, "orange", source, tapAndWait(a, r, 0));
    }

    @Test
    public void outOfListPositionsAndMissingAssetsLeaveThePreview() throws Exception {
        EditActivity a = Screens.startEdit(Screens.photo());
        Bitmap source = Screens.shown(preview(a));
        a.findViewById(R.id.imb_filter).performClick();
        rows(a, FilterRecyclerAdapter.class, 5);
        int dialogs = ShadowDialog.getShownDialogs().size();
        // With five rows, the valid positions are 0 to 4, so -1 and 5 are each just outside the
        // list.
        a.onFilterClick(-1, 5);
        a.onFilterClick(5, 5);
        Filter filter = new Filter();
        filter.setFilterId("filters/missing.acv");
        a.onApplyFilter(filter);
        Effect effect = new Effect();
        effect.setmEffectName("missing");
        a.onApplyEffect(effect);
        // A condition that is true at once idles the main looper exactly once, letting any posted
        // work run before the checks.
        Screens.waitUntil(() -> true);
        assertEquals(dialogs, ShadowDialog.getShownDialogs().size());
        // assertSame requires the very same Bitmap object, so even a redraw with equal pixels
        // would fail.
        assertSame(source, Screens.shown(preview(a)));
    }

    /** Serves filter.json with a bad second entry (no FilterId) before a good third one. */
    public static class BrokenFilterJson extends EditActivity {
        /**
         * Created on the first getResources call and returned on every later call.
         */
        Resources broken;

        @Override
        public Resources getResources() {
            if (broken == null) {
                // Shares the real resources' implementation, with the sandbox's class loader.
                broken = new Resources(getClassLoader()) {
                    @Override
                    public InputStream openRawResource(int id) {
                        // Only R.raw.filter is replaced; every other id is read through the real
                        // implementation.
                        return id != R.raw.filter ? super.openRawResource(id) : new ByteArrayInputStream(
                                ("{\"Filter\":[{\"FilterName\":\"Warm\",\"FilterId\":\"filters/warm.acv\"},"
                                        + "{\"FilterName\":\"Cool\"},"
                                        + "{\"FilterName\":\"Fade\",\"FilterId\":\"filters/fade.acv\"}]}").getBytes());
                    }
                };
                // Without the real ResourcesImpl, lookups other than openRawResource would have
                // nothing behind them.
                broken.setImpl(super.getResources().getImpl());
            }
            return broken;
        }
    }

    @Test
    public void aFilterEntryThatFailsToParseKeepsTheEntriesBeforeIt() throws Exception {
        Intent intent = new Intent(Intent.ACTION_EDIT).setDataAndType(Uri.fromFile(Screens.photo()), "image/jpeg");
        // Built by hand because Screens.startEdit always builds EditActivity, not this subclass.
        EditActivity a = Robolectric.buildActivity(BrokenFilterJson.class, intent).setup().get();
        Bitmap source = Screens.shown(preview(a));
        a.findViewById(R.id.imb_filter).performClick();
        // Exactly one row: Warm is kept, and Fade, which follows the failing entry, is dropped
        // with it.
        RecyclerView r = rows(a, FilterRecyclerAdapter.class, 1);
        assertWarmer(source, Screens.shown(icon(r, 0)));
    }
}
