/*
 * Shows one picture from the gallery's shared path list at full size and lets the user step
 * through the list, delete the current picture or share it. COUNT indexes BaechOpenGallery.myList
 * and MAX mirrors its size. next, pre, the swipe listener and delete all move COUNT and then set
 * the arrow buttons' visibility from it, so the arrows are hidden at the ends of the list. A
 * delete removes the file and the list entry and sets Util.isdeleted, which makes the back key
 * reopen the gallery rather than just finishing. When an interstitial is loaded, the delete
 * dialog's "no" button shows it, and the ad's close callback then dismisses that dialog.
 */
package prisano.frame.photo;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class FullImageBeachImage extends Activity {
	/**
	 * COUNT is the index of the shown path in BaechOpenGallery.myList. MAX is that list's size,
	 * read in onCreate and again after each delete, so next and pre compare against the current
	 * length.
	 */
	public int COUNT, MAX;
	private Zoom zoomView;
	LinearLayout buttonsLayout;
	AdView ad;
	Bitmap main;
	

	ImageView nextImage, preImage;

	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.beach_fullimages);
		
		AdView mAdView = (AdView) findViewById(R.id.adView);
	    AdRequest adRequest = new AdRequest.Builder().build();
	    mAdView.loadAd(adRequest);
	    
	    // The interstitial is loaded here so it can be ready when the delete dialog's "no" button
	    // is pressed. Once it closes, the listener loads a fresh one and dismisses whatever dialog
	    // the dialog field holds at that time.
	    mInterstitialAd = new InterstitialAd(this);
	    mInterstitialAd.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");

	    mInterstitialAd.setAdListener(new AdListener() {
	      @SuppressLint("NewApi")
		@Override
	      public void onAdClosed() {
	       requestNewInterstitial();
	       dialog.dismiss();
	      }
	    });
	    requestNewInterstitial();
		Util.megabytesFree();
		COUNT = BaechOpenGallery.position1;
		MAX = BaechOpenGallery.myList.size();
		zoomView = (Zoom) findViewById(R.id.image);

		zoomView.setOnTouchListener(new View.OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					// The press position is kept in a field so that the ACTION_UP case can measure
					// how far the finger travelled.
					startX = event.getX();
					break;

				case MotionEvent.ACTION_UP:
					endX = event.getX();
				    // A positive deltaX means the finger moved right, which goes to the previous
				    // image. For example, down at 100 and up at 500 gives 400 > 300, so pre runs,
				    // while a 200-pixel move changes nothing.
				    float deltaX = endX - startX;
				    Util.megabytesFree();
				    // a horizontal swipe longer than MIN_DISTANCE changes the image
				    if (Math.abs(deltaX) > MIN_DISTANCE) {
				    	if (endX > startX) {
				           pre(zoomView);
				        } else {
				        	next(zoomView);
				        }
				    }
					
				}
				// Returning false leaves the event unconsumed, so the Zoom view's own touch
				// handling still runs for pinch and drag.
				return false;
			}});
		buttonsLayout=(LinearLayout)findViewById(R.id.buttonsLayout);
		// main is only the picture first opened. share_editedImage() saves the one shown at COUNT.
		main = BitmapFactory.decodeFile(BaechOpenGallery.myList.get(BaechOpenGallery.position1));
		zoomView.setImageBitmap(main);

		nextImage = (ImageView) findViewById(R.id.nextImage);
		preImage = (ImageView) findViewById(R.id.preImage);

		
			
		
		
		// With a single image, COUNT is 0 and MAX is 1, so both arrows start hidden.
		if (COUNT == 0) {
			preImage.setVisibility(View.INVISIBLE);
		}
		if (COUNT == MAX - 1) {
			nextImage.setVisibility(View.INVISIBLE);
		}
		
		
		
		
	}
	private void requestNewInterstitial() {
	    AdRequest adRequest = new AdRequest.Builder()
	        .addTestDevice("SEE_YOUR_LOGCAT_TO_GET_YOUR_DEVICE_ID")
	        .build();

	    mInterstitialAd.loadAd(adRequest);
	  }

	/**
	 * Advances only while COUNT is below the last index, then decodes that file and slides it in.
	 * At the last index nothing moves.
	 */
	public void next(View v) {
		Util.megabytesFree();
		// Moving forward leaves an earlier image behind, so the back arrow is shown first. The
		// single-image branch below hides it again.
		preImage.setVisibility(View.VISIBLE);
		if (COUNT < MAX - 1) {
			COUNT = COUNT + 1;
			Bitmap myBitmap = BitmapFactory
					.decodeFile(BaechOpenGallery.myList.get(COUNT));
			Animation in = AnimationUtils.makeInAnimation(this, false);

			zoomView.startAnimation(in);

			zoomView.setImageBitmap(myBitmap);

			
		} else if (MAX == 1) {
			preImage.setVisibility(View.INVISIBLE);
			nextImage.setVisibility(View.INVISIBLE);
			return;
		}

		// The next arrow stays visible only if another image follows. With MAX 5, going from COUNT
		// 3 to 4 gives 4 <= 3 false, which hides it.
		if (COUNT <= (MAX - 2)) {
			nextImage.setVisibility(View.VISIBLE);

		} else {
			nextImage.setVisibility(View.INVISIBLE);
		}

	
	}

	/**
	 * Only asks for confirmation. The removal itself runs in delete() when the dialog's "yes" text
	 * is tapped.
	 */
	public void delete(View v) {
	
		showDeleteDialog();
	}

	public void delete() {
		File file = new File(BaechOpenGallery.myList.get(COUNT));
		file.delete();
		// The entry is removed by int index, so later entries shift down one place. COUNT now
		// points at the picture that followed the deleted one, or past the end if the last picture
		// was deleted.
		BaechOpenGallery.myList.remove(COUNT);
		
		MAX= BaechOpenGallery.myList.size();
		// Nothing is left to show, so the gallery is brought back with CLEAR_TOP and this screen
		// finishes.
		if (BaechOpenGallery.myList.size() == 0) {
			 Intent i = new Intent(getApplicationContext(),BaechOpenGallery.class);
	         i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
	         startActivity(i);
	         finish();
		} else if (COUNT == (BaechOpenGallery.myList.size() - 1)) {
			Bitmap myBitmap = BitmapFactory.decodeFile(BaechOpenGallery.myList.get(COUNT));
			Animation in = AnimationUtils.makeInAnimation(this, false);
			zoomView.startAnimation(in);
            zoomView.setImageBitmap(myBitmap);
   		
			nextImage.setVisibility(View.INVISIBLE);
			preImage.setVisibility(View.VISIBLE);
			if (BaechOpenGallery.myList.size() == 1) {
				preImage.setVisibility(View.INVISIBLE);
			}
		} else if (COUNT == BaechOpenGallery.myList.size()) {
			COUNT = 0;
			Bitmap myBitmap = BitmapFactory.decodeFile(BaechOpenGallery.myList.get(COUNT));

             Animation ani = AnimationUtils.loadAnimation(this, R.anim.t_to_l);
            zoomView.startAnimation(ani);
            zoomView.setImageBitmap(myBitmap);
		
			nextImage.setVisibility(MAX > 1 ? View.VISIBLE : View.INVISIBLE);
			preImage.setVisibility(View.INVISIBLE);

		} else if (COUNT == BaechOpenGallery.myList.size() - 1) {

		} else {
			Bitmap myBitmap = BitmapFactory.decodeFile(BaechOpenGallery.myList.get(COUNT));
			Animation in = AnimationUtils.makeInAnimation(this, false);
			zoomView.startAnimation(in);
            zoomView.setImageBitmap(myBitmap);
	

		}
		// Util.isdeleted is not cleared in this class, so every later back press here also returns
		// through the gallery.
		Util.isdeleted = true;
		Toast.makeText(getApplicationContext(), "Deleted", 200).show();

	}

	public void share(View v) {

		
		share_editedImage();
	}

	static final int MIN_DISTANCE = 300;
	private float startX;
	private float endX;
	Dialog dialog;

	public static boolean isShow = false;
	/**
	 * The dialog is kept in a field because the interstitial's close callback in onCreate
	 * dismisses it as well.
	 */
	private void showDeleteDialog() {
		 dialog = new Dialog(this);

		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

		dialog.setContentView(R.layout.info_dlg);
		dialog.getWindow().getAttributes().windowAnimations = R.style.dialog_animation;
		dialog.setCancelable(true);
		dialog.setCanceledOnTouchOutside(true);

		TextView rate = (TextView) dialog.findViewById(R.id.rate);
		TextView ext = (TextView) dialog.findViewById(R.id.exit);
		TextView desc = (TextView) dialog.findViewById(R.id.desc);
		TextView head = (TextView) dialog.findViewById(R.id.head);

		rate.setTypeface(Util.getFont3(this));
		desc.setText(getResources().getString(R.string.doyou));
		ext.setText(getResources().getString(R.string.no));
		head.setText(getResources().getString(R.string.delete));
		rate.setText(getResources().getString(R.string.yes));
		head.setTextColor(Color.RED);
		head.setTypeface(Util.getFont3(this));
		ext.setTypeface(Util.getFont3(this));
		rate.setTextColor(Color.RED);
		desc.setTypeface(Util.getFont3(this));
		rate.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				delete();
				dialog.dismiss();
			}
		});

		ext.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
			   // If an ad is ready, it is shown and the dialog stays open until the ad's
			   // onAdClosed dismisses it. Otherwise the dialog closes at once.
			   if (mInterstitialAd.isLoaded()) {
				    mInterstitialAd.show();
				   } else {
					   dialog.dismiss();	  
				   }
			}
		});

		dialog.show();

	}

	/**
	 * Mirrors next: it steps back one index only when COUNT is at least 1 and uses the t_to_l
	 * animation. Stepping back always leaves a later image, so the next arrow is shown.
	 */
	public void pre(View v) {
		Util.megabytesFree();
		nextImage.setVisibility(View.VISIBLE);
		if (COUNT >= 1) {
			COUNT = COUNT - 1;
			Bitmap myBitmap = BitmapFactory
					.decodeFile(BaechOpenGallery.myList.get(COUNT));
			Animation ani = AnimationUtils.loadAnimation(this, R.anim.t_to_l);
			zoomView.startAnimation(ani);
            zoomView.setImageBitmap(myBitmap);
	
		}
		// COUNT above 0 keeps the back arrow. A one-picture list hides both arrows, and index 0 of
		// a longer list hides only the back arrow.
		if (COUNT > 0) {
			preImage.setVisibility(View.VISIBLE);
		} else if (MAX == 1) {
			preImage.setVisibility(View.INVISIBLE);
			nextImage.setVisibility(View.INVISIBLE);
			
			
		} else if (COUNT == 0) {
			preImage.setVisibility(View.INVISIBLE);
			
		}
		
		
	
		
	}
	/**
	 * Overwrites Hoarding.PNG at the external storage root on every call. Write errors are only
	 * printed, and then no share intent is sent.
	 */
	public void share_editedImage() {
		
	String extStorageDirectory=Environment.getExternalStorageDirectory().toString();
	File file=new File(extStorageDirectory, "Hoarding.PNG");
	try {
        FileOutputStream outStream=new FileOutputStream(file);
			// The picture at COUNT is decoded again from its path rather than reusing main. PNG is
			// lossless, so the quality value 100 is ignored.
			BitmapFactory.decodeFile(BaechOpenGallery.myList.get(COUNT)).compress(Bitmap.CompressFormat.PNG, 100, outStream);
        // The stream is flushed and closed before the file's Uri is handed to another app, so that
        // app reads the complete file.
        outStream.flush();
        outStream.close();
    } catch (FileNotFoundException e) {
        e.printStackTrace();
        return;
    } catch (IOException e) {
        e.printStackTrace();
        return;
    }

 /* 
  * Create the share Intent for the saved image
 */
    Intent i=new Intent(Intent.ACTION_SEND);
    i.setType("image/png");
 
    i.putExtra(Intent.EXTRA_EMAIL, new String[]{""});
    i.putExtra(Intent.EXTRA_SUBJECT, "Beach Photo Frames");
    i.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=prisano.frame.photo");
    i.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(file));
    startActivity(Intent.createChooser(i, "Share Image Via : :"));
	
	}    	
	@Override
	public void onBackPressed() {
		// After a deletion the gallery is restarted with CLEAR_TOP, so it can show the shortened
		// list.
		if(Util.isdeleted){
			Intent i = new Intent(getApplicationContext(),BaechOpenGallery.class);
	         i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
	         startActivity(i);
	         finish();
		
	
	} else {
	
	finish();
	}
	}
	private InterstitialAd mInterstitialAd;

	
	
}
