/*
 * Robolectric tests of FilterActivity, which open reaches by tapping Save in EditActivity and
 * starting FilterActivity with the intent EditActivity started. They check several things: the
 * carried picture matches the edit layout's size and the photo's colours, the filter and effect
 * lists apply to it, and Save writes JPEGs under Pictures/app_name and asks for a media scan. They
 * also check that a blocked save reports failure and that Share writes temporary.jpg and offers it
 * through a chooser. The buttons here are crossed compared with EditActivity: imb_effect shows the
 * filter adapter and imb_filter shows the effect adapter.
 */
package creatives.com.customcropping;

import static creatives.com.customcropping.EditFilterEffectTest.preview;
import static creatives.com.customcropping.EditFilterEffectTest.rows;
import static creatives.com.customcropping.EditFilterEffectTest.tapAndWait;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import creatives.com.customcropping.Activity.EditActivity;
import creatives.com.customcropping.Activity.FilterActivity;
import creatives.com.customcropping.Adapter.EffectRecyclerAdapter1;
import creatives.com.customcropping.Adapter.FilterRecyclerAdapter1;
import creatives.com.customcropping.model.Effect;
import creatives.com.customcropping.model.Filter;

import java.io.File;
import java.util.Arrays;
import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaScannerConnection;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class FilterActivityTest {

    /** The photo's grey and dark blue halves, near the middle of a capture of the photo. */
    static void assertShowsPhoto(Bitmap photo, Bitmap capture) {
        // 0.4 falls in the grey half and 0.6 in the dark blue half, so a capture showing only one
        // colour fails.
        for (float fx : new float[] {.4f, .6f}) {
            int p = Screens.pixel(photo, fx, .5f), c = Screens.pixel(capture, fx, .5f);
            // A tolerance of 30 absorbs JPEG and scaling drift in the capture.
            assertTrue(EditFilterEffectTest.distance(p, c) < 30);
        }
    }

    /** Starts EditActivity on the photo, taps Save and starts FilterActivity with the started intent. */
    static FilterActivity open() throws Exception {
        EditActivity edit = Screens.startEdit(Screens.photo());
        edit.findViewById(R.id.imb_save).performClick();
        // getNextStartedActivity takes the intent that Save started; setup carries FilterActivity
        // through creation and layout.
        return Robolectric.buildActivity(FilterActivity.class, shadowOf(edit).getNextStartedActivity()).setup().get();
    }

    @Test
    public void editSaveOpensFilterActivityShowingTheCapture() throws Exception {
        EditActivity edit = Screens.startEdit(Screens.photo());
        edit.findViewById(R.id.imb_save).performClick();
        Intent intent = shadowOf(edit).getNextStartedActivity();
        assertEquals(FilterActivity.class.getName(), intent.getComponent().getClassName());
        FilterActivity filter = Robolectric.buildActivity(FilterActivity.class, intent).setup().get();
        View relative = edit.findViewById(R.id.relative);
        Bitmap shown = Screens.shown(preview(filter));
        // The carried bitmap must have exactly the laid-out pixel size of EditActivity's relative
        // layout.
        assertEquals(Arrays.asList(relative.getWidth(), relative.getHeight()), Arrays.asList(shown.getWidth(), shown.getHeight()));
        assertShowsPhoto(Screens.shown(preview(edit)), shown);
    }

    @Test
    public void filtersAndEffectsApplyToTheCarriedPicture() throws Exception {
        FilterActivity f = open();
        Bitmap carried = Screens.shown(preview(f));
        // imb_effect opens the filter list here, not imb_filter.
        f.findViewById(R.id.imb_effect).performClick();
        RecyclerView r = rows(f, FilterRecyclerAdapter1.class, 5);
        EditFilterEffectTest.assertWarmIconRedderThanCool(r);
        // Checked against the carried picture, not the original photo file.
        EditFilterEffectTest.assertWarmer(carried, tapAndWait(f, r, 0));

        f.findViewById(R.id.imb_filter).performClick();
        // imb_filter switches rcv_list to the effect adapter.
        RecyclerView e = rows(f, EffectRecyclerAdapter1.class, 5);
        EditFilterEffectTest.waitForThumbnails(e);
        // "orange" is the overlay behind effect row 0.
        EditFilterEffectTest.assertBlended(f, "orange", carried, tapAndWait(f, e, 0));
    }

    @Test
    public void saveWritesAJpegOfTheLayoutToPicturesAndScansIt() throws Exception {
        FilterActivity f = open();
        View layout = f.findViewById(R.id.mRelativeLayout);
        f.findViewById(R.id.imb_save).performClick();
        File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                f.getString(R.string.app_name));
        File[] files = dir.listFiles();
        // A single save gives exactly one file in the folder.
        assertEquals(1, files.length);
        Bitmap saved = BitmapFactory.decodeFile(files[0].getPath());
        // The saved file keeps the layout's width-to-height ratio within 0.02.
        assertEquals(layout.getWidth() / (float) layout.getHeight(), saved.getWidth() / (float) saved.getHeight(), .02f);
        // Whatever the layout's size, the longer side of the saved image is 1000 px.
        assertEquals(1000, Math.max(saved.getWidth(), saved.getHeight()));
        assertShowsPhoto(Screens.shown(preview(f)), saved);
        // Exactly the written path, and nothing else, is handed to the media scanner.
        assertEquals(Collections.singleton(files[0].getPath()), ShadowMediaScannerConnection.getSavedPaths());
        assertEquals("Image Save Successfully", ShadowToast.getTextOfLatestToast());

        // Later saves add files and never replace an earlier one.
        for (int i = 1; i < 120; i++) f.findViewById(R.id.imb_save).performClick();
        // 120 saves give 120 files, so names do not collide even for saves in quick succession.
        assertEquals(120, dir.listFiles().length);
    }

    @Test
    public void saveThatCannotWriteIsNotAnnouncedAsSuccess() throws Exception {
        FilterActivity f = open();
        File pictures = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        // Pictures must exist before a plain file can be created inside it.
        pictures.mkdirs();
        // A plain file where the app's folder should be, so the folder can't be made.
        assertTrue(new File(pictures, f.getString(R.string.app_name)).createNewFile());
        f.findViewById(R.id.imb_save).performClick();
        // A failed save passes no path to the media scanner.
        assertTrue(ShadowMediaScannerConnection.getSavedPaths().isEmpty());
        assertEquals("Image not saved", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void shareWritesTemporaryJpegAndOffersItInAChooser() throws Exception {
        FilterActivity f = open();
        f.findViewById(R.id.imb_share).performClick();
        // Share writes temporary.jpg at the root of external storage, not in the Pictures folder.
        File file = new File(Environment.getExternalStorageDirectory(), "temporary.jpg");
        assertShowsPhoto(Screens.shown(preview(f)), BitmapFactory.decodeFile(file.getPath()));
        Intent chooser = shadowOf(f).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser carries the real ACTION_SEND intent in EXTRA_INTENT.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/jpeg", send.getType());
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals(Arrays.asList("file", file.getName()), Arrays.asList(stream.getScheme(), stream.getLastPathSegment()));
    }

    @Test
    public void outOfListPositionsAndMissingAssetsLeaveThePreview() throws Exception {
        FilterActivity f = open();
        Bitmap carried = Screens.shown(preview(f));
        f.findViewById(R.id.imb_filter).performClick();
        f.findViewById(R.id.imb_effect).performClick();
        // imb_effect was tapped last, so rcv_list holds the five-row filter adapter.
        rows(f, FilterRecyclerAdapter1.class, 5);
        int dialogs = ShadowDialog.getShownDialogs().size();
        f.onFilterClick(-1, 5);
        // Positions -1 and 5 are each one step outside the five rows.
        f.onFilterClick(5, 5);
        Filter filter = new Filter();
        filter.setFilterId("filters/missing.acv");
        f.onApplyFilter(filter);
        Effect effect = new Effect();
        effect.setmEffectName("missing");
        f.onApplyEffect(effect);
        // One idle pass runs any posted work before dialogs and the preview are checked.
        Screens.waitUntil(() -> true);
        assertEquals(dialogs, ShadowDialog.getShownDialogs().size());
        assertSame(carried, Screens.shown(preview(f)));
    }
}
