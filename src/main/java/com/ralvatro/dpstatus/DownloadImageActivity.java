/*
 * Shows a full-screen pager over the image paths in the GTI object's shared names list, opened at
 * the position passed in the INDEX extra. Each page loads its file with Picasso. The side arrows,
 * delete button, set-as and the two share buttons act on the image at the index field. Arrow
 * clicks and deletes count towards an interstitial through incrementAdCounter. A countdown timer
 * restarts on navigation and is cancelled when the arrows slide away or the activity is destroyed.
 * Deleting removes the file and its list entry, then messages the grid's static handler. It then
 * rebuilds the pager, or exits when the list is empty.
 */
package com.ralvatro.dpstatus;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.MimeTypeMap;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import app.ads.AdStatusListener;
import app.ui.listeners.DownloadImageFadeListener;
import app.ui.listeners.DownloadImageHandler;
import app.ui.listeners.DownloadImageHideListener;
import app.ui.listeners.DownloadImageLoadCallback;
import app.ui.listeners.DownloadImagePageListener;
import app.ui.listeners.DownloadImageRetryListener;
import app.ui.listeners.DownloadImageTimer;

import java.io.File;

public class DownloadImageActivity extends Activity implements OnClickListener {		
	
	public GTI gti = GTI.getInstance();
	
	
	
	public FrameLayout topFrame;
	public ImageView backButton; 	
	public TextView titleText;
	public ViewPager pager;
	public ImagePagerAdapter adapter;
	public ImageView previousButton,nextButton;
    
	public FrameLayout adBar;
	public LinearLayout buttonLayout;
	public ImageView downloadButton,shareButton;
	public TextView wallpaperButton, whatsappButton;
	public Handler handler;
	/**
	 * Position in gti.names used by delete, set-as and share. It starts from the INDEX extra, and
	 * a delete steps it back when the last item is removed.
	 */
	public int index =0;
	
	public Animation currentToLeftAnim,leftToCurrentAnim;
	public Animation  currentToRightAnim,rightToCurrentAnim;
	
	
	/**
	 * Held so restartTimer and cancelTimer can stop the running countdown; null when none is held.
	 */
	public CountDownTimer timer = null;
	
