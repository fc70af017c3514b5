/*
 * Lists the image files in the public Pictures directory's "DP - Status" folder, in a grid whose
 * cells are each about half the screen width. onCreate scales the header from the screen size,
 * starts an AdMob banner and rebuilds the GTI object's shared names list from the folder. It then
 * shows either the grid or a no-data message. GridAdapter reads that same list by position, and
 * the static handler is where the image viewer posts after it changes the list. Leaving by the
 * back key or the back arrow advances the house banner index and may show an ad before finishing.
 */
package com.ralvatro.dpstatus;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import app.ads.AdStatusListener;
import app.ui.listeners.DownloadGridHandler;
import app.ui.listeners.DownloadGridItemClickListener;
import app.ui.listeners.DownloadGridLoadCallback;

import java.io.File;
import java.util.Collections;

public class DownloadGrid extends Activity implements View.OnClickListener {
	
		
	public GTI app = GTI.getInstance(); 
	public LinearLayout topFrame;
	public ImageView backButton; 	
	public TextView titleText,noDataText;
    
	public FrameLayout adBar;
	
	/**
	 * Static so another activity can post to it. It is reassigned on every onCreate, so it always
	 * points at the most recently created grid.
	 */
	public static Handler handler;
	
	
	public GridView gridView;
	public GridAdapter adapter;	
	
	
	@SuppressWarnings("deprecation")
	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        setContentView(R.layout.download_grid);
        
        try{
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		} catch(Exception ignored){}
        
        topFrame = (LinearLayout) findViewById(R.id.top_frame);
		backButton = (ImageView) findViewById(R.id.back);
		titleText = (TextView) findViewById(R.id.top_text);
		noDataText = (TextView) findViewById(R.id.no_data);
	    adBar = (FrameLayout) findViewById(R.id.ad_bar); 
	    gridView = (GridView) findViewById(R.id.gridView);
    	
