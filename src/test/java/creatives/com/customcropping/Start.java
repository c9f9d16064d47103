package creatives.com.customcropping;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import creatives.com.customcropping.Activity.EditActivity;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

/**
 * The start: runs EditActivity in its host, Robolectric, as the system hands it a photo (an
 * ACTION_EDIT intent whose data is the photo's file:// Uri), lets it lay out at a phone size and
 * writes the rendered window to a PNG file. Not part of the test run; the README's command runs it:
 * mvn test -Dtest=Start -Dphoto=/path/to/photo.jpg [-Dout=target/start.png]
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class Start {
    @Test
    public void start() throws Exception {
        EditActivity activity = Screens.startEdit(new File(System.getProperty("photo")));
        for (int i = 0; i < 30; i++) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper();
        }
        View window = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
        window.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(System.getProperty("out", "target/start.png"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
