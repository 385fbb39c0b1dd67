/*
 * Drives HalloweenActivity under Robolectric with native graphics, starting it as MainMenuActivity
 * would, by setting that class's static photo first. Tests press views by id and then idle the
 * main looper, so that posted work, such as the stub ad's close callback, has run before anything
 * is asserted. Dialogs are answered through the latest AlertDialog. Saving writes into the same
 * external folder that the menu lists. Touches are dispatched to the whole activity at window
 * coordinates, so they reach the overlay through normal hit testing.
 */
package calnozo.halloween.photoeditor.fashion.party.collage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.google.android.gms.ads.InterstitialAd;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HalloweenActivityTest {
    HalloweenActivity editor;

    /** Opens the editor as MainMenuActivity does after a pick: its statics set, then started. */
    @Before
    public void open() {
        // A red 40x30 photo, so that the original is easy to tell apart from snapshots.
        MainMenuActivity.image = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        MainMenuActivity.image.eraseColor(Color.RED);
        // No uri: the editor is opened from the bitmap alone.
        MainMenuActivity.imgUri = null;
        editor = Robolectric.buildActivity(HalloweenActivity.class).setup().get();
    }

    private void click(int id) {
        editor.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void answer(int button) {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private File folder() {
        return new File(Environment.getExternalStorageDirectory(), "Halloween Photo Editor");
    }

    private Bitmap shown() {
        return ((BitmapDrawable) editor.imageView.getDrawable()).getBitmap();
    }

    @Test
    public void tabsShowExactlyOneStrip() {
        int[] tabs = {R.id.image_1, R.id.image_2, R.id.image_3, R.id.image_4};
        // Strip s belongs to tab s, and each strip must be visible exactly when its own tab was
        // the last one pressed.
        int[] strips = {R.id.frames, R.id.dresses_2, R.id.frames_hats, R.id.frames_glass};
        for (int t = 0; t < tabs.length; t++) {
            click(tabs[t]);
            for (int s = 0; s < strips.length; s++) {
                assertEquals(s == t, editor.findViewById(strips[s]).getVisibility() == View.VISIBLE);
            }
        }
    }

    @Test
    public void pickShowsItsItemOnTheOverlay() {
        click(R.id.hats_4);
        assertEquals(View.VISIBLE, editor.overlay.getVisibility());
        // The overlay's drawable must come from resource e4, the one tied to button hats_4.
        assertEquals(R.drawable.e4, shadowOf(editor.overlay.getDrawable()).getCreatedFromResId());
        assertSame(editor.animButtonDropA, editor.done.getAnimation());
        // A pick alone leaves committed false; it becomes true only after the second done below.
        assertFalse(editor.committed);
    }

    @Test
    public void doneSnapshotsEachPickAndHidesTheOverlay() {
        click(R.id.suit_dress_2);
        click(R.id.done);
        assertEquals(View.GONE, editor.done.getVisibility());
        assertEquals(View.INVISIBLE, editor.overlay.getVisibility());
        assertSame(editor.imgs.get(0), shown());
        // The snapshot takes ral1's width.
        assertEquals(editor.ral1.getWidth(), shown().getWidth());

        click(R.id.glass_1);
        // A second pick brings done back after it was hidden.
        assertEquals(View.VISIBLE, editor.done.getVisibility());
        click(R.id.done);
        assertEquals(2, editor.imgs.size());
        assertTrue(editor.committed);
    }

    @Test
    public void undoHidesTheOverlayThenPopsSnapshotsThenRestoresThePhoto() {
        click(R.id.suit_dress_2);
        click(R.id.done);
        click(R.id.suit_dress_4);
        click(R.id.done);
        Bitmap first = editor.imgs.get(0);
        click(R.id.suit_dress_5);

        // Each change_back undoes one step: first the open pick, then the newest snapshot, then
        // the last snapshot, which brings back MainMenuActivity.image itself.
        click(R.id.change_back);
        assertEquals(View.GONE, editor.overlay.getVisibility());
        assertEquals(2, editor.imgs.size());

        click(R.id.change_back);
        assertEquals(1, editor.imgs.size());
        assertSame(first, shown());

        click(R.id.change_back);
        assertTrue(editor.imgs.isEmpty());
        assertSame(MainMenuActivity.image, shown());
    }

    @Test
    public void saveWritesAPictureOnYesAndNothingOnNo() {
        click(R.id.save);
        answer(DialogInterface.BUTTON_NEGATIVE);
        // No leaves the folder unmade, so list gives null for the missing directory.
        assertNull(folder().list());

        click(R.id.save);
        answer(DialogInterface.BUTTON_POSITIVE);
        File[] saved = folder().listFiles();
        assertEquals(1, saved.length);
        assertTrue(saved[0].getName().matches("IMG_\\d+\\.png"));
        assertNotNull(BitmapFactory.decodeFile(saved[0].getPath()));
        assertEquals("saved successfully", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void saveThatFailsSaysSoAndLeavesNothingToShare() throws Exception {
        // A plain file at the folder's path keeps the directory from being made, so the save must
        // fail, and share then still refuses.
        assertTrue(folder().createNewFile());
        click(R.id.save);
        answer(DialogInterface.BUTTON_POSITIVE);
        assertEquals("save failed", ShadowToast.getTextOfLatestToast());
        click(R.id.share);
        assertEquals("First save picture then click to share !", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(editor).getNextStartedActivity());
    }

    @Test
    public void shareSendsTheSavedFileOnlyOnceAPictureIsSaved() {
        click(R.id.save);
        answer(DialogInterface.BUTTON_NEGATIVE);
        click(R.id.save);
        // Two declined saves still leave share with nothing to send.
        answer(DialogInterface.BUTTON_NEGATIVE);
        click(R.id.share);
        assertEquals("First save picture then click to share !", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(editor).getNextStartedActivity());

        click(R.id.save);
        answer(DialogInterface.BUTTON_POSITIVE);
        click(R.id.share);
        Intent sent = shadowOf(editor).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, sent.getAction());
        Uri uri = sent.getParcelableExtra(Intent.EXTRA_STREAM);
        // The file goes out through a content uri under the authority of the package name plus
        // .provider, ending in the saved file's name.
        assertEquals("content", uri.getScheme());
        assertEquals(editor.getPackageName() + ".provider", uri.getAuthority());
        assertEquals(editor.imagePath.getName(), uri.getLastPathSegment());
        assertEquals(0, editor.counter);
    }

    @Test
    public void backClosesTheEditorOnlyOnYes() {
        // Back opens a confirmation; No keeps the editor open, and Yes finishes it.
        editor.onBackPressed();
        answer(DialogInterface.BUTTON_NEGATIVE);
        assertFalse(editor.isFinishing());

        editor.onBackPressed();
        answer(DialogInterface.BUTTON_POSITIVE);
        assertTrue(editor.isFinishing());
    }

    @Test
    public void shownAdIsSwappedForAFreshOneLoadedWhenItCloses() {
        InterstitialAd first = editor.mInterstitialAd;
        // The stub loads during setup, so the first ad is ready at once.
        assertTrue(first.isLoaded());

        editor.findViewById(R.id.suit_dress_2).performClick();
        // The first pick doesn't swap the ad.
        assertSame(first, editor.mInterstitialAd);

        editor.findViewById(R.id.suit_dress_1).performClick();
        InterstitialAd fresh = editor.mInterstitialAd;
        assertNotSame(first, fresh);
        assertFalse(fresh.isLoaded());
        // The second pick shows the ad and puts a new, unloaded instance in its place. The stub
        // posts its close callback, so the fresh ad is loaded only once the looper idles.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(fresh.isLoaded());
    }

    /**
     * Builds one event with pointers 0 to n-1 at the given window points, all at the same instant,
     * and sends it through the activity.
     */
    private void touch(int action, float... xy) {
        int count = xy.length / 2;
        MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[count];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[count];
        for (int i = 0; i < count; i++) {
            properties[i] = new MotionEvent.PointerProperties();
            properties[i].id = i;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = xy[2 * i];
            coords[i].y = xy[2 * i + 1];
        }
        long now = SystemClock.uptimeMillis();
        editor.dispatchTouchEvent(MotionEvent.obtain(now, now, action, count, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0));
    }

    @Test
    public void overlayFollowsOneFingerAndPinchesAndTurnsWithTwo() {
        click(R.id.suit_dress_2);
        View overlay = editor.overlay;
        int[] at = new int[2];
        overlay.getLocationInWindow(at);
        // The overlay's center in window coordinates, so that every touch lands on it.
        float x = at[0] + overlay.getWidth() / 2f, y = at[1] + overlay.getHeight() / 2f;

        touch(MotionEvent.ACTION_DOWN, x, y);
        touch(MotionEvent.ACTION_MOVE, x + 10, y + 5);
        // Deltas of (10, 5) and then (20, 15) from the anchor add up to a translation of (30, 20).
        touch(MotionEvent.ACTION_MOVE, x + 30, y + 20);
        touch(MotionEvent.ACTION_UP, x + 30, y + 20);
        assertEquals(30, overlay.getTranslationX(), 0.01);
        assertEquals(20, overlay.getTranslationY(), 0.01);

        // The overlay's center moved with it, so the next fingers straddle the new center.
        x += 30;
        y += 20;
        touch(MotionEvent.ACTION_DOWN, x - 20, y);
        // Pointer index 1 is packed into the action bits, as the platform does for a second
        // finger.
        touch(MotionEvent.ACTION_POINTER_DOWN | 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT, x - 20, y, x + 20, y);
        // The span goes from 40 to 80 and the angle from 0 to 90 degrees, giving scale 2 and
        // rotation 90.
        touch(MotionEvent.ACTION_MOVE, x, y - 40, x, y + 40);
        assertEquals(2, overlay.getScaleX(), 0.01);
        assertEquals(90, overlay.getRotation(), 0.01);
        // Span 120 against the baseline of 40 gives scale 3, and the angle back at 0 gives
        // rotation 0. A two-finger move doesn't drag, so the translation stays at 30.
        touch(MotionEvent.ACTION_MOVE, x - 60, y, x + 60, y);
        assertEquals(3, overlay.getScaleY(), 0.01);
        assertEquals(0, overlay.getRotation(), 0.01);
        assertEquals(30, overlay.getTranslationX(), 0.01);
    }
}
