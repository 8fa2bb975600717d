/*
 * Shows Util.BITMAP in the layout's image when Util.isCustom is set. The save button writes that
 * same bitmap as a new PNG into BaechOpenGallery.folder(), and the gallery lists it the next time
 * it resumes.
 */
package prisano.frame.photo;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Shows the customised frame and saves it into the gallery folder.
 */
public class WorkplaceOfBeach extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.workplace_beach);
		// Without isCustom, the image keeps whatever the layout gives it.
		if (Util.isCustom) {
			((ImageView) findViewById(R.id.image)).setImageBitmap(Util.BITMAP);
		}
	}

	public void save(View v) {
		File folder = BaechOpenGallery.folder();
		// The result is ignored. If the folder can't be made, the file creation below throws
		// IOException.
		folder.mkdirs();
		try {
			// createTempFile makes a new file named frame, then random digits, then .png. Each tap
			// therefore adds a file and never overwrites one.
			FileOutputStream outStream = new FileOutputStream(File.createTempFile("frame", ".png", folder));
			// PNG is lossless, so the quality value of 100 is ignored.
			Util.BITMAP.compress(Bitmap.CompressFormat.PNG, 100, outStream);
			outStream.close();
			Toast.makeText(getApplicationContext(), "Saved", Toast.LENGTH_SHORT).show();
		} catch (IOException e) {
			// Only the stack trace is printed: no toast appears and nothing is shown to the user.
			e.printStackTrace();
		}
	}
}
