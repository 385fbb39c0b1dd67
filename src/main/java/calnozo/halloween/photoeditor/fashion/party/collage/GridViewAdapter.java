/*
 * Shows one grid tile per file path by decoding each image file into a padded image view inside a
 * fixed-size container.
 */
package calnozo.halloween.photoeditor.fashion.party.collage;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;

public class GridViewAdapter extends BaseAdapter {

    private Activity activity;
    private String[] filepath;

    public GridViewAdapter(Activity activity,String[] filepath, String[] filename) {
        this.activity = activity;
        this.filepath = filepath;
    }

    public int getCount() {
        // One tile per path, so an empty array gives an empty grid.
        return this.filepath.length;
    }

    public Object getItem(int position) {
        // Returns the position rather than the path.
        return position;
    }

    public long getItemId(int position) {
        return position;
    }

    // create a view for the grid items
    // the grid items are the paths of each image in the storagedirectory
	public View getView(int i, View view, ViewGroup parent) {
        ImageView iv = new ImageView(this.activity);
        RelativeLayout rv = new RelativeLayout(this.activity);
        rv.setBackgroundResource(R.color.transparent);
        // The 312-pixel container is two pixels wider than its 310-pixel image view.
        rv.setLayoutParams(new AbsListView.LayoutParams(312, 312));
        
        Bitmap image = BitmapFactory.decodeFile(this.filepath[i]);
        iv.setLayoutParams(new AbsListView.LayoutParams(310, 310));
        // Padding of 10 on each side leaves a 290 by 290 area for the bitmap.
        iv.setPadding(10, 10, 10, 10);
        iv.setImageBitmap(image);
        rv.addView(iv);
        return rv;
    }
}
