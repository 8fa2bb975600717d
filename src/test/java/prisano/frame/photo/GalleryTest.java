/*
 * Robolectric tests of the save, list and view cycle. Pictures are either written straight into
 * BaechOpenGallery.folder() as solid-colour PNGs or saved by WorkplaceOfBeach. The gallery is
 * opened from the launcher, and a tap starts FullImageBeachImage with the intent the gallery
 * produced. Pictures are told apart by the colour at pixel (5, 5) of the shown bitmap. The tests
 * then check myList, position1, the folder's files, arrow visibility and the activities started
 * after delete and back.
 */
package prisano.frame.photo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class GalleryTest {
	/**
	 * Picture i gets COLOURS[i], so savePictures can make at most 3 pictures.
	 */
	static final int[] COLOURS = { Color.RED, Color.GREEN, Color.BLUE };

	@Before
	public void reset() {
		// Clears statics that a previous test in the same process may have set.
		Util.isdeleted = false;
		Util.isShow = false;
	}

	/** Saves one picture a colour into the gallery folder, as 0.png, 1.png and so on. */
	private static void savePictures(int count) throws Exception {
		File folder = BaechOpenGallery.folder();
		folder.mkdirs();
		for (int i = 0; i < count; i++) {
			// 40 by 60, so pixel (5, 5) lies inside every picture.
			Bitmap picture = Bitmap.createBitmap(40, 60, Bitmap.Config.ARGB_8888);
			picture.eraseColor(COLOURS[i]);
			// The names 0.png, 1.png and 2.png sort in this order, so in myList the index equals i
			// and picture i has COLOURS[i].
			try (FileOutputStream out = new FileOutputStream(new File(folder, i + ".png"))) {
				picture.compress(Bitmap.CompressFormat.PNG, 100, out);
			}
		}
	}

	/** Opens the gallery from the launcher. */
	private static BaechOpenGallery gallery() {
		Activity launcher = Robolectric.setupActivity(MainActivity.class);
		launcher.findViewById(R.id.gallery).performClick();
		// Builds the gallery from the intent the launcher's gallery button started.
		return Robolectric.buildActivity(BaechOpenGallery.class, shadowOf(launcher).getNextStartedActivity()).setup().get();
	}

	/** Taps a picture of the gallery and opens what the tap starts. */
	private static FullImageBeachImage tap(int position) {
		BaechOpenGallery gallery = gallery();
		GridView grid = (GridView) gallery.findViewById(R.id.grid);
		// The row's id is set to its position, as it is for the adapter's items.
		grid.performItemClick(grid.getAdapter().getView(position, null, grid), position, position);
		Intent started = shadowOf(gallery).getNextStartedActivity();
		// The full-image screen starts from the gallery's own intent and reads position1 and
		// myList.
		return Robolectric.buildActivity(FullImageBeachImage.class, started).setup().get();
	}

	private static int shownColour(FullImageBeachImage activity) {
		return ((BitmapDrawable) ((ImageView) activity.findViewById(R.id.image)).getDrawable()).getBitmap().getPixel(5, 5);
	}

	private static void swipe(Activity activity, float fromX, float toX) {
		// One stroke at y = 100: down, move after 50 ms, up after 100 ms, all sent to the
		// activity.
		long now = SystemClock.uptimeMillis();
		activity.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, fromX, 100, 0));
		activity.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_MOVE, toX, 100, 0));
		activity.dispatchTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_UP, toX, 100, 0));
	}

	private static void arrows(Activity activity, int pre, int next) {
		assertEquals(pre, activity.findViewById(R.id.preImage).getVisibility());
		assertEquals(next, activity.findViewById(R.id.nextImage).getVisibility());
	}

	private static Dialog deleteDialog(FullImageBeachImage activity) {
		activity.delete(null);
		return ShadowDialog.getLatestDialog();
	}

	@Test
	public void theWorkplaceShowsTheCustomisedFrameAndSavesItIntoTheGallery() {
		Activity launcher = Robolectric.setupActivity(MainActivity.class);
		launcher.findViewById(R.id.customise).performClick();
		CustomiseBeachFrame customiser = Robolectric.buildActivity(CustomiseBeachFrame.class, shadowOf(launcher).getNextStartedActivity()).setup().get();
		// Punches a hole at (160, 235), the middle of the 320 by 470 bitmap.
		customiser.findViewById(R.id.scratch_view).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 160, 235, 0));
		customiser.next(null);
		WorkplaceOfBeach workplace = Robolectric.buildActivity(WorkplaceOfBeach.class, shadowOf(customiser).getNextStartedActivity()).setup().get();
		// The workplace shows the very bitmap object the customiser left in Util.BITMAP.
		assertSame(Util.BITMAP, ((BitmapDrawable) ((ImageView) workplace.findViewById(R.id.image)).getDrawable()).getBitmap());

		workplace.findViewById(R.id.save).performClick();
		// Two taps give two files, because each save makes a new unique name.
		workplace.findViewById(R.id.save).performClick();
		assertEquals("Saved", ShadowToast.getTextOfLatestToast());
		File[] saved = BaechOpenGallery.folder().listFiles();
		assertEquals(2, saved.length);
		// Both files hold the same bitmap, so whichever comes first in listing order has the hole.
		assertEquals(0, Color.alpha(BitmapFactory.decodeFile(saved[0].getPath()).getPixel(160, 235)));
		gallery();
		// A new gallery rereads the folder and finds both saves.
		assertEquals(2, BaechOpenGallery.myList.size());
	}

	@Test
	public void theGalleryListsTheFolderAndATapOpensThatPicture() throws Exception {
		gallery();
		// The folder is expected to be empty when this test starts.
		assertTrue(BaechOpenGallery.myList.isEmpty());

		// Saved after the first gallery has resumed. tap opens a new gallery, whose onResume lists
		// the files.
		savePictures(3);
		FullImageBeachImage activity = tap(1);
		assertEquals(3, BaechOpenGallery.myList.size());
		assertEquals(new File(BaechOpenGallery.folder(), "1.png").getPath(), BaechOpenGallery.myList.get(1));
		assertEquals(1, BaechOpenGallery.position1);
		// Green is COLOURS[1], so the screen shows the tapped picture.
		assertEquals(Color.GREEN, shownColour(activity));
	}

	@Test
	public void arrowsAndLongSwipesStepThroughThePictures() throws Exception {
		savePictures(3);
		FullImageBeachImage activity = tap(0);
		// On the first picture the previous arrow is hidden.
		arrows(activity, View.INVISIBLE, View.VISIBLE);
		activity.findViewById(R.id.nextImage).performClick();
		activity.findViewById(R.id.nextImage).performClick();
		assertEquals(Color.BLUE, shownColour(activity));
		// On the last picture the next arrow is hidden.
		arrows(activity, View.VISIBLE, View.INVISIBLE);

		// A 310-pixel drag to the right goes back one picture, from blue to green.
		swipe(activity, 5, 315);
		assertEquals(Color.GREEN, shownColour(activity));
		// A 290-pixel drag changes nothing, so it is too short to count.
		swipe(activity, 10, 300);
		assertEquals(Color.GREEN, shownColour(activity));
		// A 310-pixel drag to the left goes forward again.
		swipe(activity, 315, 5);
		assertEquals(Color.BLUE, shownColour(activity));
		activity.findViewById(R.id.preImage).performClick();
		activity.findViewById(R.id.preImage).performClick();
		assertEquals(Color.RED, shownColour(activity));
		arrows(activity, View.INVISIBLE, View.VISIBLE);
	}

	@Test
	public void pinchingZoomsThePicture() throws Exception {
		savePictures(1);
		FullImageBeachImage activity = tap(0);
		ImageView zoom = (ImageView) activity.findViewById(R.id.image);
		float[] before = new float[9];
		zoom.getImageMatrix().getValues(before);

		long now = SystemClock.uptimeMillis();
		// Two pointers, with ids 0 and 1.
		MotionEvent.PointerProperties[] fingers = { new MotionEvent.PointerProperties(), new MotionEvent.PointerProperties() };
		fingers[1].id = 1;
		MotionEvent.PointerCoords[] at = { new MotionEvent.PointerCoords(), new MotionEvent.PointerCoords() };
		at[0].x = 60;
		at[0].y = 150;
		at[1].x = 260;
		at[1].y = 350;
		// The first finger goes down at (60, 150), with a pointer count of 1.
		activity.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, fingers, at, 0, 0, 1, 1, 0, 0, 0, 0));
		// The second finger goes down at (260, 350). Its index 1 is packed into the action bits.
		activity.dispatchTouchEvent(MotionEvent.obtain(now, now + 10, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 2, fingers, at, 0, 0, 1, 1, 0, 0, 0, 0));
		// Each step moves the fingers 10 pixels further apart on each axis. The gap grows from 200
		// to 300 per axis, about 1.5 times, so the zoom must pass 1.2.
		for (int step = 1; step <= 5; step++) {
			at[0].x -= 10;
			at[0].y -= 10;
			at[1].x += 10;
			at[1].y += 10;
			activity.dispatchTouchEvent(MotionEvent.obtain(now, now + 10 + 20 * step, MotionEvent.ACTION_MOVE, 2, fingers, at, 0, 0, 1, 1, 0, 0, 0, 0));
		}
		float[] after = new float[9];
		zoom.getImageMatrix().getValues(after);
		assertTrue(after[Matrix.MSCALE_X] > 1.2f * before[Matrix.MSCALE_X]);
	}

	@Test
	public void deleteAsksFirstAndYesRemovesThePicture() throws Exception {
		savePictures(3);
		FullImageBeachImage activity = tap(1);
		Dialog dialog = deleteDialog(activity);
		// The delete dialog uses the same layout as the info dialog, with the question in desc.
		assertEquals(activity.getString(R.string.doyou), ((TextView) dialog.findViewById(R.id.desc)).getText().toString());
		// exit declines the delete, and all three files remain.
		dialog.findViewById(R.id.exit).performClick();
		assertFalse(dialog.isShowing());
		assertEquals(3, BaechOpenGallery.folder().list().length);

		// rate confirms the delete.
		deleteDialog(activity).findViewById(R.id.rate).performClick();
		assertFalse(new File(BaechOpenGallery.folder(), "1.png").exists());
		assertEquals(2, BaechOpenGallery.myList.size());
		// After the middle picture is removed, blue moves into index 1 and is shown. It is now
		// last, so only the next arrow is hidden.
		assertEquals(Color.BLUE, shownColour(activity));
		assertEquals("Deleted", ShadowToast.getTextOfLatestToast());
		arrows(activity, View.VISIBLE, View.INVISIBLE);

		deleteDialog(activity).findViewById(R.id.rate).performClick();
		assertEquals(Color.RED, shownColour(activity));
		deleteDialog(activity).findViewById(R.id.rate).performClick();
		// Deleting the last remaining picture sends the user back to the gallery and finishes this
		// screen.
		Intent started = shadowOf(activity).getNextStartedActivity();
		assertEquals(BaechOpenGallery.class.getName(), started.getComponent().getClassName());
		assertTrue(activity.isFinishing());
	}

	@Test
	public void afterADeleteTheArrowsHideOnlyAtTheEnds() throws Exception {
		savePictures(3);
		// Starts on blue, the last picture.
		FullImageBeachImage activity = tap(2);
		deleteDialog(activity).findViewById(R.id.rate).performClick();
		// After the last picture is deleted, red is shown, and at index 0 only the previous arrow
		// is hidden.
		assertEquals(Color.RED, shownColour(activity));
		arrows(activity, View.INVISIBLE, View.VISIBLE);

		deleteDialog(activity).findViewById(R.id.rate).performClick();
		assertEquals(Color.GREEN, shownColour(activity));
		// With green alone left, both arrows are hidden.
		arrows(activity, View.INVISIBLE, View.INVISIBLE);
	}

	@Test
	public void shareSendsThePictureShown() throws Exception {
		savePictures(2);
		FullImageBeachImage activity = tap(0);
		activity.findViewById(R.id.nextImage).performClick();
		activity.share(null);
		// The shown picture is written to Hoarding.PNG at the top of external storage, not in the
		// gallery folder.
		File shared = new File(Environment.getExternalStorageDirectory(), "Hoarding.PNG");
		assertEquals(Color.GREEN, BitmapFactory.decodeFile(shared.getPath()).getPixel(5, 5));
		Intent chooser = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		// The send intent inside the chooser carries a file Uri for that copy.
		assertEquals(Uri.fromFile(shared), send.getParcelableExtra(Intent.EXTRA_STREAM));
	}

	@Test
	public void backReopensTheGalleryOnlyAfterADelete() throws Exception {
		savePictures(2);
		FullImageBeachImage activity = tap(0);
		activity.onBackPressed();
		assertTrue(activity.isFinishing());
		// Without a delete, back only finishes and starts nothing.
		assertEquals(null, shadowOf(activity).getNextStartedActivity());

		activity = tap(0);
		deleteDialog(activity).findViewById(R.id.rate).performClick();
		activity.onBackPressed();
		Intent started = shadowOf(activity).getNextStartedActivity();
		assertEquals(BaechOpenGallery.class.getName(), started.getComponent().getClassName());
		// After a delete, back reopens the gallery with CLEAR_TOP, so its onResume lists the
		// reduced folder.
		assertTrue((started.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
		assertTrue(activity.isFinishing());
	}
}