		// Heights scale from a 1280px design height: on a 1920px-tall screen the header is
		// 1920*80/1280 = 120px, with a 1920/1280 = 1px bottom margin.
		int v = (app.screenHeight * 80) /1280;
    	LinearLayout.LayoutParams lParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, v);
		lParams.bottomMargin=(app.screenHeight*1)/1280;
		topFrame.setLayoutParams(lParams);		
			
		v = (app.screenHeight * 75) /1280;
		lParams = new LinearLayout.LayoutParams(v, v);
		lParams.leftMargin=lParams.rightMargin=(app.screenWidth * 5) /720;
		backButton.setLayoutParams(lParams);
			
		v = (app.screenHeight * 3) /1280;
    	gridView.setVerticalSpacing(v);
    	    	
		titleText.setTextSize(android.util.TypedValue.COMPLEX_UNIT_PX, app.scale(35f));		
		noDataText.setTextSize(android.util.TypedValue.COMPLEX_UNIT_PX, app.scale(40f));
		
		titleText.setTypeface(app.typeface);
		noDataText.setTypeface(app.typeface);
		
		backButton.setOnClickListener(this);
	    	       
     	 
	    	// The ad bar starts hidden. The handler is built before AdStatusListener so that the
	    	// listener receives a non-null handler.
	    	adBar.setVisibility(View.GONE);
	    	//admob
	    	handler =  new Handler(new DownloadGridHandler(this));
	    	AdView adView = new AdView(this);
	    	adView.setAdUnitId(app.adMobBannerId);
	    	adView.setAdSize(AdSize.SMART_BANNER);
			adView.setAdListener(new AdStatusListener(this,handler));
	    	adBar.addView(adView, new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT, Gravity.CENTER_HORIZONTAL));
    	
	    	// Initiate an ad request.
			AdRequest adRequest = new AdRequest.Builder()
					.build();
	    	adView.loadAd(adRequest); 
	    	  		
			
			//gridmanupulation
			
			app.names.clear();
		
			
			// Concatenating with "" turns the File into its path string.
			String path = "" + Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES) + File.separator + "DP - Status";
		    
		    File dir = new File(path);
	    		    
	        if (dir.isDirectory())
	        {
	        	File[] fileList = dir.listFiles();
	        	
	            // listFiles returns null when the directory cannot be read, so both null and empty
	            // skip the loop. Every entry is added by its absolute path with no filtering.
	            if(fileList != null && fileList.length > 0){
	            	for (int i = 0; i < fileList.length; i++)
		            {  
		                String str = fileList[i].getAbsolutePath();
		                app.names.add(str);		                
		            }
	            }
	            
	        }
			 
	        if (app.names.size()>0 ){
	        	try {
	        			// listFiles gives no guaranteed order, so reversing only flips whatever
	        			// order the file system returned.
	        			Collections.reverse(app.names);
	        	}catch(Exception e){}
	        	
	        	adapter = new GridAdapter();	
				gridView.setAdapter(adapter);	
				gridView.setVisibility(View.VISIBLE);
				noDataText.setVisibility(View.GONE);
	        }
	        else {
	        	// A missing folder or an empty one shows the no-data text instead of the grid.
	        	gridView.setVisibility(View.GONE);
				noDataText.setVisibility(View.VISIBLE);    	    
	        }
		 		 			
	        // Opening the screen advances the house banner index and calls maybeShowAd with false;
	        // exitGrid makes the same pair of calls with true.
	        app.advanceHouseBannerIndex();
	        app.maybeShowAd(this,false);
	}
	
	@Override
	public void onBackPressed() {
		exitGrid();
	}
	
	 @Override
    public void onClick(View view) {
    	
		if (view==backButton) {
			exitGrid();
		}
    	
    }
	 
	 /**
	  * The hardware back key and the on-screen arrow both use this, so they leave the same way.
	  * finish runs after the ad call.
	  */
	 public void exitGrid() {
		 app.advanceHouseBannerIndex();
	     app.maybeShowAd(this, true);
	     finish();
	 }
	 
	 
	 
		
		
		@Override
		public void onResume() {
			super.onResume();
			// Reloads the house banner into banner_ad on every resume, including the first one
			// after onCreate.
			app.loadHouseBanner((ImageView) findViewById(R.id.banner_ad), this.getApplicationContext());	
		}


		
		
		/**
		 * Binds each entry of the shared names list to a square cell. The count is read live from
		 * that list, so the list must not shrink without the adapter being refreshed.
		 */
		@SuppressLint("InflateParams") 
		public class GridAdapter extends BaseAdapter {		
			public DownloadGrid activity = DownloadGrid.this;
			 
			

		    
			class ViewHolder {
				FrameLayout frame;
				ImageView image;
		    }
		
			public GridAdapter()
		    {		        
		    }
		 
		    public int getCount() {
		        return app.names.size();
		    }
		 
		    /**
		     * Returns the position itself; nothing here uses items beyond their index.
		     */
		    public Object getItem(int position) {
		        return position;
		    }
		 
		    public long getItemId(int position) {
		        return position;
		    }
		 
		    /**
		     * A cell is inflated and sized only when no recycled view is supplied, and its frame
		     * and image are cached in a ViewHolder tag. The image, placeholder and click listener
		     * are rebound on every call, so a recycled cell shows its new position.
		     */
		    public View getView(final int position, View view, ViewGroup parent) {
		    	
		    	ViewHolder holder;
		    	LayoutInflater inflater = getLayoutInflater();
				if (view == null) {
					view = inflater.inflate(R.layout.main_list_item , parent, false);
			            
		    		holder = new ViewHolder();
		    		holder.frame = (FrameLayout) view.findViewById(R.id.main_frame);
		            holder.image = (ImageView) view.findViewById(R.id.image);			            
		            
		            
		            // The cell side is the width divided by 2.015, slightly under half: a 720px
		            // screen gives 357px.
		            int  v = (int)(app.screenWidth / 2.015);
		            FrameLayout.LayoutParams lParams = new FrameLayout.LayoutParams(v,v, Gravity.CENTER);
		            
		            holder.frame.setLayoutParams(lParams);				            				           
					
					lParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT, Gravity.CENTER);
					// An inset of 2px per 1280 on each side lets the black frame background show
					// as a border around the cropped image.
					lParams.setMargins((app.screenHeight*2)/1280, (app.screenHeight*2)/1280, (app.screenHeight*2)/1280, (app.screenHeight*2)/1280);
					holder.image.setLayoutParams(lParams);
					holder.image.setScaleType(ImageView.ScaleType.CENTER_CROP);
					holder.frame.setBackgroundColor(getResources().getColor(R.color.black));
					view.setTag(holder);
					
					
				  
				
		    	}else{
		    		holder = (ViewHolder) view.getTag();
		    	}
		    	
		    	
		    	
				RequestCreator imageRequest = Picasso.with(getApplicationContext())
						.load(new File(app.names.get(position)));
				imageRequest.placeholder(R.drawable.loading2);
				imageRequest.into(holder.image, new DownloadGridLoadCallback(this));
				
				// A new listener for each bind carries the current position and replaces the one
				// left from the cell's previous use.
				view.setOnClickListener(new DownloadGridItemClickListener(this, position));


										    	
		    	return view;
		    }
		    

		  
		}
				
    	
}
