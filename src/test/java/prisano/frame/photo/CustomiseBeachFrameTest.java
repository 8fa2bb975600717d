/*
 * Robolectric tests that reach CustomiseBeachFrame through the launcher's customise button, so
 * CUSTOMFRAME is set just as in the app. The tests tap the scratch view, pick spinner shapes, move
 * the seek bar and press buttons. They then judge the result from the pixels of Util.BITMAP: alpha
 * 0 marks a hole, near-white marks the outline, and FRAME marks untouched frame. Util and Prefs
 * are static and outlive each activity, so reset clears the flags before every test.
 */
package prisano.frame.photo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;

import java.time.Duration;
import java.util.HashSet;
import java.util.Set;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class CustomiseBeachFrameTest {
	/**
	 * The colour the frame drawable decodes to. A pixel still equal to it was touched by neither a
	 * hole nor an outline.
	 */
	static final int FRAME = Color.rgb(224, 176, 96);

	@Before
	public void reset() {
		// Statics keep their values between tests in one process, so flags a previous test left
		// set are cleared here.
		Util.isShow = false;
		Util.isCustom = false;
	}

	/** Taps the launcher's customise button and opens what it starts. */
	private ActivityController<CustomiseBeachFrame> open() {
		Activity launcher = Robolectric.setupActivity(MainActivity.class);
		launcher.findViewById(R.id.customise).performClick();
		Intent started = shadowOf(launcher).getNextStartedActivity();
		// Confirms that the button really starts the customiser before the same intent is used to
		// build it.
		assertEquals(CustomiseBeachFrame.class.getName(), started.getComponent().getClassName());
		// setup runs the activity through create, start, resume and visible, so its views and
		// first drawing exist.
		return Robolectric.buildActivity(CustomiseBeachFrame.class, started).setup();
	}

	private static void touch(View view, int action, float x, float y) {
		// One pointer at (x, y) in the view's own coordinates, with zero times and no meta state.
		view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
	}

	/** Picks a shape and size and punches it at (80, 100): a hole of radius 100 for the circle. */
	private CustomiseBeachFrame circleAt80x100() {
		CustomiseBeachFrame activity = open().get();
		// Index 3 of R.array.shape, whose icon in Util.icons is the circle.
		select((Spinner) activity.findViewById(R.id.intervalSpinner), 3);
		((SeekBar) activity.findViewById(R.id.PRICEseekBarID)).setProgress(0);
		// The centre of the hole is (80, 100). The tests below measure their distances from this
		// point.
		touch(activity.findViewById(R.id.scratch_view), MotionEvent.ACTION_DOWN, 80, 100);
		return activity;
	}

	/** Chooses a shape, then lets the spinner lay out and report the choice. */
	private static void select(Spinner spinner, int position) {
		spinner.setSelection(position);
		// The spinner reports a choice through a posted callback. Advancing the paused main looper
		// by a second lets that callback run.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
	}

	private static boolean white(int pixel) {
		// Each channel must be above 240, so near-white pixels count as well as pure white.
		return Color.red(pixel) > 240 && Color.green(pixel) > 240 && Color.blue(pixel) > 240;
	}

	/**
	 * Counts the fully transparent pixels, that is, the hole's area. A 320 by 470 bitmap has
	 * 150400 pixels to check. Comparing counts tells shapes and sizes apart without knowing their
	 * outlines.
	 */
	private static int holePixels(Bitmap bitmap) {
		int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
		bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
		int count = 0;
		for (int pixel : pixels) {
			if (Color.alpha(pixel) == 0) {
				count++;
			}
		}
		return count;
	}

	@Test
	public void launcherReachesTheCustomiserWithThePlaceholderFrameAndTheGallery() {
		Activity launcher = Robolectric.setupActivity(MainActivity.class);
		launcher.findViewById(R.id.gallery).performClick();
		// The gallery button starts BaechOpenGallery.
		assertEquals(BaechOpenGallery.class.getName(), shadowOf(launcher).getNextStartedActivity().getComponent().getClassName());

		CustomiseBeachFrame activity = open().get();
		assertEquals(FRAME, Util.CUSTOMFRAME.getPixel(0, 0));
		// bm1 is a static of the customiser that holds the picture it shows.
		Bitmap shown = CustomiseBeachFrame.bm1;
		assertEquals(320, shown.getWidth());
		assertEquals(470, shown.getHeight());
		// (319, 469) is the last pixel of a 320 by 470 bitmap, so the frame fills it to the
		// corner.
		assertEquals(FRAME, shown.getPixel(319, 469));
		// The frame is taller than it is wide (470 > 320), so the screen is locked to portrait.
		// The next test covers a wide frame.
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, activity.getRequestedOrientation());
		// Same object, because getFont3 caches its Typeface.
		assertSame(Util.getFont3(activity), ((TextView) activity.findViewById(R.id.size)).getTypeface());
		assertSame(Util.getFont3(activity), ((TextView) activity.findViewById(R.id.shape)).getTypeface());
	}

	@Test
	public void aWideFrameLocksLandscapeAgainOnAConfigurationChange() {
		// Set directly, without the launcher: 200 wide by 100 high is wider than tall.
		Util.CUSTOMFRAME = Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888);
		ActivityController<CustomiseBeachFrame> controller = Robolectric.buildActivity(CustomiseBeachFrame.class).setup();
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, controller.get().getRequestedOrientation());
		// Clears the lock first, so the check after the change proves the activity set it again
		// rather than that it was left over.
		controller.get().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
		Configuration config = new Configuration(controller.get().getResources().getConfiguration());
		config.orientation = Configuration.ORIENTATION_PORTRAIT;
		// Depending on what the manifest declares, Robolectric either recreates the activity or
		// calls onConfigurationChanged. Either way, the lock must come back.
		controller.configurationChange(config);
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, controller.get().getRequestedOrientation());
	}

	@Test
	public void infoDialogReturnsUntilRateIsPressed() {
		// The info dialog opens with the customiser.
		open();
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		assertEquals(dialog.getContext().getString(R.string.info), ((TextView) dialog.findViewById(R.id.desc)).getText().toString());
		// exit closes the dialog without recording anything, so the next open shows the dialog
		// again.
		dialog.findViewById(R.id.exit).performClick();
		assertFalse(dialog.isShowing());

		open();
		dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		// rate sets havedone, which the Prefs doc ties to this button.
		dialog.findViewById(R.id.rate).performClick();
		assertFalse(dialog.isShowing());

		// Clearing the field in memory proves that the customiser reloads havedone from
		// preferences. The saved true still keeps the dialog away.
		Prefs.getInstance().havedone = false;
		// Forgets earlier dialogs, so a null below means none was shown on this open.
		ShadowDialog.reset();
		open();
		assertNull(ShadowDialog.getLatestDialog());
	}

	@Test
	public void touchesPunchTheShapeWhereTheFingerIsWithAWhiteOutline() {
		CustomiseBeachFrame activity = circleAt80x100();
		assertEquals(0, Color.alpha(Util.BITMAP.getPixel(80, 100)));
		// x = 170 is 90 pixels from the centre, inside radius 100.
		assertEquals(0, Color.alpha(Util.BITMAP.getPixel(170, 100)));
		// x = 182 is 102 pixels from the centre, just past the radius, where the white outline
		// lies.
		assertTrue(white(Util.BITMAP.getPixel(182, 100)));
		assertEquals(FRAME, Util.BITMAP.getPixel(200, 350));

		// Moving to (200, 350) punches there, and (80, 100) is FRAME again. Each touch therefore
		// redraws from the plain frame rather than adding holes.
		touch(activity.findViewById(R.id.scratch_view), MotionEvent.ACTION_MOVE, 200, 350);
		assertEquals(0, Color.alpha(Util.BITMAP.getPixel(200, 350)));
		assertEquals(FRAME, Util.BITMAP.getPixel(80, 100));
	}

	@Test
	public void everyShapeOfTheListPunchesItsOwnHole() {
		CustomiseBeachFrame activity = circleAt80x100();
		Spinner spinner = (Spinner) activity.findViewById(R.id.intervalSpinner);
		String[] shapes = activity.getResources().getStringArray(R.array.shape);
		// 11 names, matching the 11 entries of Util.icons.
		assertEquals(11, shapes.length);
		assertEquals(11, spinner.getAdapter().getCount());
		Set<Integer> holes = new HashSet<Integer>();
		for (int i = 0; i < shapes.length; i++) {
			assertEquals(shapes[i], spinner.getAdapter().getItem(i));
			// Each drop-down row shows its icon in imageIcon.
			ImageView icon = (ImageView) spinner.getAdapter().getDropDownView(i, null, spinner).findViewById(R.id.imageIcon);
			// The icon's drawable must come from Util.icons at the same index as the name.
			assertEquals(Util.icons[i], shadowOf(icon.getDrawable()).getCreatedFromResId());
			select(spinner, i);
			// Records the size of the hole for each shape, punched at the last touch point (80,
			// 100).
			holes.add(holePixels(Util.BITMAP));
		}
		// All 11 areas differ, so each index draws its own shape. Two shapes with equal areas
		// would also fail this check.
		assertEquals(11, holes.size());
		select(spinner, 3);
		// The circle reaches (0, 100), 80 pixels away, but not (170, 190). That point is 90 across
		// and 90 down, about 127 pixels from the centre.
		assertEquals(0, Color.alpha(Util.BITMAP.getPixel(0, 100)));
		assertEquals(FRAME, Util.BITMAP.getPixel(170, 190));
		select(spinner, 8);
		// The rectangle, at index 8, covers the reverse: it reaches (170, 190) but not (0, 100).
		assertEquals(FRAME, Util.BITMAP.getPixel(0, 100));
		assertEquals(0, Color.alpha(Util.BITMAP.getPixel(170, 190)));
		select(spinner, 4);
		// The round rectangle, at index 4, covers (91, 111), 11 across and 11 down from the
		// centre.
		assertEquals(0, Color.alpha(Util.BITMAP.getPixel(91, 111)));
	}

	@Test
	public void theSeekBarSizesTheShape() {
		CustomiseBeachFrame activity = open().get();
		SeekBar bar = (SeekBar) activity.findViewById(R.id.PRICEseekBarID);
		// Progress starts at 200.
		assertEquals(200, bar.getProgress());
		bar.setProgress(0);
		// No touch has been made, yet a hole exists to measure. A larger progress must give a
		// larger hole.
		int small = holePixels(Util.BITMAP);
		bar.setProgress(100);
		assertTrue(holePixels(Util.BITMAP) > small);
	}

	@Test
	public void theBlurButtonSwitchesTheOutline() {
		CustomiseBeachFrame activity = circleAt80x100();
		ImageView blur = (ImageView) activity.findViewById(R.id.blur);
		// The blur button starts with its off icon.
		assertEquals(R.drawable.blur_off, shadowOf(blur.getDrawable()).getCreatedFromResId());
		blur.performClick();
		assertEquals(R.drawable.blur_on, shadowOf(blur.getDrawable()).getCreatedFromResId());
		// With blur on, the outline pixel at x = 182 shows plain frame instead of white.
		assertEquals(FRAME, Util.BITMAP.getPixel(182, 100));
		blur.performClick();
		assertEquals(R.drawable.blur_off, shadowOf(blur.getDrawable()).getCreatedFromResId());
		// Turning blur off again brings the white outline back.
		assertTrue(white(Util.BITMAP.getPixel(182, 100)));
	}

	@Test
	public void hideAndOptionSwapThePanels() {
		CustomiseBeachFrame activity = open().get();
		View option = activity.findViewById(R.id.option);
		// hide removes both panels, and the option button appears.
		activity.findViewById(R.id.hide).performClick();
		assertEquals(View.GONE, activity.findViewById(R.id.sc1).getVisibility());
		assertEquals(View.GONE, activity.findViewById(R.id.sc2).getVisibility());
		assertEquals(View.VISIBLE, option.getVisibility());
		// option brings both panels and the hide button back, and hides itself.
		option.performClick();
		assertEquals(View.VISIBLE, activity.findViewById(R.id.sc1).getVisibility());
		assertEquals(View.VISIBLE, activity.findViewById(R.id.sc2).getVisibility());
		assertEquals(View.VISIBLE, activity.findViewById(R.id.hide).getVisibility());
		assertEquals(View.GONE, option.getVisibility());
	}

	@Test
	public void nextOpensTheWorkplaceThroughTheInterstitial() {
		CustomiseBeachFrame activity = circleAt80x100();
		// The stub's loadAd makes the ad ready at once.
		assertTrue(activity.mInterstitialAd.isLoaded());
		// The view argument is not used, so null is enough.
		activity.next(null);
		Intent started = shadowOf(activity).getNextStartedActivity();
		assertEquals(WorkplaceOfBeach.class.getName(), started.getComponent().getClassName());
		// isCustom is set, so the workplace shows Util.BITMAP.
		assertTrue(Util.isCustom);
		// show clears loaded, so true here means a new ad was requested after the interstitial was
		// shown and closed.
		assertTrue(activity.mInterstitialAd.isLoaded());
	}
}
