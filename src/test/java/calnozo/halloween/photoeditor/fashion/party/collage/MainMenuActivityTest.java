/*
 * Checks MainMenuActivity's two jobs under Robolectric: handing a picked photo to the editor
 * through its static fields, and listing saved pictures in the grid. The pick is simulated by
 * reading the started pick intent and feeding a result back to it. The grid is refreshed by
 * pausing and resuming the activity, which reruns onResume.
 */
package calnozo.halloween.photoeditor.fashion.party.collage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.RelativeLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MainMenuActivityTest {

    /**
     * Writes a real 4x3 blue PNG, so that decoding it gives a known size and colour.
     */
    private static File png(File file) throws Exception {
        Bitmap picture = Bitmap.createBitmap(4, 3, Bitmap.Config.ARGB_8888);
        picture.eraseColor(Color.BLUE);
        try (FileOutputStream out = new FileOutputStream(file)) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    @Test
    public void pickedPhotoOpensTheEditorAndACancelledPickStays() throws Exception {
        MainMenuActivity menu = Robolectric.buildActivity(MainMenuActivity.class).setup().get();
        ShadowActivity shadow = shadowOf(menu);
        menu.findViewById(R.id.pick).performClick();
        Intent pick = shadow.getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        assertEquals("image/*", pick.getType());

        shadow.receiveResult(pick, Activity.RESULT_CANCELED, null);
        // A cancelled pick with null data starts nothing.
        assertNull(shadow.getNextStartedActivity());

        // A file uri in the cache folder; openInputStream accepts file uris as well as content
        // ones.
        Uri photo = Uri.fromFile(png(new File(menu.getCacheDir(), "photo.png")));
        shadow.receiveResult(pick, Activity.RESULT_OK, new Intent().setData(photo));
        Intent started = shadow.getNextStartedActivity();
        assertEquals(HalloweenActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(photo, MainMenuActivity.imgUri);
        // Height 3 shows that the static bitmap was decoded from that file.
        assertEquals(3, MainMenuActivity.image.getHeight());

        // The editor, started from the menu's own intent, shows the same 4-wide blue picture, so
        // the hand-off through the statics reaches it.
        HalloweenActivity editor = Robolectric.buildActivity(HalloweenActivity.class, started).setup().get();
        Bitmap shown = ((BitmapDrawable) editor.imageView.getDrawable()).getBitmap();
        assertEquals(4, shown.getWidth());
        assertEquals(Color.BLUE, shown.getPixel(1, 1));
    }

    @Test
    public void gridHasACellPerSavedPicture() throws Exception {
        ActivityController<MainMenuActivity> controller = Robolectric.buildActivity(MainMenuActivity.class).setup();
        GridView grid = (GridView) controller.get().findViewById(R.id.grid);
        // There is no folder yet, so the adapter has no cells.
        assertEquals(0, grid.getAdapter().getCount());

        File folder = new File(Environment.getExternalStorageDirectory(), "Halloween Photo Editor");
        folder.mkdirs();
        png(new File(folder, "IMG_1.png"));
        // An empty file: it is listed like any other file but can't be decoded.
        new FileOutputStream(new File(folder, "IMG_2.png")).close();
        // Pausing and resuming reruns onResume, which rebuilds the adapter from the folder.
        controller.pause().resume();

        ListAdapter cells = grid.getAdapter();
        assertEquals(2, cells.getCount());
        int withPicture = 0;
        for (int i = 0; i < 2; i++) {
            RelativeLayout cell = (RelativeLayout) cells.getView(i, null, grid);
            if (((BitmapDrawable) ((ImageView) cell.getChildAt(0)).getDrawable()).getBitmap() != null) {
                withPicture++;
            }
        }
        // Both files get a cell, but only the real PNG gives its ImageView a bitmap.
        assertEquals(1, withPicture);
    }
}
