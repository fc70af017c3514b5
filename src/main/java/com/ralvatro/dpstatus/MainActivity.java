/*
 * Shows a shuffled two-column grid of numbered wallpapers with ad slots mixed in, plus a top bar,
 * a banner ad and a house banner. onCreate sizes every view from gti's screen dimensions, fills
 * gti.fileNumbers with 1..n in random order and inserts ad markers, then binds GridAdapter. The
 * adapter reads that shared list on each bind and draws either a native ad or a Picasso-loaded
 * image. Leaving goes through closeApp from both the back key and the menu icon.
 */
package com.ralvatro.dpstatus;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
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

import app.ads.AdStatusListener;
import app.ui.listeners.MainScrollListener;
import app.ui.listeners.MainDismissListener;
import app.ui.listeners.MainMessageHandler;
import app.ui.listeners.MainLoadCallback;
import app.ui.listeners.MainPagerClickListener;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import java.util.Collections;
import java.util.Random;

public class MainActivity extends Activity implements View.OnClickListener {

    /**
     * Shared state used by every method here, including the adapter, which reads gti.fileNumbers
     * while binding.
     */
    public GTI gti = GTI.getInstance();
    public LinearLayout topBar;
    public ImageView menuIcon;
    public ImageView downloadIcon;
    public TextView topText ;
    public FrameLayout adBar;
    public Handler handler;
    public GridView gridView;

    public GridAdapter adapter;
    public boolean enabled = true;
    /**
     * Upper bound on grid rows reported by getCount; starts at 60 even if the list is longer.
     */
    public int itemCount = 60;

    /**
     * Advances the house banner index and calls maybeShowAd with true before finishing, so the ad
     * call happens while the activity is still alive.
     */
    public void closeApp(){
        gti.advanceHouseBannerIndex();
        gti.maybeShowAd(this, true);
        finish();
    }

    @Override
    public void onBackPressed() {
        // Back is routed through closeApp so it behaves the same as the menu icon.
        closeApp();

    }

    @Override
    public void onClick(View view) {
        if(view==menuIcon){
            closeApp();
        }else if(view==downloadIcon){
            startActivity(new Intent(getApplicationContext(), DownloadGrid.class));
        }

    }


    public class GridAdapter extends BaseAdapter {
        public MainActivity activity = MainActivity.this;



        @Override
        public int getCount() {
            // Whichever is smaller wins: with 140 entries the grid shows 60; with 40 entries it
            // shows 40.
            return Math.min(itemCount, gti.fileNumbers.size());
        }

        @Override
        public Object getItem(int i) {
            return i;
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int position, View view, ViewGroup parent) {
            ViewHolder holder;
            if(view==null){
                // New cells are sized once here and reused through the ViewHolder tag, so sizing
                // is not repeated on recycle.
                view = getLayoutInflater().inflate(R.layout.main_list_item, parent, false);
                holder = new ViewHolder();
                holder.frame = (FrameLayout) view.findViewById(R.id.main_frame);
                holder.adContainer = (FrameLayout) view.findViewById(R.id.ad_bar);
                holder.image = (ImageView) view.findViewById(R.id.image);
                // Slightly under half the width so two columns fit: 720 / 2.015 gives 357 px per
                // cell.
                int size = (int) (gti.screenWidth / 2.015);
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(size, size, Gravity.CENTER);
                holder.frame.setLayoutParams(params);
                params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT, Gravity.CENTER);
                // Integer division gives a thin black border: 2 px at height 1280, 1 px at height
                // 800.
                params.topMargin = gti.screenHeight * 2 / 1280;
                params.bottomMargin = gti.screenHeight * 2 / 1280;
                params.leftMargin = gti.screenHeight * 2 / 1280;
                params.rightMargin = gti.screenHeight * 2 / 1280;
                holder.image.setLayoutParams(params);
                holder.image.setScaleType(ImageView.ScaleType.CENTER_CROP);
                holder.frame.setBackgroundColor(getResources().getColor(R.color.black));
                view.setTag(holder);

            }else{
                holder = (ViewHolder) view.getTag();
            }

            // Ad placeholders were inserted into the list with these marker values
            if(gti.fileNumbers.get(position)==gti.adSlotMarker||gti.fileNumbers.get(position)==gti.otherAdSlotMarker){
                holder.image.setVisibility(View.GONE);
                holder.adContainer.setVisibility(View.VISIBLE);
                gti.loadNativeAd(MainActivity.this, holder.adContainer,R.layout.ads_install);
                // Clears any click listener left from when this recycled cell showed an image.
                view.setOnClickListener(null);
            }else{
                holder.image.setVisibility(View.VISIBLE);
                holder.adContainer.setVisibility(View.GONE);
                // The path is built from the adapter position passed in.
                RequestCreator request = Picasso.with(getApplicationContext()).load(gti.buildWallpaperPath(getApplicationContext(), position));
                request.placeholder(R.drawable.loading2);
                request.into(holder.image, new MainLoadCallback(this));
                // A new listener is set on each bind because the cell may have held a different
                // position before.
                view.setOnClickListener(new MainPagerClickListener(this, position));
            }