	public String currentPath;
	
	
	/**
	 * The elapsedRealtime of the last accepted click, used by the 500 ms double-tap guard in
	 * onClick.
	 */
	public long lastClickTime = 0;
	
	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pager_screen);
        
        try{
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		} catch(Exception ignored){}
        
        topFrame = (FrameLayout) findViewById(R.id.top_frame);
		backButton = (ImageView) findViewById(R.id.back);
		titleText = (TextView) findViewById(R.id.title_text);
	    pager  = (ViewPager) findViewById(R.id.pager);
	    previousButton   = (ImageView) findViewById(R.id.previous);
	    nextButton   = (ImageView) findViewById(R.id.next);
	    adBar = (FrameLayout) findViewById(R.id.ad_bar);
	    
	    buttonLayout = (LinearLayout) findViewById(R.id.btn_layout);
	    downloadButton = (ImageView) findViewById(R.id.download); 
	    wallpaperButton = (TextView) findViewById(R.id.set_wallpaper); 
	    whatsappButton = (TextView) findViewById(R.id.set_whatsapp);
	    shareButton = (ImageView) findViewById(R.id.share); 
	    	    
    	
		titleText.setTextSize(android.util.TypedValue.COMPLEX_UNIT_PX, gti.scale(35f));		
		wallpaperButton.setTextSize(android.util.TypedValue.COMPLEX_UNIT_PX, gti.scale(32f));		
		whatsappButton.setTextSize(android.util.TypedValue.COMPLEX_UNIT_PX, gti.scale(32f));
		
		// The download control acts as delete here: its icon and label are replaced, and onClick
		// treats downloadButton as delete.
		downloadButton.setBackgroundResource(R.drawable.delete);
		((TextView) findViewById(R.id.download_label)).setText("Delete");
		
		titleText.setTypeface(gti.typeface);
	    wallpaperButton.setTypeface(gti.typeface);
	    whatsappButton.setTypeface(gti.typeface);
						
		int v = (gti.screenHeight * 90 ) /1280;
		// The inflated LayoutParams objects are edited in place. This runs before the first layout
		// pass, which then reads the new values.
		LinearLayout.LayoutParams LLlParams = (LinearLayout.LayoutParams) downloadButton.getLayoutParams();
		LLlParams.width = LLlParams.height = (gti.screenHeight * 76 ) /1280;
		LLlParams.rightMargin =  (gti.screenWidth *10)/720;
		
    	LinearLayout.LayoutParams lParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, v);
		topFrame.setLayoutParams(lParams);
		
		LLlParams = (LinearLayout.LayoutParams) shareButton.getLayoutParams();
		LLlParams.width = LLlParams.height = (gti.screenHeight * 76 ) /1280;
		LLlParams.rightMargin =  (gti.screenWidth *12)/720;				
		
				
		LLlParams = (LinearLayout.LayoutParams) wallpaperButton.getLayoutParams();
		LLlParams.height = (gti.screenHeight * 90 ) /1280;
		LLlParams = (LinearLayout.LayoutParams) whatsappButton.getLayoutParams();
		LLlParams.height = (gti.screenHeight * 90 ) /1280;
		
		LLlParams = (LinearLayout.LayoutParams) buttonLayout.getLayoutParams();
		LLlParams.bottomMargin = (gti.screenHeight * 2 ) /1280;;
		
		v=(gti.screenWidth * 45) /720;  
		// The arrows keep a 45:71 aspect ratio: a 1080px-wide screen gives 1080*45/720 = 67px wide
		// and 67*71/45 = 105px tall.
		FrameLayout.LayoutParams fLlparams = new FrameLayout.LayoutParams(v, v*71/45,Gravity.CENTER_VERTICAL|Gravity.LEFT);
		previousButton.setLayoutParams(fLlparams);
		fLlparams = new FrameLayout.LayoutParams(v, v*71/45,Gravity.CENTER_VERTICAL|Gravity.RIGHT);
		nextButton.setLayoutParams(fLlparams);
		
		v = (gti.screenHeight * 75) /1280;		
					
			
		fLlparams = new FrameLayout.LayoutParams(v, v, Gravity.CENTER_VERTICAL|Gravity.LEFT);		 
		fLlparams.leftMargin=(gti.screenWidth * 5) /720;					 
		backButton.setLayoutParams(fLlparams);
		
		backButton.setOnClickListener(this);
		downloadButton.setOnClickListener(this);
		wallpaperButton.setOnClickListener(this);
		whatsappButton.setOnClickListener(this);
		shareButton.setOnClickListener(this);
		previousButton.setOnClickListener(this);
		nextButton.setOnClickListener(this);
		
		gti.advanceHouseBannerIndex();
		adapter = new ImagePagerAdapter();        
        pager.setAdapter(adapter);
        
        // getExtras() must be non-null, and a missing INDEX key yields 0. The adapter is set first
        // so that setCurrentItem has pages to move to.
        index = getIntent().getExtras().getInt("INDEX");
        pager.setCurrentItem(index);
        
        currentToLeftAnim = AnimationUtils.loadAnimation(this, R.anim.current_to_left);
    	leftToCurrentAnim = AnimationUtils.loadAnimation(this, R.anim.left_to_current);
    	currentToRightAnim = AnimationUtils.loadAnimation(this, R.anim.current_to_right);
    	rightToCurrentAnim = AnimationUtils.loadAnimation(this, R.anim.right_to_current);
    	
    	// Listeners are attached only to the two outgoing animations; toggleArrows sets the
    	// incoming arrows visible itself.
    	currentToLeftAnim.setAnimationListener(new DownloadImageFadeListener(this));    	
    	currentToRightAnim.setAnimationListener(new DownloadImageHideListener(this));
    	    	
    	adBar.setVisibility(View.GONE);
    	//admob
    	handler = new Handler(new DownloadImageHandler(this));   	
    	AdView adView = new AdView(this);
    	adView.setAdUnitId(gti.adMobBannerId);
    	adView.setAdSize(AdSize.SMART_BANNER);
		adView.setAdListener(new AdStatusListener(this,handler));
    	adBar.addView(adView, new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT, Gravity.CENTER_HORIZONTAL));
    	
    	// Initiate an ad request.
		AdRequest adRequest = new AdRequest.Builder()
				.build();
    	adView.loadAd(adRequest); 
    	  		
    	
    	// Set after the initial setCurrentItem, so opening at INDEX never reaches this listener as
    	// a page change.
    	pager.setOnPageChangeListener(new DownloadImagePageListener(this));
    	restartTimer();
    	        
    	gti.maybeShowAd(this,false);
	}
	 
	 @Override
	public void onBackPressed() {
		exitWithAd();
	}
	
	 @Override
    public void onClick(View view) {
		 // Clicks within 500 ms of the last accepted one are dropped. elapsedRealtime is used
		 // because it does not jump when the wall clock changes.
		 if (SystemClock.elapsedRealtime() - lastClickTime < 500) {  return; }
		 lastClickTime = SystemClock.elapsedRealtime();
	
		if (view==downloadButton ) {
			
			
			// Counted before the deletion is tried, so a delete that fails still advances the ad
			// counter.
			incrementAdCounter();
			
			try {
				File file = new File(gti.names.get(index));
				// The list entry is removed only when the file existed and was deleted, which
				// keeps the list and the disk in step; otherwise nothing changes.
				if (file.exists() && file.delete()) {					
					
					gti.names.remove(index); 
					  
                    // Sends what = 1 to the grid's handler, if a grid has been created, after the
                    // shared list has shrunk.
                    Message msg = new Message();
                    msg.what = 1;
                    if (DownloadGrid.handler != null)
                    	DownloadGrid.handler.sendMessage(msg);
                    
                    if (gti.names.size()>0) {
                    	
                    	// Deleting the last item moves back one: with 3 items and index 2, the
                    	// list drops to 2 and index becomes 1.
                    	if (index >= gti.names.size())   
                    		--index;
                        // A fresh adapter forces every page to be rebuilt from the shortened list.
                        // With PagerAdapter's default getItemPosition, pages already built would
                        // otherwise stay in place.
                        pager.setAdapter(new ImagePagerAdapter());
                    	pager.setCurrentItem(index);
						
					}
					else {
						
						// An empty list leaves nothing to page through, so the screen exits the
						// same way the back key does.
						exitWithAd();
					}
				}
			} catch (Exception e) {			
				e.printStackTrace();
			}
			
		}
		else if (view==wallpaperButton) {		
			
			
			
					try {
						// currentPath keeps the path that is offered to the chooser.
						currentPath = gti.names.get(index);
				
					   String path = currentPath;
				 	   Intent intent = new Intent(Intent.ACTION_ATTACH_DATA);
				       // The MIME type comes from the text after the last dot: photo.jpg gives jpg
				       // and then image/jpeg. With no dot, lastIndexOf is -1, so the whole path is
				       // passed and the result may be null.
				       String mime = MimeTypeMap.getSingleton().getMimeTypeFromExtension(
				                        path.substring(path.lastIndexOf('.')+1));
				       intent.setDataAndType(Uri.parse("file://" + currentPath), mime);
				       intent.putExtra("mimeType", mime);
				       intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
				       startActivity(Intent.createChooser(intent, "Set As")); 
				    
				   } catch (Exception e) {
				     Log.e("Template", "Failed to set wallpaper: " + e);
				  }			
		}
		else if(view==whatsappButton) {
			 // Builds the same share intent as shareButton, except that setPackage limits it to
			 // one app's package; createChooser still wraps it.
			 Intent sharingIntent = new Intent();
			 sharingIntent.setAction(Intent.ACTION_SEND);
			 sharingIntent.setType("image/text");
			 sharingIntent.setPackage("com.whatsapp");
			 sharingIntent.putExtra(Intent.EXTRA_TEXT,"http://play.google.com/store/apps/details?id=" + getPackageName());
			 sharingIntent.putExtra(Intent.EXTRA_STREAM, Uri.parse("file://" +  gti.names.get(index)));
			 startActivity(Intent.createChooser(sharingIntent,"Share Image by..."));
		}
		else if(view==shareButton) {
			 Intent sharingIntent = new Intent();
			 sharingIntent.setAction(Intent.ACTION_SEND);
			 sharingIntent.setType("image/text");
			 sharingIntent.putExtra(Intent.EXTRA_TEXT,"http://play.google.com/store/apps/details?id=" + getPackageName());
			 sharingIntent.putExtra(Intent.EXTRA_STREAM, Uri.parse("file://" +  gti.names.get(index)));
			 startActivity(Intent.createChooser(sharingIntent,"Share Image by..."));
		}
		else if(view==previousButton) {			
			// Arrow moves count towards the ad and restart the timer. ViewPager clamps
			// setCurrentItem to the valid range, so previous on page 0 stays on page 0.
			incrementAdCounter();
			pager.setCurrentItem(pager.getCurrentItem()-1);
			restartTimer();
		}
		else if(view==nextButton) {			
			incrementAdCounter();
			pager.setCurrentItem(pager.getCurrentItem()+1);
			restartTimer();
		}
		else if(view==backButton) {
			
			exitWithAd();
    	}   	
	}
	 
	 // Slides the previous/next arrows out or back in, stopping or restarting the auto-hide timer
	 public void toggleArrows() {
		 // Each arrow toggles only when no animation is attached to it. The timer follows the
		 // previous arrow's state alone.
		 if (previousButton.getAnimation() == null) {
			 if (previousButton.getVisibility() == View.VISIBLE) {
				 previousButton.startAnimation(currentToLeftAnim);
				 cancelTimer();
			 }
			 else {
				 previousButton.startAnimation(leftToCurrentAnim);
				 // Visibility is set as the slide-in starts, so the incoming animation is drawn.
				 previousButton.setVisibility(View.VISIBLE);
				 restartTimer();
			 }
		 }
		 if (nextButton.getAnimation() == null) {
			 if (nextButton.getVisibility() == View.VISIBLE) {
				 nextButton.startAnimation(currentToRightAnim);
			 }
			 else {
				 nextButton.startAnimation(rightToCurrentAnim);
				 nextButton.setVisibility(View.VISIBLE);
			 }
		 }
	 }
	 
	 /**
	  * Used by the back key, the back arrow and the deletion of the final image. It advances the
	  * banner index and calls maybeShowAd with true before finishing.
	  */
	 public void exitWithAd() {
		 gti.advanceHouseBannerIndex();
	     gti.maybeShowAd(this, true);
	     finish();
	 }
	 
	 /**
	  * The count is kept in gti.clickCount on the GTI object, not in this activity. With
	  * clicksBetweenAds = 3, the third counted click resets it to 0 and calls maybeShowAd.
	  */
	 public final void incrementAdCounter() {
			gti.clickCount++;
			if (gti.clickCount >= gti.clicksBetweenAds) {
				gti.clickCount = 0;
				gti.maybeShowAd(this,true);
			}
	 }	  
	 
	    	    
			@SuppressLint("InflateParams") 
		    public class ImagePagerAdapter extends PagerAdapter {
		        public DownloadImageActivity activity = DownloadImageActivity.this;
		        public ImagePagerAdapter() {		           
		        }		 
		        @Override
		        public int getCount() {
		            return gti.names.size();
		        }		 
		        @Override
		        public Object instantiateItem(ViewGroup container, int position) {
		        	LayoutInflater inflater = getLayoutInflater();
					View view = inflater.inflate(R.layout.image_list_item , container, false);
											
					FrameLayout frame = (FrameLayout) view.findViewById(R.id.main_frame);
				    ImageView image = (ImageView) view.findViewById(R.id.image);
				    FrameLayout.LayoutParams lParams = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER);
				    frame.setLayoutParams(lParams);				            				           
					
					lParams = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER);
					image.setLayoutParams(lParams);
					image.setScaleType(ImageView.ScaleType.FIT_CENTER);
					image.setOnClickListener(new DownloadImageRetryListener(this));
		        	
		        	RequestCreator imageRequest = Picasso.with(getApplicationContext())
							.load(new File(gti.names.get(position)));
					imageRequest.placeholder(R.drawable.loading);
					imageRequest.into(image, new DownloadImageLoadCallback(this));
		        	// The view is added at index 0 and returned as the page key. isViewFromObject
		        	// matches that same view, and destroyItem removes it.
		        	container.addView(view, 0);
		             
		         
		            return view;
		        }		 
		        @Override
		        public void destroyItem(ViewGroup container, int position, Object object) {
		            container.removeView((View) object);
		        }		 
		        @Override
		        public boolean isViewFromObject(View view, Object object) {
		            return view.equals(object);
		        }		 		       
		        
		}
	
	
	/**
	 * Any running countdown is cancelled before a new one starts, so at most one timer is held.
	 * The new one is built with 6000 and 1000, and start() returns it for storing.
	 */
	public void restartTimer(){
		
		if (timer!=null) {
			try{
				timer.cancel();
			}catch(Exception e){}
			timer=null;
		}
		
		timer = new DownloadImageTimer(this,6000,1000).start();		
		
	}
	
	
	@Override
	public void onDestroy() {
		
		super.onDestroy();		
		
		// Cancels the countdown so it stops once the activity is destroyed.
		cancelTimer();		
	}
	
	
	
	@Override
	public void onResume() {
		super.onResume();
		// Reloads the house banner into banner_ad on every resume.
		gti.loadHouseBanner((ImageView) findViewById(R.id.banner_ad), this.getApplicationContext());	
	}
	
	public void cancelTimer(){
		// Does nothing when no timer is held. Otherwise it cancels the timer and clears the field,
		// so a later restartTimer starts a fresh one.
		if (timer!=null) {
			try{
				timer.cancel();
			}catch(Exception e){}
			timer=null;
		}
		
	}	
	
	
}
