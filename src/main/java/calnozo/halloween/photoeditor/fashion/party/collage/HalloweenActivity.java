/*
 * Lets the user place accessory pictures over a photo handed over through static fields of
 * MainMenuActivity, bake each placement into a snapshot, step back through snapshots, save the
 * composed picture as a PNG and share the last saved file. onCreate creates and loads an
 * interstitial ad, shows the photo and binds the thumbnails and buttons to the single onClick
 * handler, which switches on the view id. A pick loads a drawable into the overlay view, done
 * copies the drawing cache of ral1 into imgs and the base image view, and change_back steps back
 * through that list. save goes through takeScreenshot and saveBitmap, which record imagePath and
 * raise counter; share reads both. The ad field is shared by every ad call and is swapped for a
 * fresh instance after each show.
 */
package calnozo.halloween.photoeditor.fashion.party.collage;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.content.FileProvider;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import calnozo.halloween.photoeditor.fashion.party.collage.collageviews.MultiTouchListener;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

/**
 * One onClick serves every view registered in initialization, so a new thumbnail needs both a
 * findViewById line there and a case in the switch; a registered view without a case falls to
 * default and does nothing.
 */
public class HalloweenActivity extends Activity implements View.OnClickListener {
    /**
     * Filled by initialization. overlay is the one view whose image every accessory pick replaces,
     * and done, save, share and change_back are the action buttons.
     */
    ImageView dresses, suit_dress_1, suit_dress_2, suit_dress_3, suit_dress_4, suit_dress_5,
            suit_dress_6, suit_dress_7, suit_dress_8, suit_dress_9, suit_dress_10, suit_dress_11,
            suit_dress_12, suit_dress_13, suit_dress_14, suit_dress_15, suit_dress_16, suit_dress_17,
            suit_dress_18, suit_dress_19, suit_dress_20, suit_dress_21, suit_dress_22, suit_dress_23,
            suit_dress_24,
            glass, glass_1, glass_2, glass_3, glass_4, glass_5,
            glass_6, glass_7, glass_8, glass_9, glass_10, glass_11,
            hats, h_1, h_2, h_3, h_4, h_5,
            h_6, h_7, h_8, h_9, h_10, dresses_2, save, done, suit_1, suit_2, suit_3, suit_4,
            share, change_back,
            overlay;
    /**
     * Counts pictures saved since the last share; share requires at least one.
     */
    int counter = 0;
    float d = 0;
    Matrix matrix = new Matrix();
    /**
     * Base image field, taken from MainMenuActivity.image at start and reassigned by undo; what
     * the user sees is whatever imageView currently holds.
     */
    Bitmap bitmap;
    /**
     * Drop animation replayed on done after each pick; it is loaded and configured at the end of
     * onCreate.
     */
    Animation animButtonDropA;
    LinearLayout gts;
    /**
     * Last file written by saveBitmap. It stays null until the first successful save, which is why
     * share checks counter before building an intent from it.
     */
    File imagePath;
    Uri uri;
    /**
     * Committed snapshots in order, newest last. done appends and change_back removes from the end
     * or clears; for example, three commits give [A, B, C].
     */
    ArrayList<Bitmap> imgs = new ArrayList<>();
    /**
     * False from a pick until done or the first change_back tap; it decides whether change_back
     * hides the overlay or steps back through imgs.
     */
    boolean committed = false;
    /**
     * Looked up in layoutInitial; of these four, only layout_dresses is touched in onClick.
     */
    HorizontalScrollView layout_dresses, layout_dresses_2,
            layout_hats, layout_glass;
    /**
     * frame1 to frame4 are the four panels switched by image_1 to image_4. ral1 is the container
     * whose drawing cache becomes each snapshot and each saved picture.
     */
    RelativeLayout frame1, ral1, frame2, frame3, frame4;
    float[] r5;
    /**
     * Base image view; it shows the starting photo first and then each new snapshot.
     */
    ImageView imageView;
    /**
     * Read at call time by loadInterstitialAd and showInterstitialAd; it is replaced by a new
     * instance after every show.
     */
    InterstitialAd mInterstitialAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The content view must be set before the findViewById calls below, or every lookup
        // returns null.
        setContentView(R.layout.activity_halloween);
        // The ad must be created before loadInterstitialAd runs, because loadInterstitialAd
        // dereferences mInterstitialAd.
        mInterstitialAd = createNewInterstitialAd();
        loadInterstitialAd();
        // overlay is looked up here rather than in initialization because initialization ends by
        // attaching a touch listener to it, so the field must already be set.
        overlay = (ImageView) findViewById(R.id.setimagemalitry);
        imageView = (ImageView) findViewById(R.id.selected_image);
        // Both values are static fields on MainMenuActivity that the previous screen must fill
        // before this one starts. setImageURI runs second, so when a URI is present it decides
        // what the view shows.
        bitmap = MainMenuActivity.image;
        imageView.setImageBitmap(bitmap);
        uri = MainMenuActivity.imgUri;
        imageView.setImageURI(uri);

