/*
 * Launcher screen whose layout buttons call customise or gallery. customise decodes the frame
 * drawable into Util.CUSTOMFRAME before starting CustomiseBeachFrame, so that the frame is in
 * place when that screen starts. gallery only starts BaechOpenGallery.
 */
package prisano.frame.photo;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;

public class MainActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);
	}

	public void customise(View v) {
		// A new bitmap on each tap, so a second trip to the customiser starts from the plain
		// drawable again.
		Util.CUSTOMFRAME = BitmapFactory.decodeResource(getResources(), R.drawable.frame);
		startActivity(new Intent(this, CustomiseBeachFrame.class));
	}

	public void gallery(View v) {
		startActivity(new Intent(this, BaechOpenGallery.class));
	}
}