            return view;
        }
        class ViewHolder{
            public ImageView image;
            public FrameLayout adContainer;
            public FrameLayout frame;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        try {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        }catch (Exception e){
        }

        // Set before maybeShowAd and the other gti calls that follow.
        gti.decryptKey = getPackageName();
        gti.maybeShowAd(this,false);

        LinearLayout contentFrame = (LinearLayout) findViewById(R.id.content_frame);
        topBar = (LinearLayout) findViewById(R.id.top_linear);
        menuIcon = (ImageView) findViewById(R.id.menu_icon);
        topText = (TextView) findViewById(R.id.top_text);
        downloadIcon = (ImageView) findViewById(R.id.download_list);
        adBar = (FrameLayout) findViewById(R.id.ad_bar);
        gridView =  (GridView) findViewById(R.id.gridView);

        // Heights scale from a 1280 px reference: 80 px at 1280, 120 px at 1920.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 80 * gti.screenHeight / 1280);
        params.bottomMargin = gti.screenHeight * 1 / 1280;
        topBar.setLayoutParams(params);

        int imageSize = 55 * gti.screenHeight / 1280;
        params = new LinearLayout.LayoutParams(imageSize, imageSize);
        // Side margins scale from a 720 px-wide reference: 15 px at width 720.
        params.leftMargin = params.rightMargin = gti.screenWidth * 15 / 720;
        menuIcon.setLayoutParams(params);
        // Both icons share one params object, so they get the same size and margins.
        downloadIcon.setLayoutParams(params);
        gridView.setVerticalSpacing(gti.screenHeight * 3 / 1280);
        gridView.setNumColumns(2);
        menuIcon.setOnClickListener(this);
        downloadIcon.setOnClickListener(this);
        topText.setTextSize(TypedValue.COMPLEX_UNIT_PX, gti.scale(35));
        topText.setText(gti.items.get(gti.itemIndex).name);
        topText.setTypeface(gti.typeface);

        gti.advanceHouseBannerIndex();

        // The ad bar starts hidden; the AdStatusListener below gets the handler, which is built on
        // MainMessageHandler.
        adBar.setVisibility(View.GONE);
        handler = new Handler(new MainMessageHandler(this));

        AdView mAdView = new AdView(this);
        mAdView.setAdUnitId(gti.adMobBannerId);
        mAdView.setAdSize(AdSize.SMART_BANNER);

        mAdView.setAdListener(new AdStatusListener(this, handler));
        adBar.addView(mAdView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER_HORIZONTAL));


        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);



        // The dialog only warns; loading continues either way.
        if(!gti.isNetworkConnected(this)) {
            AlertDialog.Builder msgBox = new AlertDialog.Builder(this);
            msgBox.setTitle("Attention");
            msgBox.setMessage("You are not connected with Internet, Please check your Internet.");
            msgBox.setCancelable(true);
            msgBox.setPositiveButton("OK", new MainDismissListener(this));
            msgBox.show();
        }

        // Cleared first so entries from an earlier onCreate are not kept.
        gti.fileNumbers.clear();

        for(int i=0; i<gti.items.get(gti.itemIndex).index; i++){
            gti.fileNumbers.add(i+1);
        }
        // Shuffled before markers go in, so ads land at fixed spacing while wallpapers are in
        // random order.
        Collections.shuffle(gti.fileNumbers);

        // Insert an ad marker every 23 positions
        for(int i=0; i < gti.fileNumbers.size(); i++){
            if(i==0||i%23!=0){

            }else {
                // nextInt(3) returns 0, 1 or 2, so about two slots in three get adSlotMarker and
                // the rest otherMarker.
                if(new Random().nextInt(3)<=1){
                    gti.fileNumbers.add(i, gti.adSlotMarker);
                }else{
                    gti.fileNumbers.add(i, gti.otherAdSlotMarker);

                }

            }
        }

        // The adapter is created and attached once; otherwise the grid is told the list changed.
        if(adapter==null){
            adapter = new GridAdapter();
            gridView.setAdapter(adapter);
        }else
            adapter.notifyDataSetChanged();

        gridView.setOnScrollListener(new MainScrollListener(MainActivity.this));

    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every return to the foreground, so the house banner is reloaded each time.
        gti.loadHouseBanner((ImageView) findViewById(R.id.banner_ad), getApplicationContext());
    }
}
