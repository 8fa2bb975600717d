/*
 * Lets the user cut a shaped transparent hole into a frame image and preview it before moving on
 * to the next screen. The frame bitmap is stretched to the screen size once in onCreate. Every
 * touch down or drag, seek bar change, spinner selection and border toggle then redraws through
 * punchAHoleInABitmap. That method paints the frame into one reused buffer and clears the chosen
 * shape at the last touch point. The result goes both to the image view and to Util.BITMAP. The
 * Next button either shows an interstitial ad, whose close callback opens WorkplaceOfBeach, or
 * opens that screen directly.
 */
package prisano.frame.photo;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityOptions;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Bitmap.Config;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Paint.Style;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.PorterDuff.Mode;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.view.Display;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.SeekBar.OnSeekBarChangeListener;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

/**
 * Also acts as the touch listener of the scratch view, so onTouch below receives the drag events
 * that move the hole.
 */
public class CustomiseBeachFrame extends Activity implements OnTouchListener{

	
	
	ImageView option;
	int xDim;
	int yDim;
	/**
	 * Fixed amount added to the seek bar value, so the shape radius is size + 100 and stays at
	 * least 100 even at progress 0.
	 */
	float radius1=100;
	Path path;
	int r=0;
	/**
	 * When true, each shape that has a border branch also gets a white outline; the blur button
	 * toggles it.
	 */
	boolean isBlur=true;
	ImageView blur;
	Context ctx;
	float g;
	int height,width;
	SeekBar sizeBar;
	InterstitialAd mInterstitialAd;
	float size;
	ImageView scratch_view;
	/**
	 * Static, so these bitmaps outlive this activity instance; bm1 is the screen-sized frame and
	 * bm2 the last drawn result.
	 */
	static Bitmap bm2,bm1;
	/**
	 * Output buffer reused by every redraw; it is created in onCreate with the same size as bm1.
	 */
	Bitmap bitmap=null;
	float x, y;
	Matrix inverse;
	LinearLayout sc1,sc2;
	Spinner spinner;
	Button hide;
	/**
	 * Spinner index that selects which shape punchAHoleInABitmap clears.
	 */
	int position;
	FrameLayout screen;

