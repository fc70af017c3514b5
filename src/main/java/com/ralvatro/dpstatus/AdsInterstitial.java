/*
 * Shows a full-screen house interstitial. onCreate advances the interstitial index on the GTI
 * object, sizes the close button from the screen width, then asks GTI to fill the image view.
 * Tapping close finishes the activity.
 */
package com.ralvatro.dpstatus;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;

public class AdsInterstitial extends Activity implements View.OnClickListener {

    public GTI gti = GTI.getInstance();

    public ImageView bannerImage;
    public Button closeButton;

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onClick(View view) {
        if (view == closeButton)
            finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ads_interstitial);

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        gti.advanceHouseInterstitialIndex();

        bannerImage = (ImageView) findViewById(R.id.img);
        closeButton = (Button) findViewById(R.id.close);

        // The close button is scaled from a 60px design size at 720px wide: a 1080px-wide screen
        // gives 1080*60/720 = 90px square, and integer division rounds down.
        int v = (gti.screenWidth * 60) / 720;
        FrameLayout.LayoutParams lParams = (FrameLayout.LayoutParams) closeButton.getLayoutParams();
        lParams.width = v;
        lParams.height = v;


        gti.showHouseInterstitial(bannerImage, this);

        closeButton.setOnClickListener(this);
    }
}
