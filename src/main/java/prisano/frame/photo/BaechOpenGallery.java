/*
 * Reads the PNG files of the picture folder into the static myList, sorted by path, and shows them
 * as a grid of thumbnails. A tap stores the grid index in the static position1 and starts
 * FullImageBeachImage, which reads both statics. The grid's adapter is backed by myList, so a grid
 * index is also a list index. onResume rebuilds the list and the adapter every time the screen
 * comes back.
 */
package prisano.frame.photo;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * Lists the saved pictures as thumbnails. myList holds their file paths, and position1 the one
 * tapped, for FullImageBeachImage.
 */
public class BaechOpenGallery extends Activity {
	/**
	 * Static so that the full-image screen works on this same list object. onResume clears it and
	 * refills it from the folder.
	 */
	public static ArrayList<String> myList = new ArrayList<String>();
	public static int position1;
	GridView grid;

	/** The folder that WorkplaceOfBeach saves into. */
	static File folder() {
		return new File(Environment.getExternalStorageDirectory(), "Beach Photo Frames");
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.beach_gallery);
		grid = (GridView) findViewById(R.id.grid);
		grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// This is the index into myList, because the adapter set in onResume is built over
				// that list.
				position1 = position;
				startActivity(new Intent(BaechOpenGallery.this, FullImageBeachImage.class));
			}
		});
	}

	@Override
	protected void onResume() {
		super.onResume();
		// A delete changes the folder, so the list is read anew each time.
		myList.clear();
		// listFiles gives null when the folder doesn't exist yet or can't be read. The list then
		// stays empty and the grid shows nothing.
		File[] files = folder().listFiles();
		if (files != null) {
			// File order compares paths as strings, so 10.png comes before 2.png.
			Arrays.sort(files);
			for (File file : files) {
				// Matches the extension in any case, so a name ending in .PNG is listed as well.
				if (file.getName().toLowerCase().endsWith(".png")) {
					myList.add(file.getPath());
				}
			}
		}
		// Resource id 0 is never inflated, because getView is overridden and builds its own view.
		grid.setAdapter(new ArrayAdapter<String>(this, 0, myList) {
			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				// convertView is ignored, so each call makes a new view and decodes the file
				// again.
				ImageView thumb = new ImageView(BaechOpenGallery.this);
				thumb.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, 150));
				thumb.setScaleType(ImageView.ScaleType.CENTER_CROP);
				BitmapFactory.Options options = new BitmapFactory.Options();
				// Decodes a quarter of the width and the height. A 320 by 470 frame comes out at
				// about 80 by 117 and is then cropped to fill the 150-pixel-high cell.
				options.inSampleSize = 4;
				thumb.setImageBitmap(BitmapFactory.decodeFile(myList.get(position), options));
				return thumb;
			}
		});
	}
}