	/**
	 * Wires up the ad, the views and the listeners. It then prepares bm1 and the output buffer, so
	 * all later redraws can run from field state alone.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Orientation follows the frame: wider than tall locks landscape, otherwise portrait, so a
		// square frame gets portrait.
		if (Util.CUSTOMFRAME.getWidth() > Util.CUSTOMFRAME.getHeight()) {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		} else {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

		}
		setContentView(R.layout.customise_beachframe);
		
		
		// The ad is loaded here ahead of time so that next() can show it at once if loading has
		// finished.
		mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            @SuppressLint("NewApi")
            public void onAdClosed() {
            	// A fresh ad is requested before leaving, so a later visit to next() can show an
            	// ad again.
            	requestNewInterstitial();
        		
        		Util.isCustom=true;
        		// ActivityOptions.makeCustomAnimation needs API 16, so older devices start the
        		// screen without the custom transition.
        		if (Build.VERSION.SDK_INT >= 16) {
        			Intent i = new Intent(CustomiseBeachFrame.this, WorkplaceOfBeach.class);
        			Bundle bndlanimation = ActivityOptions.makeCustomAnimation(getApplicationContext(), R.anim.anim1, R.anim.anim2).toBundle();
        			startActivity(i, bndlanimation);
        		} else {
        			startActivity(new Intent(CustomiseBeachFrame.this, WorkplaceOfBeach.class));
        		}
            }
        });
        requestNewInterstitial();
		
		
		hide=(Button) findViewById(R.id.hide);
		
		sc1=(LinearLayout) findViewById(R.id.sc1);
		sc2=(LinearLayout) findViewById(R.id.sc2);
		screen=(FrameLayout) findViewById(R.id.screen);
		option=(ImageView)findViewById(R.id.option);
		WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
	    Display display = wm.getDefaultDisplay();
	    int maxWidth = display.getWidth();
	    int maxHeight = display.getHeight();
	    
	    // The hole starts at the display centre, e.g. (540, 960) on a 1080x1920 display, until the
	    // first touch moves it.
	    x=maxWidth/2;
	    y=maxHeight/2;
	    
	    
		// Prefs must be loaded before havedone is read a few lines below.
		Prefs.getInstance().loadPrefs(getApplicationContext());
		
		blur=(ImageView)findViewById(R.id.blur);

		scratch_view = (ImageView) findViewById(R.id.scratch_view);
		TextView size1=(TextView) findViewById(R.id.size);
		TextView shape=(TextView) findViewById(R.id.shape);
		size1.setTypeface(Util.getFont3(this));
		shape.setTypeface(Util.getFont3(this));
		
		 spinner = (Spinner) findViewById(R.id.intervalSpinner);
		  SpinnerAdapter ad = new SpinnerAdapter(this, getResources().getStringArray(R.array.shape));
		 spinner.setAdapter(ad);
		 scratch_view.setOnTouchListener(this);
		
		 
		
		bm1=Util.CUSTOMFRAME;
		Util.megabytesFree();
		 // After resizing, bm1 matches the display pixel size. Touch coordinates then map onto it
		 // one to one only while the view shows it unscaled.
		 bm1=resizeImage(bm1);
		 // Allocated once here; punchAHoleInABitmap draws into this same buffer on each call
		 // instead of allocating per frame.
		 bitmap = Bitmap.createBitmap(bm1.getWidth(),bm1.getHeight(),Config.ARGB_8888);
		 // The info dialog shows until its rate button sets havedone.
		 if (!Prefs.getInstance().havedone) {
				showInfoDialog();
			}
		
		scratch_view.setImageBitmap(bm1);
		
		blur.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				// Both branches flip the flag and then redraw, so the border state in the image
				// follows the flag at once.
				if(isBlur){
					blur.setImageResource(R.drawable.blur_on);
					isBlur=false;
					 bm2=punchAHoleInABitmap(bm1,x,y);
						scratch_view.setImageBitmap(bm2);
						Util.BITMAP=bm2;
				}
				else{
					blur.setImageResource(R.drawable.blur_off);
					isBlur=true;
					 bm2=punchAHoleInABitmap(bm1,x,y);
						scratch_view.setImageBitmap(bm2);
						Util.BITMAP=bm2;
				}
			}
		});
		
		
		sizeBar = (SeekBar)findViewById(R.id.PRICEseekBarID);                             
		// Set before the listener is attached, so this does not trigger a redraw. The starting
		// radius is 200 + 100 = 300 px.
		sizeBar.setProgress(200);
		size = sizeBar.getProgress();// gets the value of progress
		
		sizeBar.setOnSeekBarChangeListener(new OnSeekBarChangeListener() {
		    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser){
		        // The seek bar progress is used directly as pixels added to the 100 px base
		        // radius.
		        size=progress;
		        System.out.println();
		        bm2=punchAHoleInABitmap(bm1,x,y);
				scratch_view.setImageBitmap(bm2);
				Util.BITMAP=bm2;
		    }

		    public void onStartTrackingTouch(SeekBar seekBar) {                                               
		    }

		    @SuppressLint("NewApi")
			public void onStopTrackingTouch(SeekBar seekBar) {
		    }
		});
		
		spinner.setOnItemSelectedListener(new OnItemSelectedListener() {

	         
	         public void onItemSelected(AdapterView<?> arg0, View arg1,
	                int pos, long arg3) {

	        	 // Storing the index first matters, because punchAHoleInABitmap reads position to
	        	 // choose the shape.
	        	 position=pos;
	        	 bm2=punchAHoleInABitmap(bm1,x,y);
					scratch_view.setImageBitmap(bm2);
					Util.BITMAP=bm2;
	        	
	         }
	         
	         public void onNothingSelected(AdapterView<?> arg0) {
	            System.out.println();
	         }
	      });
	        
		
		
		
		option.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Util.isShow true means the panels sc1 and sc2 are hidden and the option button
				// is visible; this branch reveals the panels and flips the flag.
				if(Util.isShow){
					Animation fadeIn = new AlphaAnimation(0, 1);
			        fadeIn.setInterpolator(new DecelerateInterpolator()); 
			        fadeIn.setDuration(200);
			        sc1.setAnimation(fadeIn);
					sc1.setVisibility(View.VISIBLE);
					sc2.setAnimation(fadeIn);
					sc2.setVisibility(View.VISIBLE);
					hide.setVisibility(View.VISIBLE);
					option.setVisibility(View.GONE);
					Util.isShow=false;
				}
				
			}
		});
		
		hide.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The reverse of the option button: hides the panels and the hide button with a
				// 200 ms fade and shows the option button again.
				if(Util.isShow==false){
					Animation fadeOut = new AlphaAnimation(1, 0);
			        fadeOut.setInterpolator(new AccelerateInterpolator());
			        fadeOut.setDuration(200);
			        sc1.setAnimation(fadeOut);
					sc1.setVisibility(View.GONE);
					sc2.setAnimation(fadeOut);
					sc2.setVisibility(View.GONE);
					hide.setVisibility(View.GONE);
					Util.isShow=true;
					option.setVisibility(View.VISIBLE);
				}
				
			}
		});
	}


	/**
	 * Re-applies the same width-versus-height orientation rule used in onCreate whenever the
	 * configuration changes.
	 */
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		if (Util.CUSTOMFRAME.getWidth() > Util.CUSTOMFRAME.getHeight()) {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		} else {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

		}
			super.onConfigurationChanged(newConfig);
	}

	

	/**
	 * Each request loads a new interstitial into the single mInterstitialAd instance.
	 */
	private void requestNewInterstitial() {
        AdRequest adRequest = new AdRequest.Builder()
                .addTestDevice("SEE_YOUR_LOGCAT_TO_GET_YOUR_DEVICE_ID")
                .build();

        mInterstitialAd.loadAd(adRequest);
    }
	
	/**
	 * Stretches the image to the full display size without keeping its aspect ratio and returns a
	 * new bitmap, or null when the input is null.
	 */
	@SuppressLint("NewApi")
	private Bitmap resizeImage(Bitmap image) {
		Bitmap resizedImage = null;
		if (image != null) {
			Point screenSize = new Point();
			getWindowManager().getDefaultDisplay().getSize(screenSize);
			resizedImage = Bitmap.createBitmap(screenSize.x, screenSize.y,Bitmap.Config.ARGB_8888);
			Canvas canvas = new Canvas(resizedImage);
			canvas.drawBitmap(image, null, new Rect(0, 0, screenSize.x, screenSize.y), null);
		}
		return resizedImage;
	}
	
	/**
	 * Click handler for the next step. If the ad is ready it is shown and the move to
	 * WorkplaceOfBeach happens in onAdClosed; otherwise the screen opens immediately.
	 * Util.isCustom is set on both paths.
	 */
	@SuppressLint("NewApi")
	public void next(View v) {
	
		if(mInterstitialAd.isLoaded()){
            mInterstitialAd.show();
    }
		else{
			Util.isCustom=true;
			if (Build.VERSION.SDK_INT >= 16) {
				Intent i = new Intent(CustomiseBeachFrame.this, WorkplaceOfBeach.class);
				Bundle bndlanimation = ActivityOptions.makeCustomAnimation(getApplicationContext(), R.anim.anim1, R.anim.anim2).toBundle();
				startActivity(i, bndlanimation);
			} else {
				startActivity(new Intent(CustomiseBeachFrame.this, WorkplaceOfBeach.class));
			}
		}
	
	}
	
	/**
	 * Copies the frame into the shared buffer, then erases the selected shape with a CLEAR paint
	 * so those pixels become fully transparent. The x and y parameters shadow the fields, so
	 * shifting them for the heart does not move the stored touch point. Returns the shared buffer,
	 * so bm2, Util.BITMAP and the view all refer to the object that the next call redraws.
	 */
	@SuppressWarnings("deprecation")
	private Bitmap punchAHoleInABitmap(Bitmap foreground, float x, float y) {
		try {
			
			Util.megabytesFree();
		    // Drawing into the existing buffer instead of a new bitmap keeps each touch-move
		    // redraw from allocating a full-screen bitmap.
		    Canvas canvas = new Canvas(bitmap);
		    
		    Paint paint = new Paint();
		    // The frame is drawn over the buffer first. Only after that does the CLEAR paint erase
		    // the hole, which removes pixels of this copy.
		    canvas.drawBitmap(foreground, 0, 0, paint);
		    paint.setAntiAlias(true);
			paint.setXfermode(new PorterDuffXfermode(Mode.CLEAR));
			Paint borderPaint = new Paint();
			canvas.drawBitmap(foreground, 0, 0, borderPaint);
			borderPaint.setAntiAlias(true);
			borderPaint.setStyle(Style.STROKE);
			borderPaint.setColor(Color.WHITE);
			borderPaint.setStrokeWidth(6);
			borderPaint.setStyle(Style.STROKE);
			// With SRC_IN the white stroke shows only where the buffer still has pixels. Of the 6
			// px outline straddling the edge, only the half outside the cleared hole stays
			// visible.
			borderPaint.setXfermode(new PorterDuffXfermode(Mode.SRC_IN));
			// The rectangle starts at the touch point and extends down and right by the radius, so
			// rectangle, rounded-rectangle and sector shapes hang from the finger. For example, a
			// touch at (400, 600) with radius 300 gives (400, 600)-(700, 900).
			RectF rect = new RectF(x, y,(x+size+radius1), (y+size+radius1));
			
		    // position is the spinner index. Any value outside 0 to 10 leaves the image with no
		    // hole.
		    if(position==0){
		    	// Heart
				x=x-(size*(1.5f));
				y=y-100;
				
				// With the default radius 300, the heart starts 300 px left and 100 px above the
				// touch. It is 300 + 300*1.3 = 690 px wide and 300 px tall, and the integer
				// divisions place its top notch at (x+345, y+75).
				int WIDTH=(int) ((int)size+(int)radius1+((int)size+(int)radius1)*1.3);
				int HEIGHT=(int)size+(int)radius1;
				// The path field is replaced, and the two cubic curves form the left and right
				// halves, meeting at the bottom point (x+WIDTH/2, y+HEIGHT).
				path = new Path();
				path.moveTo(x + WIDTH / 2, y + HEIGHT / 4);
				path.cubicTo(x + WIDTH / 5, y, x + WIDTH / 4, y + HEIGHT * 4 / 5, x + WIDTH / 2, y + HEIGHT);
				path.cubicTo(x + WIDTH * 3 / 4, y + HEIGHT * 4 / 5, x + WIDTH * 4 / 5, y, x + WIDTH / 2, y + HEIGHT / 4);
			canvas.drawPath(path, paint);
			if(isBlur)
				canvas.drawPath(path, borderPaint);
				
		    }
		    else if(position==1){
		    	// Hexagon
		    	setPolygon(x, y, (size+radius1), 6);
			    // setPolygon stores its result in the path field, so it must run before this draw
			    // uses path.
			    canvas.drawPath(path, paint);
			    if(isBlur)
					canvas.drawPath(path, borderPaint);
		    }
		    else if(position==2){
		    	// Octagon
		    	setPolygon(x, y, (size+radius1), 8);
			    canvas.drawPath(path, paint);
			    if(isBlur)
					canvas.drawPath(path, borderPaint);
		    }
		    else if(position==3){
		    	// Circle
		    	 canvas.drawCircle(x, y, (size+radius1), paint);
		    	 // Unlike the rectangle shapes, the circle is centred on the touch point with
		    	 // radius size + radius1.
		    	 if(isBlur)
		    		 canvas.drawCircle(x, y, (size+radius1), borderPaint);
		    }
		    else if(position==4){
		    	// Round-Rectangle 
		    	canvas.drawRoundRect(rect, (size+radius1)/4, (size+radius1)/4, paint);
		    	// Corner radius is a quarter of the shape radius, 75 px at the default 300.
		    	if(isBlur)
		    		canvas.drawRoundRect(rect, (size+radius1)/4, (size+radius1)/4, borderPaint);
		    }
		    else if(position==5){
		    	// Five-point star
		    	setStar(x, y,(size+radius1) ,(0.6f)*(size+radius1), 5);
		    	// Inner vertices sit at 0.6 of the outer radius, 180 px for the default 300, which
		    	// sets how deep the star points are.
		    	canvas.drawPath(path, paint);
		    	if(isBlur)
					canvas.drawPath(path, borderPaint);
		    }
		    else if(position==6){
		    	// Six-point star
		    	setStar(x, y,(size+radius1) ,(0.6f)*(size+radius1), 6);
		    	canvas.drawPath(path, paint);
		    	if(isBlur)
					canvas.drawPath(path, borderPaint);
		    }
		    else if(position==7){
		    	// Ten-point star
		    	setStar(x, y,(size+radius1) ,(0.6f)*(size+radius1), 10);
		    	canvas.drawPath(path, paint);
		    	if(isBlur)
					canvas.drawPath(path, borderPaint);
		    }
		    else if(position==8){
		    	//Rectangle
		    	canvas.drawRect(rect, paint);
		    	if(isBlur)
		    		canvas.drawRect(rect, borderPaint);
		    }
		    else if(position==9){
		    	//Sector
		    	canvas.drawArc(rect, 0, 320, true, paint);
		    	// The wedge starts at 0 degrees, the positive x direction, and sweeps 320 degrees
		    	// clockwise with its centre included, leaving a 40 degree uncut slice.
		    	if(isBlur)
					canvas.drawArc(rect, 0, 320, true, borderPaint);
		    }
		    else if(position==10){
		    	
		    	 // This case clears a rectangle, a circle and a rounded rectangle whose corner
		    	 // radii are the touch coordinates, and it draws no border for any of them.
		    	 canvas.drawRect(rect, paint);
		    	 canvas.drawCircle(x, y, (size+radius1), paint);
		    	canvas.drawRoundRect(rect, x, y, paint);
		    	
		    }
			}catch (OutOfMemoryError e) {
		        Util.megabytesFree();
				// On OutOfMemoryError the buffer is replaced by a newly allocated bitmap of the
				// frame size, and the same drawing steps are repeated on it.
				bitmap = Bitmap.createBitmap(foreground.getWidth(),foreground.getHeight(),Config.ARGB_8888);
			    Canvas canvas = new Canvas(bitmap);
			    Paint paint = new Paint();
			    canvas.drawBitmap(foreground, 0, 0, paint);
			    paint.setAntiAlias(true);
				paint.setXfermode(new PorterDuffXfermode(Mode.CLEAR));
				Paint borderPaint = new Paint();
				canvas.drawBitmap(foreground, 0, 0, borderPaint);
				borderPaint.setAntiAlias(true);
				borderPaint.setStyle(Style.STROKE);
				borderPaint.setColor(Color.WHITE);
				borderPaint.setStrokeWidth(6);
				borderPaint.setStyle(Style.STROKE);
				borderPaint.setXfermode(new PorterDuffXfermode(Mode.SRC_IN));
				RectF rect = new RectF(x, y,(x+size+radius1), (y+size+radius1));
				
			    if(position==0){
			    	// Heart
					x=x-(size*(1.5f));
					y=y-100;
					
					int WIDTH=(int) ((int)size+(int)radius1+((int)size+(int)radius1)*1.3);
					int HEIGHT=(int)size+(int)radius1;
					path = new Path();
					path.moveTo(x + WIDTH / 2, y + HEIGHT / 4);
					path.cubicTo(x + WIDTH / 5, y, x + WIDTH / 4, y + HEIGHT * 4 / 5, x + WIDTH / 2, y + HEIGHT);
					path.cubicTo(x + WIDTH * 3 / 4, y + HEIGHT * 4 / 5, x + WIDTH * 4 / 5, y, x + WIDTH / 2, y + HEIGHT / 4);
				canvas.drawPath(path, paint);
				if(isBlur)
					canvas.drawPath(path, borderPaint);
					
			    }
			    else if(position==1){
			    	// Hexagon
			    	setPolygon(x, y, (size+radius1), 6);
				    canvas.drawPath(path, paint);
				    if(isBlur)
						canvas.drawPath(path, borderPaint);
			    }
			    else if(position==2){
			    	// Octagon
			    	setPolygon(x, y, (size+radius1), 8);
				    canvas.drawPath(path, paint);
				    if(isBlur)
						canvas.drawPath(path, borderPaint);
			    }
			    else if(position==3){
			    	// Circle
			    	 canvas.drawCircle(x, y, (size+radius1), paint);
			    	 if(isBlur)
			    		 canvas.drawCircle(x, y, (size+radius1), borderPaint);
			    }
			    else if(position==4){
			    	// Round-Rectangle 
			    	canvas.drawRoundRect(rect, (size+radius1)/4, (size+radius1)/4, paint);
			    	if(isBlur)
			    		canvas.drawRoundRect(rect, (size+radius1)/4, (size+radius1)/4, borderPaint);
			    }
			    else if(position==5){
			    	// Five-point star
			    	setStar(x, y,(size+radius1) ,(0.6f)*(size+radius1), 5);
			    	canvas.drawPath(path, paint);
			    	if(isBlur)
						canvas.drawPath(path, borderPaint);
			    }
			    else if(position==6){
			    	// Six-point star
			    	setStar(x, y,(size+radius1) ,(0.6f)*(size+radius1), 6);
			    	canvas.drawPath(path, paint);
			    	if(isBlur)
						canvas.drawPath(path, borderPaint);
			    }
			    else if(position==7){
			    	// Ten-point star
			    	setStar(x, y,(size+radius1) ,(0.6f)*(size+radius1), 10);
			    	canvas.drawPath(path, paint);
			    	if(isBlur)
						canvas.drawPath(path, borderPaint);
			    }
			    else if(position==8){
			    	//Rectangle
			    	canvas.drawRect(rect, paint);
			    	if(isBlur)
			    		canvas.drawRect(rect, borderPaint);
			    }
			    else if(position==9){
			    	//Sector
			    	canvas.drawArc(rect, 0, 320, true, paint);
			    	if(isBlur)
						canvas.drawArc(rect, 0, 320, true, borderPaint);
			    }
			    else if(position==10){
			    	
			    	 canvas.drawRect(rect, paint);
			    	 canvas.drawCircle(x, y, (size+radius1), paint);
			    	canvas.drawRoundRect(rect, x, y, paint);
			    	
			    }
			        
			    }
	    // Either the original buffer or the one made in the catch block; both are also held in the
	    // bitmap field.
	    return bitmap;
	}

	/**
	 * Returns the default display size in pixels via Display.getSize.
	 */
	@SuppressLint("NewApi")
	private Point getScreenSize() {
		// SCREEN INFO
		WindowManager window = (WindowManager) this
				.getSystemService(Context.WINDOW_SERVICE);
		Display display = window.getDefaultDisplay();
		Point point = new Point();
		display.getSize(point);
		return point;
	}

	/**
	 * Builds a star of numOfPt points into the path field, alternating outer vertices at multiples
	 * of 2π/numOfPt with inner vertices halfway between them.
	 */
	public void setStar(float centerX, float centerY, float radius,float innerRadius, int numOfPt) {
		// For 5 points the section is 72 degrees: outer vertices at 0, 72, 144 and so on, inner
		// ones at 36, 108 and so on.
		double section = 2.0 * Math.PI / numOfPt;
		 path = new Path();
		path.reset();
		// Angle 0 puts the first outer point directly to the right of the centre, so every star
		// has a point facing the positive x direction.
		path.moveTo((float)  (centerX + radius * Math.cos(0)), (float) (centerY + radius * Math.sin(0)));
		path.lineTo((float) (centerX + innerRadius * Math.cos(0 + (section / 2.0))), (float) (centerY + innerRadius * Math.sin(0 + (section / 2.0))));
		// Starting at 1 because vertex 0 and its inner partner were added above; close() then
		// joins the last inner vertex back to the first point.
		for (int i = 1; i < numOfPt; i++) {
			path.lineTo((float) (centerX + radius * Math.cos(section * i)), (float) (centerY + radius * Math.sin(section * i)));
			path.lineTo((float) (centerX + innerRadius * Math.cos((section * i) + (section / 2.0))), (float) (centerY + innerRadius * Math.sin((section * i) + (section / 2.0))));
		}
		path.close();
	}
	
	/**
	 * Builds a regular polygon of numOfPt vertices into the path field, with the first vertex to
	 * the right of the centre; a hexagon gets vertices every 60 degrees.
	 */
	public void setPolygon(float centerX, float centerY, float radius, int numOfPt) {
		 path = new Path();
		double section = 2.0 * Math.PI / numOfPt;
		path.reset();
		path.moveTo((float) (centerX + radius * Math.cos(0)),
				(float) (centerY + radius * Math.sin(0)));
		// numOfPt - 1 more vertices are added after the moveTo, and close() draws the last edge
		// back to the start.
		for (int i = 1; i < numOfPt; i++) {
			path.lineTo((float) (centerX + radius * Math.cos(section * i)),
					(float) (centerY + radius * Math.sin(section * i)));
		}
		path.close();
	}
	/**
	 * Resets the shared panel flag to false before the usual back navigation.
	 */
	@Override
	public void onBackPressed() {
		Util.isShow=false;
		super.onBackPressed();
	}


	/**
	 * Moves the hole to the finger and returns true for every event, so the view keeps receiving
	 * the move and up events of the gesture.
	 */
	@Override
	public boolean onTouch(View v, MotionEvent ev) {
		  
		  final int action = ev.getAction();
		


	        switch (action) {
	      
	        // Press and drag both redraw at the new point, so the hole follows the finger while it
	        // moves.
	        case MotionEvent.ACTION_DOWN: {
	            x = ev.getX();
	            y = ev.getY();
	            
				 bm2=punchAHoleInABitmap(bm1,x,y);
					scratch_view.setImageBitmap(bm2);
					Util.BITMAP=bm2;
	          
					scratch_view.invalidate();
	           
	            
	            break;
	        }
	        // Lifting the finger only records the final point without a redraw; the image keeps
	        // the result of the last move.
	        case MotionEvent.ACTION_UP: {

	            x = ev.getX();
	            y = ev.getY();

	            
	            scratch_view.invalidate();

	            break;
	        }
	      
	        case MotionEvent.ACTION_MOVE: {
	            x = ev.getX();
	            y = ev.getY();
	            bm2=punchAHoleInABitmap(bm1,x,y);
				scratch_view.setImageBitmap(bm2);
				Util.BITMAP=bm2;
			
				scratch_view.invalidate();
	          
	           
	            break;
	        }
	        }
	     
	    return true;
	
}
	/**
	 * Shows a cancelable, untitled info dialog with a transparent background and the custom window
	 * animation.
	 */
	private void showInfoDialog() {

		final Dialog d = new Dialog(this);
		d.requestWindowFeature(Window.FEATURE_NO_TITLE);
		d.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		d.setContentView(R.layout.info_dlg);
		d.getWindow().getAttributes().windowAnimations = R.style.dialog_animation;
		d.setCancelable(true);
		d.setCanceledOnTouchOutside(true);

		TextView rate = (TextView) d.findViewById(R.id.rate);
		TextView ext = (TextView) d.findViewById(R.id.exit);
		TextView desc = (TextView) d.findViewById(R.id.desc);
		rate.setTypeface(Util.getFont3(this));
		desc.setText(getResources().getString(R.string.info));
		TextView head = (TextView) d.findViewById(R.id.head);
		head.setTypeface(Util.getFont3(this));
		ext.setTypeface(Util.getFont3(this));
		desc.setTypeface(Util.getFont3(this));

		rate.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Saving havedone means onCreate will not show this dialog again on later visits.
				Prefs.getInstance().havedone = true;
				Prefs.getInstance().savePrefs(getApplicationContext());
				d.dismiss();
			}
		});

		ext.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Dismisses without saving, so the dialog appears again the next time this screen
				// is created.
				d.dismiss();
			}
		});

		d.show();

	}

	

}
