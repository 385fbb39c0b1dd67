/*
 * Renders the main menu under native graphics and writes it out as a PNG. It asserts nothing, so
 * it passes whenever the activity starts and the file can be written.
 */
package calnozo.halloween.photoeditor.fashion.party.collage;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * Starts the app as the launcher does and saves a picture of its window to
 * target/main-menu.png. Left out of the plain test run; run it with -Dtest=LaunchScreenshot.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LaunchScreenshot {
    @Test
    public void launch() throws Exception {
        Activity activity = Robolectric.buildActivity(MainMenuActivity.class).setup().get();
        View window = activity.getWindow().getDecorView();
        // The decor view's size after setup; a zero width or height would make createBitmap throw.
        Bitmap picture = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
        window.draw(new Canvas(picture));
        // Relative path, resolved against the working directory; a missing target folder makes the
        // stream throw.
        try (FileOutputStream out = new FileOutputStream("target/main-menu.png")) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Saved target/main-menu.png");
    }
}
