/*
 * Each pinch step is turned into a scale of the view's current image matrix, centred on the
 * fingers' focus point. The view then keeps that matrix by switching to the MATRIX scale type.
 * setImageBitmap goes back to FIT_CENTER, which drops the zoom. Every touch event is consumed and
 * passed to the detector.
 */
package prisano.frame.photo;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * An ImageView that pinching zooms. A new picture is shown fitted again.
 */
public class Zoom extends ImageView {
	private final ScaleGestureDetector detector;

	public Zoom(Context context, AttributeSet attrs) {
		super(context, attrs);
		detector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
			@Override
			public boolean onScale(ScaleGestureDetector d) {
				// Copies the matrix the view last drew with, so each step multiplies onto the zoom
				// so far. Two steps of 1.1 give 1.21. The first step starts from the fitted
				// matrix.
				Matrix matrix = new Matrix(getImageMatrix());
				matrix.postScale(d.getScaleFactor(), d.getScaleFactor(), d.getFocusX(), d.getFocusY());
				// Must come before setImageMatrix. In other scale types the view computes its own
				// matrix, and the zoom would be lost.
				setScaleType(ScaleType.MATRIX);
				setImageMatrix(matrix);
				return true;
			}
		});
	}

	@Override
	public void setImageBitmap(Bitmap bm) {
		// Set first, so the new bitmap is fitted rather than drawn through the previous zoom.
		setScaleType(ScaleType.FIT_CENTER);
		super.setImageBitmap(bm);
	}

	// Taking the whole touch stream lets the screen's swipe listener, which takes none, see each
	// gesture through to ACTION_UP.
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Single-finger events go to the detector too. It calls onScale only while two pointers
		// move.
		detector.onTouchEvent(event);
		return true;
	}
}
