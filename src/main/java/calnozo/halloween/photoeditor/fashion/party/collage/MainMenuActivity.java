/*
 * Shows the pictures found in the editor's save folder on external storage, and starts editing
 * from a gallery pick. onCreate binds the pick button and the grid. onResume lists the folder and
 * hands matching path and name arrays to GridViewAdapter. onClick sends an ACTION_PICK for images,
 * and the answer comes back to onActivityResult under PICK_IMAGE. That method decodes the photo
 * into the static fields before it starts HalloweenActivity, so the fields are set before the
 * editor is created.
 */
package calnozo.halloween.photoeditor.fashion.party.collage;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;

import java.io.File;

/**
 * Launcher screen. pick opens the gallery; the picked photo is kept in image and imgUri, which
 * HalloweenActivity reads, and the editor starts. The grid shows the pictures the editor saved.
 */
public class MainMenuActivity extends Activity implements View.OnClickListener {
    /**
     * Request code checked in onActivityResult, so that results of any other request are ignored.
     */
    static final int PICK_IMAGE = 1;
    /**
     * Static, so it outlives this activity. It holds the photo at its full decoded size, with no
     * scaling.
     */
    public static Bitmap image;
    public static Uri imgUri;
    ImageView pick;
    GridView grid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_menu);
        pick = (ImageView) findViewById(R.id.pick);
        pick.setOnClickListener(this);
        grid = (GridView) findViewById(R.id.grid);
    }

    /**
     * Refills the grid each time the menu shows, so that a picture saved in the editor is there on
     * return. listFiles gives null for a missing folder, which leaves the grid empty.
     */
    @Override
    protected void onResume() {
        super.onResume();
        File[] files = new File(Environment.getExternalStorageDirectory().toString() + "/Halloween Photo Editor/").listFiles();
        if (files == null) {
            files = new File[0];
        }
        // The two arrays stay index-aligned, so cell i shows file i. listFiles gives no fixed
        // order.
        String[] filepath = new String[files.length];
        String[] filename = new String[files.length];
        for (int i = 0; i < files.length; i++) {
            filepath[i] = files[i].getAbsolutePath();
            filename[i] = files[i].getName();
        }
        grid.setAdapter(new GridViewAdapter(this, filepath, filename));
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setType("image/*");
        startActivityForResult(intent, PICK_IMAGE);
    }

    /**
     * A cancelled pick leaves the menu as it is. A uri that can't be opened is printed and
     * swallowed, and the editor does not start.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == PICK_IMAGE && resultCode == RESULT_OK) {
            try {
                imgUri = data.getData();
                // decodeStream returns null, without throwing, for data that isn't an image, and
                // the editor then starts with a null image.
                image = BitmapFactory.decodeStream(getContentResolver().openInputStream(imgUri));
                startActivity(new Intent(this, HalloweenActivity.class));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