        // initialization wires the clicks and layoutInitial fills the fields that the cases use;
        // both finish inside onCreate, before the first click can arrive.
        initialization();
        layoutInitial();
        // reset clears any earlier run, and fill-after keeps done at the animation's end position
        // instead of snapping back when the animation finishes.
        animButtonDropA = AnimationUtils.loadAnimation(this, R.anim.animation_drop_button_a);
        animButtonDropA.reset();
        animButtonDropA.setFillAfter(true);
    }

    /**
     * Each instance gets its own listener. The load and failure callbacks do nothing, so a failed
     * load is not retried here. The next request comes only from onAdClosed or from
     * showInterstitialAd after a show.
     */
    private InterstitialAd createNewInterstitialAd() {
        InterstitialAd interstitialAd = new InterstitialAd(this);
        // Each new instance needs its unit id set before loadAd is called on it; the id comes from
        // a string resource.
        interstitialAd.setAdUnitId(getString(R.string.ad_id_interstitial));
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
            }

            @Override
            public void onAdFailedToLoad(int i) {
            }

            @Override
            public void onAdClosed() {
                // loadInterstitialAd reads mInterstitialAd when it runs, not this instance. After
                // showInterstitialAd has swapped in a fresh instance, closing the shown ad therefore
                // loads the new instance, not the one just closed.
                loadInterstitialAd();
            }
        });
        return interstitialAd;
    }

    /**
     * Builds an ACTION_SEND intent for the last saved file. The caller must make sure imagePath is
     * set, which the share case does by checking counter.
     */
    private Intent createShareIntent() {
        // FileProvider turns the file into a content URI under the authority made of the package
        // name plus ".provider". That authority and the file's folder have to match a provider the
        // app declares, or getUriForFile throws.
        Uri uri = FileProvider.getUriForFile(this, getApplicationContext().getPackageName() + ".provider", imagePath);
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("text/plain");
        shareIntent.setType("image/*");
        // The message is built from the package name, so it follows the app id without an edit.
        String shareBody = "Halloween Photo Editor \nLet me recommend you this application\nhttps://play.google.com/store/apps/details?id=" + getPackageName();
        shareIntent.putExtra(Intent.EXTRA_SUBJECT, "Photo Editor");
        shareIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
        // The picture goes out as the EXTRA_STREAM content URI; the subject and text go alongside
        // for receiving apps that use them.
        shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
        return shareIntent;
    }


    /**
     * Pairs each view id with a field and registers this activity as its click listener. An id
     * missing from the layout would give null, and the setOnClickListener call would throw during
     * onCreate.
     */
    private void initialization() {
        suit_dress_1 = (ImageView) findViewById(R.id.suit_dress_1);
        suit_dress_1.setOnClickListener(this);
        suit_dress_2 = (ImageView) findViewById(R.id.suit_dress_2);
        suit_dress_2.setOnClickListener(this);
        suit_dress_3 = (ImageView) findViewById(R.id.suit_dress_3);
        suit_dress_3.setOnClickListener(this);
        suit_dress_4 = (ImageView) findViewById(R.id.suit_dress_4);
        suit_dress_4.setOnClickListener(this);
        suit_dress_5 = (ImageView) findViewById(R.id.suit_dress_5);
        suit_dress_5.setOnClickListener(this);
        suit_dress_6 = (ImageView) findViewById(R.id.suit_dress_6);
        suit_dress_6.setOnClickListener(this);
        suit_dress_7 = (ImageView) findViewById(R.id.suit_dress_7);
        suit_dress_7.setOnClickListener(this);
        suit_dress_8 = (ImageView) findViewById(R.id.suit_dress_8);
        suit_dress_8.setOnClickListener(this);
        suit_dress_9 = (ImageView) findViewById(R.id.suit_dress_9);
        suit_dress_9.setOnClickListener(this);
        suit_dress_10 = (ImageView) findViewById(R.id.suit_dress_10);
        suit_dress_10.setOnClickListener(this);
        suit_dress_11 = (ImageView) findViewById(R.id.suit_dress_11);
        suit_dress_11.setOnClickListener(this);
        suit_dress_12 = (ImageView) findViewById(R.id.suit_dress_12);
        suit_dress_12.setOnClickListener(this);
        suit_dress_13 = (ImageView) findViewById(R.id.suit_dress_13);
        suit_dress_13.setOnClickListener(this);
        suit_dress_14 = (ImageView) findViewById(R.id.suit_dress_14);
        suit_dress_14.setOnClickListener(this);
        suit_dress_15 = (ImageView) findViewById(R.id.suit_dress_15);
        suit_dress_15.setOnClickListener(this);
        suit_dress_16 = (ImageView) findViewById(R.id.suit_dress_16);
        suit_dress_16.setOnClickListener(this);
        suit_dress_17 = (ImageView) findViewById(R.id.suit_dress_17);
        suit_dress_17.setOnClickListener(this);
        suit_dress_18 = (ImageView) findViewById(R.id.suit_dress_18);
        suit_dress_18.setOnClickListener(this);
        suit_dress_19 = (ImageView) findViewById(R.id.suit_dress_19);
        suit_dress_19.setOnClickListener(this);
        suit_dress_20 = (ImageView) findViewById(R.id.suit_dress_20);
        suit_dress_20.setOnClickListener(this);
        suit_dress_21 = (ImageView) findViewById(R.id.suit_dress_21);
        suit_dress_21.setOnClickListener(this);
        suit_dress_22 = (ImageView) findViewById(R.id.suit_dress_22);
        suit_dress_22.setOnClickListener(this);
        suit_dress_23 = (ImageView) findViewById(R.id.suit_dress_23);
        suit_dress_23.setOnClickListener(this);

        // The action buttons and the four tab images, image_1 to image_4, use the same handler as
        // the thumbnails.
        done = (ImageView) findViewById(R.id.done);
        done.setOnClickListener(this);
        save = (ImageView) findViewById(R.id.save);
        save.setOnClickListener(this);
        share = (ImageView) findViewById(R.id.share);
        share.setOnClickListener(this);
        change_back = (ImageView) findViewById(R.id.change_back);
        change_back.setOnClickListener(this);
        dresses = (ImageView) findViewById(R.id.image_1);
        dresses.setOnClickListener(this);
        dresses_2 = (ImageView) findViewById(R.id.image_2);
        dresses_2.setOnClickListener(this);
        hats = (ImageView) findViewById(R.id.image_3);
        hats.setOnClickListener(this);
        glass = (ImageView) findViewById(R.id.image_4);
        glass.setOnClickListener(this);
        // The frames get no listener; the tab cases only show and hide them.
        frame1 = (RelativeLayout) findViewById(R.id.frames);
        frame2 = (RelativeLayout) findViewById(R.id.dresses_2);
        frame3 = (RelativeLayout) findViewById(R.id.frames_hats);
        frame4 = (RelativeLayout) findViewById(R.id.frames_glass);
        h_1 = (ImageView) findViewById(R.id.hats_1);
        h_1.setOnClickListener(this);
        h_2 = (ImageView) findViewById(R.id.hats_2);
        h_2.setOnClickListener(this);
        h_3 = (ImageView) findViewById(R.id.hats_3);
        h_3.setOnClickListener(this);
        h_4 = (ImageView) findViewById(R.id.hats_4);
        h_4.setOnClickListener(this);
        h_5 = (ImageView) findViewById(R.id.hats_5);
        h_5.setOnClickListener(this);
        h_6 = (ImageView) findViewById(R.id.hats_6);
        h_6.setOnClickListener(this);
        h_7 = (ImageView) findViewById(R.id.hats_7);
        h_7.setOnClickListener(this);
        h_8 = (ImageView) findViewById(R.id.hats_8);
        h_8.setOnClickListener(this);
        h_9 = (ImageView) findViewById(R.id.hats_9);
        h_9.setOnClickListener(this);
        h_10 = (ImageView) findViewById(R.id.hats_10);
        h_10.setOnClickListener(this);
        glass_1 = (ImageView) findViewById(R.id.glass_1);
        glass_1.setOnClickListener(this);
        glass_2 = (ImageView) findViewById(R.id.glass_2);
        glass_2.setOnClickListener(this);
        glass_3 = (ImageView) findViewById(R.id.glass_3);
        glass_3.setOnClickListener(this);
        glass_4 = (ImageView) findViewById(R.id.glass_4);
        glass_4.setOnClickListener(this);
        glass_5 = (ImageView) findViewById(R.id.glass_5);
        glass_5.setOnClickListener(this);
        glass_6 = (ImageView) findViewById(R.id.glass_6);
        glass_6.setOnClickListener(this);
        glass_7 = (ImageView) findViewById(R.id.glass_7);
        glass_7.setOnClickListener(this);
        glass_8 = (ImageView) findViewById(R.id.glass_8);
        glass_8.setOnClickListener(this);
        glass_9 = (ImageView) findViewById(R.id.glass_9);
        glass_9.setOnClickListener(this);
        glass_10 = (ImageView) findViewById(R.id.glass_10);
        glass_10.setOnClickListener(this);
        glass_11 = (ImageView) findViewById(R.id.glass_11);
        glass_11.setOnClickListener(this);

        // overlay is the only view here that gets a touch listener; its touch handling lives in
        // MultiTouchListener.
        overlay.setOnTouchListener(new MultiTouchListener());
    }

    /**
     * Must run in onCreate before any click arrives. Accessory cases use layout_dresses, and
     * done uses ral1.
     */
    private void layoutInitial() {
        layout_dresses = (HorizontalScrollView) findViewById(R.id.layout_suit_dress_1);
        layout_dresses_2 = (HorizontalScrollView) findViewById(R.id.layout_dresses_2);
        layout_hats = (HorizontalScrollView) findViewById(R.id.layout_hats);
        layout_glass = (HorizontalScrollView) findViewById(R.id.layout_glass);
        // ral1 is also read by takeScreenshot when a save is confirmed.
        ral1 = (RelativeLayout) findViewById(R.id.ral1);
    }


    private void loadInterstitialAd() {
        // A fresh default request is built for every load and goes to whatever instance
        // mInterstitialAd holds at the moment of the call.
        AdRequest adRequest = new AdRequest.Builder().build();
        mInterstitialAd.loadAd(adRequest);
    }

    /**
     * Shows an ad only when the current instance has finished loading; otherwise the call does
     * nothing and nothing is queued. The order below matters: loadInterstitialAd runs on the
     * instance just shown, then the field is replaced by a fresh, unloaded instance. That fresh
     * instance gets its first load only when the shown ad is closed, through onAdClosed.
     */
    private void showInterstitialAd() {
        if (mInterstitialAd != null && mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();
            loadInterstitialAd();
            mInterstitialAd = createNewInterstitialAd();
        }

    }

    @Override
    public void onBackPressed() {
        // Back does not leave the screen directly. The dialog's Yes calls finish, and No has no
        // listener, so the dialog just closes and the editor stays open.
        new AlertDialog.Builder(this)
                .setIcon(android.R.drawable.ic_dialog_alert)
                .setTitle("Closing Editor")
                .setMessage("Are you sure you want to close Halloween Photo Editor?")
                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface arg0, int arg1) {
                        finish();
                    }
                })
                .setNegativeButton("No", null)
                .show();
    }

    @Override
    public void onClick(final View view) {
        // The cases fall into commit, save, share, undo, accessory picks and tab switches; any
        // other id reaches default.
        switch (view.getId()) {
            case R.id.done:
                // Enabling and building the cache renders ral1 into a bitmap owned by the view.
                // Disabling the cache two steps later destroys that bitmap, so createBitmap must
                // copy it first; storing the cache reference itself would leave imgs holding a
                // discarded bitmap.
                ral1.setDrawingCacheEnabled(true);
                ral1.buildDrawingCache(true);
                Bitmap pic = Bitmap.createBitmap(ral1.getDrawingCache());
                // The copy becomes the base image, so the next pick is placed over it and the next
                // done captures both.
                imageView.setImageBitmap(pic);
                ral1.setDrawingCacheEnabled(false);
                // clearAnimation detaches the fill-after drop animation before done is hidden;
                // done stays gone until the next pick shows it again.
                done.clearAnimation();
                done.setVisibility(View.GONE);
                // The overlay is hidden, not removed; a later pick makes it visible again with a
                // new image.
                overlay.setVisibility(View.INVISIBLE);
                // imgs grows by one with each commit, and committed set to true makes the next
                // change_back step back a snapshot instead of hiding an overlay.
                imgs.add(pic);
                committed = true;
                break;
            // Only a save answered Yes that writes the picture counts toward the share check.
            case R.id.save:
                new AlertDialog.Builder(this)
                        .setIcon(android.R.drawable.ic_dialog_alert)
                        .setTitle("Save")
                        .setMessage("Are you sure you want to save it?\nSDCard/Halloween Photo Editor")
                        .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface arg0, int arg1) {
                                // takeScreenshot runs inside the Yes callback, so the picture is
                                // ral1 as it stands at confirmation. saveBitmap returns nothing,
                                // so the ad attempt follows whether or not the write succeeded.
                                saveBitmap(takeScreenshot());
                                showInterstitialAd();
                            }
                        })
                        .setNegativeButton("No", null)
                        .show();
                break;
            case R.id.share:
                // Share proceeds only when a picture was saved since the last share. counter rises
                // in saveBitmap after each written picture and is reset to 0 only here.
                if (counter > 0) {
                    startActivity(createShareIntent());
                    // Resetting after starting the share means each later share needs a new save.
                    // Two saves in a row give counter 2, yet still allow only one share.
                    counter = 0;
                } else
                    Toast.makeText(this, "First save picture then click to share !", Toast.LENGTH_SHORT).show();
                break;
            // Undo. When committed is true, the newest snapshot is dropped
            // and the one before it is shown. Example: imgs [A, B, C] becomes [A, B] and B is
            // shown. With one snapshot or none, the original MainMenuActivity.image is restored
            // and the list is emptied; [A] becomes []. When an overlay is still uncommitted, the
            // first tap only hides it and sets committed. A later tap then undoes snapshots.
            case R.id.change_back:
                if (committed) {
                    if (imgs.size() > 1) {
                        imgs.remove(imgs.size() - 1);
                        bitmap = imgs.get(imgs.size() - 1);
                        imageView.setImageBitmap(bitmap);
                    } else {
                        // The fallback reads the static bitmap rather than the URI used at start,
                        // so the restored view comes from MainMenuActivity.image.
                        bitmap = MainMenuActivity.image;
                        imageView.setImageBitmap(bitmap);
                        imgs.clear();
                    }
                } else {
                    // This tap drops the pending pick without touching imgs, so the snapshot list
                    // stays as it was.
                    overlay.setVisibility(View.GONE);
                    committed = true;
                }
                break;
            // Every accessory case follows the same steps. It loads its drawable into the single
            // overlay view, so a new pick replaces any uncommitted one. It shows done again, which
            // a commit hid, replays the drop animation on it and sets committed to false, so
            // change_back first removes the overlay. Only some of the cases also try to show an
            // interstitial ad.
            case R.id.suit_dress_1:
                // showInterstitialAd returns without effect when no ad is ready, so the pick goes
                // on the same way either way.
                showInterstitialAd();
                overlay.setVisibility(View.VISIBLE);
                // suit_dress_1 to suit_dress_12 show skin1 to skin12 in the same order.
                overlay.setImageResource(R.drawable.skin1);
                done.setVisibility(View.VISIBLE);
                // Starting the shared animation again replays the drop even when done was already
                // visible from an earlier pick.
                done.startAnimation(animButtonDropA);
                layout_dresses.setVisibility(View.VISIBLE);
                committed = false;
                break;
            case R.id.suit_dress_2:
                overlay.setVisibility(View.VISIBLE);
                overlay.setImageResource(R.drawable.skin2);
                done.setVisibility(View.VISIBLE);
                done.startAnimation(animButtonDropA);
                layout_dresses.setVisibility(View.VISIBLE);
                committed = false;
                break;
            case R.id.suit_dress_3:
                // Among the dress cases, only 1, 3, 6, 9, 16 and 20 call showInterstitialAd.
                showInterstitialAd();
                overlay.setVisibility(View.VISIBLE);
                overlay.setImageResource(R.drawable.skin3);
                done.setVisibility(View.VISIBLE);
                done.startAnimation(animButtonDropA);
                layout_dresses.setVisibility(View.VISIBLE);
                committed = false;
                break;
            case R.id.suit_dress_4:
                overlay.setVisibility(View.VISIBLE);
                overlay.setImageResource(R.drawable.skin4);
                done.setVisibility(View.VISIBLE);
                done.startAnimation(animButtonDropA);
                layout_dresses.setVisibility(View.VISIBLE);
                committed = false;
                break;
            case R.id.suit_dress_5:
                overlay.setVisibility(View.VISIBLE);
                overlay.setImageResource(R.drawable.skin5);
                done.setVisibility(View.VISIBLE);
                done.startAnimation(animButtonDropA);
                layout_dresses.setVisibility(View.VISIBLE);
                committed = false;
                break;
            case R.id.suit_dress_6:
                showInterstitialAd();
                overlay.setVisibility(View.VISIBLE);
                overlay.setImageResource(R.drawable.skin6);
                done.setVisibility(View.VISIBLE);
                done.startAnimation(animButtonDropA);
                layout_dresses.setVisibility(View.VISIBLE);
                committed = false;
                break;
            case R.id.suit_dress_7:
                overlay.setVisibility(View.VISIBLE);
                overlay.setImageResource(R.drawable.skin7);
                done.setVisibility(View.VISIBLE);
                done.startAnimation(animButtonDropA);
                layout_dresses.setVisibility(View.VISIBLE);
                committed = false;
                break;
            case R.id.suit_dress_8:
                overlay.setVisibility(View.VISIBLE);
                overlay.setImageResource(R.drawable.skin8);
                done.setVisibility(View.VISIBLE);
                done.startAnimation(animButtonDropA);
                layout_dresses.setVisibility(View.VISIBLE);
                committed = false;
                break;
            case R.id.suit_dress_9:
                showInterstitialAd();
                overlay.setVisibility(View.VISIBLE);
                overlay.setImageResource(R.drawable.skin9);
                done.setVisibility(View.VISIBLE);
                done.startAnimation(animButtonDropA);
                layout_dresses.setVisibility(View.VISIBLE);
                committed = false;
                break;
            case R.id.suit_dress_10:
                overlay.setVisibility(View.VISIBLE);
                overlay.setImageResource(R.drawable.skin10);
                done.setVisibility(View.VISIBLE);
                done.startAnimation(animButtonDropA);
                layout_dresses.setVisibility(View.VISIBLE);
                committed = false;
                break;
            case R.id.suit_dress_11:
                overlay.setVisibility(View.VISIBLE);
                overlay.setImageResource(R.drawable.skin11);
                done.setVisibility(View.VISIBLE);
                done.startAnimation(animButtonDropA);
                layout_dresses.setVisibility(View.VISIBLE);
                committed = false;
                break;
            case R.id.suit_dress_12:
                overlay.setVisibility(View.VISIBLE);
                overlay.setImageResource(R.drawable.skin12);
                done.setVisibility(View.VISIBLE);
                done.startAnimation(animButtonDropA);
                layout_dresses.setVisibility(View.VISIBLE);
                committed = false;
                break;
            // From here the dress cases use the m drawables: suit_dress_k shows m(k minus 12), so
            // suit_dress_16 shows m4 and suit_dress_23 shows m11.
            case R.id.suit_dress_13:
                overlay.setVisibility(View.VISIBLE);
                overlay.setImageResource(R.drawable.m1);
                done.setVisibility(View.VISIBLE);
                done.startAnimation(animButtonDropA);
                layout_dresses.setVisibility(View.VISIBLE);
                committed = false;
                break;
            case R.id.suit_dress_14:
                overlay.setVisibility(View.VISIBLE);
                overlay.setImageResource(R.drawable.m2);
                done.setVisibility(View.VISIBLE);
                done.startAnimation(animButtonDropA);
                layout_dresses.setVisibility(View.VISIBLE);
                committed = false;
                break;
            case R.id.suit_dress_15:
                overlay.setVisibility(View.VISIBLE);
                overlay.setImageResource(R.drawable.m3);
                done.setVisibility(View.VISIBLE);
                done.startAnimation(animButtonDropA);
                layout_dresses.setVisibility(View.VISIBLE);
                committed = false;
                break;
            case R.id.suit_dress_16:
                showInterstitialAd();
                overlay.setVisibility(View.VISIBLE);
                overlay.setImageResource(R.drawable.m4);
                done.setVisibility(View.VISIBLE);
                done.startAnimation(animButtonDropA);
                layout_dresses.setVisibility(View.VISIBLE);
                committed = false;
                break;
            case R.id.suit_dress_17:
                overlay.setVisibility(View.VISIBLE);
                overlay.setImageResource(R.drawable.m5);
                done.setVisibility(View.VISIBLE);
                done.startAnimation(animButtonDropA);
                layout_dresses.setVisibility(View.VISIBLE);
                committed = false;
                break;
            case R.id.suit_dress_18:
                overlay.setVisibility(View.VISIBLE);
                overlay.setImageResource(R.drawable.m6);
                done.setVisibility(View.VISIBLE);
                done.startAnimation(animButtonDropA);
                layout_dresses.setVisibility(View.VISIBLE);
                committed = false;
                break;
            case R.id.suit_dress_19:
                overlay.setVisibility(View.VISIBLE);
                overlay.setImageResource(R.drawable.m7);
                done.setVisibility(View.VISIBLE);
                done.startAnimation(animButtonDropA);
                layout_dresses.setVisibility(View.VISIBLE);
                committed = false;
                break;
            case R.id.suit_dress_20:
                showInterstitialAd();
                overlay.setVisibility(View.VISIBLE);
                overlay.setImageResource(R.drawable.m8);
                done.setVisibility(View.VISIBLE);
                done.startAnimation(animButtonDropA);
                layout_dresses.setVisibility(View.VISIBLE);
                committed = false;
                break;
            case R.id.suit_dress_21:
                overlay.setVisibility(View.VISIBLE);
                overlay.setImageResource(R.drawable.m9);
                done.setVisibility(View.VISIBLE);
                done.startAnimation(animButtonDropA);
                layout_dresses.setVisibility(View.VISIBLE);
                committed = false;
                break;
            case R.id.suit_dress_22:
                overlay.setVisibility(View.VISIBLE);
                overlay.setImageResource(R.drawable.m10);
                done.setVisibility(View.VISIBLE);
                done.startAnimation(animButtonDropA);
                layout_dresses.setVisibility(View.VISIBLE);
                committed = false;
                break;
            case R.id.suit_dress_23:
                overlay.setVisibility(View.VISIBLE);
                overlay.setImageResource(R.drawable.m11);
                done.setVisibility(View.VISIBLE);
                done.startAnimation(animButtonDropA);
                layout_dresses.setVisibility(View.VISIBLE);
                committed = false;
                break;
            // Glass picks map glass_n to drawable ln, and only glass_2, glass_5, glass_9 and
            // glass_11 try an ad.
            case R.id.glass_1:
                overlay.setVisibility(View.VISIBLE);
                overlay.setImageResource(R.drawable.l1);
                done.setVisibility(View.VISIBLE);
                done.startAnimation(animButtonDropA);
                layout_dresses.setVisibility(View.VISIBLE);
                committed = false;
                break;
            case R.id.glass_2:
                showInterstitialAd();
                overlay.setVisibility(View.VISIBLE);
                overlay.setImageResource(R.drawable.l2);
                done.setVisibility(View.VISIBLE);
                done.startAnimation(animButtonDropA);
                layout_dresses.setVisibility(View.VISIBLE);
                committed = false;
                break;
            case R.id.glass_3:
                overlay.setVisibility(View.VISIBLE);
                overlay.setImageResource(R.drawable.l3);
                done.setVisibility(View.VISIBLE);
                done.startAnimation(animButtonDropA);
                layout_dresses.setVisibility(View.VISIBLE);
                committed = false;
                break;
            case R.id.glass_4:
                overlay.setVisibility(View.VISIBLE);
                overlay.setImageResource(R.drawable.l4);
                done.setVisibility(View.VISIBLE);
                done.startAnimation(animButtonDropA);
                layout_dresses.setVisibility(View.VISIBLE);
                committed = false;
                break;
            case R.id.glass_5:
                showInterstitialAd();
                overlay.setVisibility(View.VISIBLE);
                overlay.setImageResource(R.drawable.l5);
                done.setVisibility(View.VISIBLE);
                done.startAnimation(animButtonDropA);
                layout_dresses.setVisibility(View.VISIBLE);
                committed = false;
                break;
            case R.id.glass_6:
                overlay.setVisibility(View.VISIBLE);
                overlay.setImageResource(R.drawable.l6);
                done.setVisibility(View.VISIBLE);
                done.startAnimation(animButtonDropA);
                layout_dresses.setVisibility(View.VISIBLE);
                committed = false;
                break;
            case R.id.glass_7:
                overlay.setVisibility(View.VISIBLE);
                overlay.setImageResource(R.drawable.l7);
                done.setVisibility(View.VISIBLE);
                done.startAnimation(animButtonDropA);
                layout_dresses.setVisibility(View.VISIBLE);
                committed = false;
                break;
            case R.id.glass_8:
                overlay.setVisibility(View.VISIBLE);
                overlay.setImageResource(R.drawable.l8);
                done.setVisibility(View.VISIBLE);
                done.startAnimation(animButtonDropA);
                layout_dresses.setVisibility(View.VISIBLE);
                committed = false;
                break;
            case R.id.glass_9:
                showInterstitialAd();
                overlay.setVisibility(View.VISIBLE);
                overlay.setImageResource(R.drawable.l9);
                done.setVisibility(View.VISIBLE);
                done.startAnimation(animButtonDropA);
                layout_dresses.setVisibility(View.VISIBLE);
                committed = false;
                break;
            case R.id.glass_10:
                overlay.setVisibility(View.VISIBLE);
                overlay.setImageResource(R.drawable.l10);
                done.setVisibility(View.VISIBLE);
                done.startAnimation(animButtonDropA);
                layout_dresses.setVisibility(View.VISIBLE);
                committed = false;
                break;
            case R.id.glass_11:
                showInterstitialAd();
                overlay.setVisibility(View.VISIBLE);
                overlay.setImageResource(R.drawable.l11);
                done.setVisibility(View.VISIBLE);
                done.startAnimation(animButtonDropA);
                layout_dresses.setVisibility(View.VISIBLE);
                committed = false;
                break;

            // Hat picks map hats_n to drawable en, and only hats_1, hats_5, hats_7 and hats_9 try
            // an ad.
            case R.id.hats_1:
                showInterstitialAd();
                overlay.setVisibility(View.VISIBLE);
                overlay.setImageResource(R.drawable.e1);
                done.setVisibility(View.VISIBLE);
                done.startAnimation(animButtonDropA);
                layout_dresses.setVisibility(View.VISIBLE);
                committed = false;
                break;
            case R.id.hats_2:
                overlay.setVisibility(View.VISIBLE);
                overlay.setImageResource(R.drawable.e2);
                done.setVisibility(View.VISIBLE);
                done.startAnimation(animButtonDropA);
                layout_dresses.setVisibility(View.VISIBLE);
                committed = false;
                break;
            case R.id.hats_3:
                overlay.setVisibility(View.VISIBLE);
                overlay.setImageResource(R.drawable.e3);
                done.setVisibility(View.VISIBLE);
                done.startAnimation(animButtonDropA);
                layout_dresses.setVisibility(View.VISIBLE);
                committed = false;
                break;
            case R.id.hats_4:
                overlay.setVisibility(View.VISIBLE);
                overlay.setImageResource(R.drawable.e4);
                done.setVisibility(View.VISIBLE);
                done.startAnimation(animButtonDropA);
                layout_dresses.setVisibility(View.VISIBLE);
                committed = false;
                break;
            case R.id.hats_5:
                showInterstitialAd();
                overlay.setVisibility(View.VISIBLE);
                overlay.setImageResource(R.drawable.e5);
                done.setVisibility(View.VISIBLE);
                done.startAnimation(animButtonDropA);
                layout_dresses.setVisibility(View.VISIBLE);
                committed = false;
                break;
            case R.id.hats_6:
                overlay.setVisibility(View.VISIBLE);
                overlay.setImageResource(R.drawable.e6);
                done.setVisibility(View.VISIBLE);
                done.startAnimation(animButtonDropA);
                layout_dresses.setVisibility(View.VISIBLE);
                committed = false;
                break;
            case R.id.hats_7:
                showInterstitialAd();
                overlay.setVisibility(View.VISIBLE);
                overlay.setImageResource(R.drawable.e7);
                done.setVisibility(View.VISIBLE);
                done.startAnimation(animButtonDropA);
                layout_dresses.setVisibility(View.VISIBLE);
                committed = false;
                break;
            case R.id.hats_8:
                overlay.setVisibility(View.VISIBLE);
                overlay.setImageResource(R.drawable.e8);
                done.setVisibility(View.VISIBLE);
                done.startAnimation(animButtonDropA);
                layout_dresses.setVisibility(View.VISIBLE);
                committed = false;
                break;
            case R.id.hats_9:
                showInterstitialAd();
                overlay.setVisibility(View.VISIBLE);
                overlay.setImageResource(R.drawable.e9);
                done.setVisibility(View.VISIBLE);
                done.startAnimation(animButtonDropA);
                layout_dresses.setVisibility(View.VISIBLE);
                committed = false;
                break;
            case R.id.hats_10:
                overlay.setVisibility(View.VISIBLE);
                overlay.setImageResource(R.drawable.e10);
                done.setVisibility(View.VISIBLE);
                done.startAnimation(animButtonDropA);
                layout_dresses.setVisibility(View.VISIBLE);
                committed = false;
                break;
            // Each tab case makes one frame visible and the other three INVISIBLE, which keeps
            // their space in the layout; for example, image_3 shows frame3 alone.
            case R.id.image_1:
                frame1.setVisibility(View.VISIBLE);
                frame2.setVisibility(View.INVISIBLE);
                frame3.setVisibility(View.INVISIBLE);
                frame4.setVisibility(View.INVISIBLE);
                // Turns the ral1 cache back on after done switched it off; it then stays on until
                // the next done, and takeScreenshot enables it as well.
                ral1.setDrawingCacheEnabled(true);
                break;
            case R.id.image_2:
                frame1.setVisibility(View.INVISIBLE);
                frame2.setVisibility(View.VISIBLE);
                frame3.setVisibility(View.INVISIBLE);
                frame4.setVisibility(View.INVISIBLE);
                ral1.setDrawingCacheEnabled(true);
                break;
            case R.id.image_3:
                frame1.setVisibility(View.INVISIBLE);
                frame2.setVisibility(View.INVISIBLE);
                frame3.setVisibility(View.VISIBLE);
                frame4.setVisibility(View.INVISIBLE);
                ral1.setDrawingCacheEnabled(true);
                break;
            case R.id.image_4:
                frame1.setVisibility(View.INVISIBLE);
                frame2.setVisibility(View.INVISIBLE);
                frame3.setVisibility(View.INVISIBLE);
                frame4.setVisibility(View.VISIBLE);
                ral1.setDrawingCacheEnabled(true);
                break;
            default:
                break;
        }
    }

    /**
     * Writes into a folder under the external storage root, creating it when absent; the result of
     * mkdirs is not checked. The name comes from the current time in milliseconds, so a value of
     * 1234 gives IMG_1234.png. imagePath and counter change, and success is shown, only once the
     * picture is written. Any exception from opening, writing or closing is printed and shown as
     * a failure.
     */
    public void saveBitmap(Bitmap bitmap) {
        // The folder is fixed under the external storage root and matches the path named in the
        // save dialog.
        File file = new File(Environment.getExternalStorageDirectory().toString() + "/Halloween Photo Editor/");
        if (!file.exists()) {
            // mkdirs also creates missing parent folders. If it fails, opening the stream below
            // throws, and the catch reports the failure.
            file.mkdirs();
        }
        File image = new File(file, "IMG_" + System.currentTimeMillis() + ".png");
        FileOutputStream fos;
        try {
            fos = new FileOutputStream(image);
            // PNG is lossless, so the quality value 100 does not change the output; the bitmap is
            // written at its own size.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
            fos.flush();
            // The stream is closed before imagePath and counter change, so a failure while
            // flushing or closing leaves both at their old values.
            fos.close();
            imagePath = image;
            counter++;
            Toast.makeText(this, "saved successfully", Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(this, "save failed", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Returns the drawing cache of ral1 itself and leaves the cache enabled. getDrawingCache can
     * return null when the cache cannot be built. In that case the exception raised inside
     * saveBitmap's try block is printed and shown as a failure.
     */
    public Bitmap takeScreenshot() {
        // The cache stays enabled after the return, so the bitmap is still in place while
        // saveBitmap compresses it in the same callback; the next done disables the cache again.
        ral1.setDrawingCacheEnabled(true);
        return ral1.getDrawingCache();

    }

}
