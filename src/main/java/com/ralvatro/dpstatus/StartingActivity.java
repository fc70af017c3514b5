/*
 * Builds the start screen of a status app. onCreate starts several ad SDKs, stores screen size in
 * the shared config singleton, restores or seeds per-position lock flags from preferences, then,
 * when online, runs LoadDataTask. That task posts the package name to a server path read through
 * config and keeps the returned "data" array. populateList sorts that array into house-ad lists
 * and grid entries, attaches GridAdapter and starts ad loads. Locked cells are unlocked through
 * unlockStatus, called from rewarded-video callbacks. Sizes scale from a 720x1280 reference by the
 * real screen pixels.
 */
package com.ralvatro.dpstatus;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.facebook.ads.AudienceNetworkAds;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;
import com.startapp.android.publish.ads.splash.SplashConfig;
import com.startapp.android.publish.adsCommon.StartAppAd;
import com.startapp.android.publish.adsCommon.StartAppSDK;
import com.startapp.android.publish.adsCommon.VideoListener;
import com.unity3d.ads.IUnityAdsListener;
import com.unity3d.ads.UnityAds;

import app.ui.listeners.StartingAdClickListener;
import app.ui.listeners.StartingAdTimer;
import app.ui.listeners.StartingCloseListener;
import app.ui.listeners.StartingDialogDismissListener;
import app.ui.listeners.StartingDismissListener;
import app.ui.listeners.StartingExitListener;
import app.ui.listeners.StartingMessageHandler;
import app.ui.listeners.StartingOptionClickListener;
import app.ui.listeners.StartingRateListener;
import app.ui.listeners.StartingRewardListener;

import app.ads.AdStatusListener;
import app.helpers.CryptoUtil;
import app.helpers.HttpRequester;
import app.helpers.ListItem;
import app.helpers.PathLoadTask;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Acts as the click handler for the three top buttons, the Unity Ads listener and the StartApp
 * video listener, so all these callbacks land on this one instance.
 */
public class StartingActivity extends Activity implements View.OnClickListener, IUnityAdsListener, VideoListener {
	/**
	 * onCreate appends a newline and the store URL for this package, so the text is only complete
	 * after onCreate runs.
	 */
	public String shareMessage = "Hey Friends, I just got best All Status, Shayari & best DP in single small size App. You can download from here";
	public HttpRequester httpClient;
	public GridAdapter adapter;
	public ProgressDialog progressDialog;
	public LinearLayout topLayout;
	public ImageView downloadButton, rateButton, shareButton;
	public TextView topText;
	public GridView gridView;
	public Handler handler;
	public FrameLayout adContainer;
	public StartAppAd startAppAd;
	/**
	 * permissionTarget chooses where a granted permission request leads: 1 opens DownloadGrid, 0
	 * opens MainActivity.
	 */
	public int loadCount = 0, permissionTarget = 0;
	public RewardedVideoAd rewardedAd;
	public RewardedVideoAdListener rewardListener = new StartingRewardListener(this);
	/**
	 * Both permissions must be granted before DownloadGrid is opened.
	 */
	public static final String[] storagePermissions =
			{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
	/**
	 * Shared singleton that holds screen size, typeface, ad ids, grid items and lock flags;
	 * GridAdapter and the listeners read what this activity writes into it.
	 */
	public GTI config = GTI.getInstance();
	public JSONArray dataArray;
	public Dialog exitDialog;
	public TextView rateText;
	public Animation animation;
	public CountDownTimer countDownTimer;

	public StartingActivity() {
		httpClient = new HttpRequester();
	}

	/**
	 * Delegates to CryptoUtil with a fixed key. Any exception is printed and turned into an empty
	 * string, so callers always get a non-null result.
	 */
	public String encrypt(String plainText) {
		String key = "YourSecKey";
		try {
			return CryptoUtil.encrypt(key, plainText);
		} catch (Exception e) {
			e.printStackTrace();
			return "";
		}
	}

	/**
	 * Cancels any running timer first, so at most one StartingAdTimer from this method is live at
	 * a time; cancelTimer performs the same reset.
	 */
	public void startTimer() {
		if (countDownTimer != null) {
			countDownTimer.cancel();
			countDownTimer = null;
		}
		countDownTimer = new StartingAdTimer(this, 1000, 1000).start();
	}

	/**
	 * Runs on the UI thread after LoadDataTask. Any exception ends the whole method silently, so a
	 * bad entry also skips the adapter update and every ad load after it.
	 */
	public void populateList() {
		try {
			config.items = new ArrayList<>();
			// Keys are checked in order and the first match wins: "ads" goes to banner lists,
			// "int" to interstitial lists, then "ntv_big" and "ntv_small" to the native lists.
			// Only entries with none of these keys become grid items.
			for (int i = 0; i < dataArray.length(); i++) {
				if (dataArray.getJSONObject(i).has("ads")) {
					// The house lists are appended to and not cleared here, unlike config.items,
					// so a second call adds to them.
					config.houseBannerPackages.add(dataArray.getJSONObject(i).getString("package"));
					config.houseBannerLogos.add(dataArray.getJSONObject(i).getString("logo"));
				} else if (dataArray.getJSONObject(i).has("int")) {
					config.houseInterstitialPackages.add(dataArray.getJSONObject(i).getString("package"));
					config.houseInterstitialLogos.add(dataArray.getJSONObject(i).getString("logo"));
				} else if (dataArray.getJSONObject(i).has("ntv_big")) {
					config.houseNativePackages.add(dataArray.getJSONObject(i).getString("package"));
					config.houseNativeLogos.add(dataArray.getJSONObject(i).getString("logo"));
				} else if (dataArray.getJSONObject(i).has("ntv_small")) {
					config.houseSmallNativePackages.add(dataArray.getJSONObject(i).getString("package"));
					config.houseSmallNativeLogos.add(dataArray.getJSONObject(i).getString("logo"));
				} else {
					String name = dataArray.getJSONObject(i).getString("package");
					// For a package such as "3_abc.def", the text after the first underscore is
					// "abc.def", which splits into prefix "abc" and suffix "def". The part before
					// the underscore, 3, becomes the index; a name without a dot makes items1[1]
					// throw.
					String[] items1 = name.substring(name.indexOf("_") + 1, name.length()).split("\\.");
					String[] index = name.split("_");
					ListItem listItem = new ListItem();
					listItem.isAd = false;
					listItem.name = dataArray.getJSONObject(i).getString("name");
					listItem.prefix = items1[0];
					String logo = dataArray.getJSONObject(i).getString("logo") + ".png";
					listItem.suffix = items1[1];
					listItem.index = Integer.parseInt(index[0]);
					config.items.add(listItem);
					// An ad cell follows every seventh entry.
					if (config.items.size() % 7 == 0) {
						ListItem item = new ListItem();
						item.isAd = true;
						config.items.add(item);
					}
				}
			}
			// The adapter is made on the first call only; later calls just refresh it against the
			// rebuilt config.items.
			if (adapter == null) {
				adapter = new GridAdapter();
				gridView.setAdapter(adapter);
			} else adapter.notifyDataSetChanged();
			// Ad unit ids come from the first array element, so that element must carry all six
			// keys or the loads below never run.
			config.adMobBannerId = dataArray.getJSONObject(0).getString("banner");
			config.adMobInterstitialId = dataArray.getJSONObject(0).getString("interstitial");
			config.adMobRewardedId = dataArray.getJSONObject(0).getString("video");
			config.adMobNativeId = dataArray.getJSONObject(0).getString("native");
			config.fbInterstitialId = dataArray.getJSONObject(0).getString("fb");
			config.fbNativeId = dataArray.getJSONObject(0).getString("fb_native");
			config.loadHouseBanner((ImageView) findViewById(R.id.banner_ad), getApplicationContext());
			loadBannerAd();
			config.loadAdMobInterstitial(this);
			config.loadFbInterstitial(getApplicationContext());
			config.loadAdMobNative(getApplicationContext());
			config.loadFbNativeAd(getApplicationContext());
			// Passes the house interstitial logo list, filled above, to a background loader.
			new PathLoadTask(this, config.houseInterstitialLogos).execute();
		} catch (Exception ex) {
		}
	}

	/**
	 * Clears the flag at config.itemIndex and saves the whole array in Arrays.toString form, the
	 * format onCreate parses back. commit writes synchronously. A fresh rewarded ad is then
	 * requested for the next unlock.
	 */
	public final void unlockStatus() {
		config.lockFlags[config.itemIndex] = "0";
		String itemExtra = Arrays.toString(config.lockFlags);
		config.prefsEditor.putString("LOCK", itemExtra).commit();
		adapter.notifyDataSetChanged();
		loadRewardedAd();
		Toast.makeText(getApplicationContext(), "Congratulations! You have unlocked Status!", Toast.LENGTH_SHORT).show();
	}

	/**
	 * Builds the exit dialog once and reuses it on later presses. Text sizes scale by width: at
	 * 1080 px wide the title is 50*1080/720 = 75 px. Multiplying before dividing keeps integer
	 * precision.
	 */
	public void onBackPressed() {
		if (exitDialog == null) {
			exitDialog = new Dialog(this, R.style.Theme_Transparent);
			exitDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			exitDialog.setContentView(R.layout.exit);
			exitDialog.setCancelable(true);
			animation = AnimationUtils.loadAnimation(this, R.anim.scale_anim);
			LinearLayout frameLayout = exitDialog.findViewById(R.id.main_linear);
			TextView title = exitDialog.findViewById(R.id.title);
			TextView desc = exitDialog.findViewById(R.id.desc);
			LinearLayout buttonLayout = exitDialog.findViewById(R.id.button_linear);
			TextView exitText = exitDialog.findViewById(R.id.exit);
			rateText = exitDialog.findViewById(R.id.rate);
			TextView laterText = exitDialog.findViewById(R.id.later);
			title.setTextSize(TypedValue.COMPLEX_UNIT_PX, 50 * config.screenWidth / 720);
			desc.setTextSize(TypedValue.COMPLEX_UNIT_PX, 40 * config.screenWidth / 720);
			exitText.setTextSize(TypedValue.COMPLEX_UNIT_PX, 42 * config.screenWidth / 720);
			rateText.setTextSize(TypedValue.COMPLEX_UNIT_PX, 42 * config.screenWidth / 720);
			laterText.setTextSize(TypedValue.COMPLEX_UNIT_PX, 42 * config.screenWidth / 720);
			title.setTypeface(config.typeface);
			desc.setTypeface(config.typeface);
			exitText.setTypeface(config.typeface);
			rateText.setTypeface(config.typeface);
			laterText.setTypeface(config.typeface);
			int buttonHeight = 100 * config.screenHeight / 1280;
			LinearLayout.LayoutParams titleParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, buttonHeight);
			titleParams.bottomMargin = 15 * config.screenHeight / 1280;
			title.setLayoutParams(titleParams);
			int buttonWidth = 670 * config.screenWidth / 720;
			LinearLayout.LayoutParams buttonParams = new LinearLayout.LayoutParams(buttonWidth, buttonHeight);
			buttonParams.bottomMargin = 15 * config.screenHeight / 1280;
			buttonParams.topMargin = 55 * config.screenHeight / 1280;
			buttonLayout.setLayoutParams(buttonParams);
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, 1f);
			exitText.setLayoutParams(params);
			laterText.setLayoutParams(params);
			LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, 1f);
			params1.leftMargin = params1.rightMargin = 20 * config.screenWidth / 720;
			rateText.setLayoutParams(params1);
			FrameLayout.LayoutParams params2 = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER);
			params2.leftMargin = params2.rightMargin = 10 * config.screenWidth / 720;
			frameLayout.setLayoutParams(params2);
			exitText.setOnClickListener(new StartingCloseListener(this));
			rateText.setOnClickListener(new StartingRateListener(this));
			laterText.setOnClickListener(new StartingDialogDismissListener(this));
		}
		// Shows the dialog only if it is not already showing. The rate label's pulse animation
		// starts only when none is attached, so it does not restart on every show.
		if (exitDialog != null && !exitDialog.isShowing()) {
			exitDialog.show();
			if (rateText.getAnimation() == null)
				rateText.startAnimation(animation);
		}
	}

	@Override
	public void onClick(View v) {
		// Opening the download grid needs both storage permissions; otherwise permissionTarget is
		// set to 1 and the flow continues in onRequestPermissionsResult.
		if (v == downloadButton) {
			if (hasPermissions(StartingActivity.this, storagePermissions)) {
				startActivity(new Intent(getApplicationContext(), DownloadGrid.class));
			} else {
				permissionTarget = 1;
				requestPermissions(StartingActivity.this, storagePermissions);
			}
		} else if (v == rateButton) {
			try {
				// Tries the market URL first and falls back to the store web URL when no app can
				// handle it.
				startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(config.getMarketUrl() + getPackageName())));
			} catch (ActivityNotFoundException e) {
				startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(config.getStoreUrl() + getPackageName())));
			}
		} else if (v == shareButton) {
			Intent sendIntent = new Intent(Intent.ACTION_SEND);
			sendIntent.setType("text/plain");
			sendIntent.putExtra(Intent.EXTRA_TEXT, shareMessage);
			try {
				startActivity(Intent.createChooser(sendIntent, "Share App by..."));
			} catch (final ActivityNotFoundException e) {
				Toast.makeText(getApplicationContext(), "No Application can found", Toast.LENGTH_SHORT).show();
			}
		}
	}

	/**
	 * Order matters: screen metrics go into config before any scaled layout is built, and
	 * decryptKey is set before LoadDataTask decrypts the server path.
	 */
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.starting_activity);
		// Each SDK start is wrapped on its own, so one failing SDK does not stop the rest of
		// startup. If StartApp fails, startAppAd stays null.
		try {
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		} catch (Exception e) {
		}
		try {
			MobileAds.initialize(this, getResources().getString(R.string.app_id), null);
		} catch (Exception e) {
			e.printStackTrace();
		}
		try {
			AudienceNetworkAds.initialize(this);
		} catch (Exception e) {
		}
		try {
			StartAppSDK.init(this, "YOUR_STARTAPP_APP_ID", false);
			StartAppAd.disableAutoInterstitial();
			StartAppAd.showSplash(this, savedInstanceState, new SplashConfig()
					.setTheme(SplashConfig.Theme.ASHEN_SKY));
			startAppAd = new StartAppAd(getApplicationContext());
			startAppAd.setVideoListener(this);
		} catch (Exception e) {
		}
		try {
			UnityAds.initialize(this, "YOUR_GAME_ID", this, false);
		} catch (Exception e) {
		}
		DisplayMetrics displaymetrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
		config.screenHeight = displaymetrics.heightPixels;
		config.screenWidth = displaymetrics.widthPixels;
		progressDialog = new ProgressDialog(this);
		progressDialog.setMessage("Please wait...");
		progressDialog.setIndeterminate(false);
		progressDialog.setCancelable(false);
		// Runs before the server reply sets config.adMobRewardedId, so this first load uses
		// whatever id config already holds; failures are swallowed inside.
		loadRewardedAd();
		config.decryptKey = getPackageName();
		config.installedInfo = encrypt(readAsset(getApplicationContext(), "banner.json"));
		config.typeface = Typeface.createFromAsset(getAssets(), "f11.otf");
		shareMessage += "\n" + config.getStoreUrl() + getPackageName();
		LinearLayout frameLayout = findViewById(R.id.content_frame);
		topLayout = findViewById(R.id.top_linear);
		topText = findViewById(R.id.top_text);
		downloadButton = findViewById(R.id.download_list);
		rateButton = findViewById(R.id.rate);
		shareButton = findViewById(R.id.share);
		adContainer = findViewById(R.id.ad_bar);
		gridView = findViewById(R.id.list);
		// Top bar height at 80/1280 of screen height, e.g. 120 px on a 1920 px tall screen.
		int topHeight = 80 * config.screenHeight / 1280;
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, topHeight);
		params.bottomMargin = 5 * config.screenHeight / 1280;
		topLayout.setLayoutParams(params);
		int height = 50 * config.screenHeight / 1280;
		params = new LinearLayout.LayoutParams(height, height);
		params.rightMargin = 20 * config.screenWidth / 720;
		downloadButton.setLayoutParams(params);
		height = 50 * config.screenHeight / 1280;
		params = new LinearLayout.LayoutParams(height, height);
		params.rightMargin = 15 * config.screenWidth / 720;
		rateButton.setLayoutParams(params);
		height = 65 * config.screenHeight / 1280;
		params = new LinearLayout.LayoutParams(height, height);
		params.rightMargin = 12 * config.screenWidth / 720;
		shareButton.setLayoutParams(params);
		gridView.setVerticalSpacing(3 * config.screenHeight / 1280);
		gridView.setNumColumns(2);
		downloadButton.setOnClickListener(this);
		rateButton.setOnClickListener(this);
		shareButton.setOnClickListener(this);
		topText.setTextSize(TypedValue.COMPLEX_UNIT_PX, config.scale(35f));
		topText.setTypeface(config.typeface);
		// GridAdapter indexes these flags by grid position, so there must be at least as many
		// flags as grid cells.
		config.lockFlags = new String[100];
		String itemExtra = GTI.prefs.getString("LOCK", "");
		// An empty stored value means nothing has been saved yet. The seeded 100 flags are saved
		// at once so later starts take the parsing branch.
		if (itemExtra.equals("")) {
			// First start: entries at these positions begin locked ("1") until unlocked by a rewarded video.
			for (int i = 0; i < config.lockFlags.length; i++) {
				if (i == 2 ||
						i == 7 ||
						i == 14 ||
						i == 20 ||
						i == 25 ||
						i == 31 ||
						i == 37 ||
						i == 44 ||
						i == 49 ||
						i == 56 ||
						i == 63 ||
						i == 69 ||
						i == 77 ||
						i == 85) {
					config.lockFlags[i] = "1";
				} else {
					config.lockFlags[i] = "0";
				}
			}
			config.prefsEditor.putString("LOCK", Arrays.toString(config.lockFlags)).commit();
		} else {
			// The flags are stored in Arrays.toString form, e.g. "[0, 1, 0]".
			itemExtra = GTI.prefs.getString("LOCK", "");
			// Removing brackets and spaces, then splitting on commas, gives one "0" or "1" string
			// per stored flag. The array length follows what was stored, not the 100 used when
			// seeding.
			itemExtra = itemExtra.replace("[", "");
			itemExtra = itemExtra.replace("]", "");
			itemExtra = itemExtra.replace(" ", "");
			config.lockFlags = itemExtra.split(",");
		}
		// Without a connection no data is requested; the dialog's OK button goes to
		// StartingExitListener.
		if (config.isNetworkConnected(this)) {
			try {
				progressDialog.show();
			} catch (Exception e) {
			}
			new LoadDataTask().execute();
		} else {
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setTitle("Attention");
			builder.setMessage("You are not connected with Internet, Please check your Internet and Start app again!");
			builder.setCancelable(true);
			builder.setPositiveButton("OK", new StartingExitListener(this));
			builder.show();
		}
	}

	public void onDestroy() {
		super.onDestroy();
	}

	/**
	 * Any denied result makes the method return with no navigation. Only a full grant opens the
	 * screen chosen by permissionTarget.
	 */
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		for (int grantResult : grantResults) {
			if (grantResult == PackageManager.PERMISSION_DENIED) {
				return;
			}
		}
		if (permissionTarget == 0) {
			Intent intent = new Intent(getApplicationContext(), MainActivity.class);
			startActivity(intent);
		} else {
			startActivity(new Intent(getApplicationContext(), DownloadGrid.class));
		}
	}

	/**
	 * Reloads the house banner each time the activity returns to the foreground.
	 */
	public void onResume() {
		super.onResume();
		config.loadHouseBanner((ImageView) findViewById(R.id.banner_ad), getApplicationContext());
	}

	@Override
	public void onVideoCompleted() {
		unlockStatus();
	}

	/**
	 * Binds config.items to the two-column grid. The view at each position is either an ad cell or
	 * a status cell.
	 */
	public class GridAdapter extends BaseAdapter {
		public StartingActivity activity = StartingActivity.this;

		public int getCount() {
			return config.items.size();
		}

		public Object getItem(int position) {
			// Returns the position itself, not the ListItem; callers needing the entry read
			// config.items.
			return position;
		}

		public long getItemId(int position) {
			return position;
		}

		public View getView(final int position, View rowView, ViewGroup viewGroup) {
			ViewHolder holder;
			if (rowView == null) {
				rowView = getLayoutInflater().inflate(R.layout.list_item, viewGroup, false);
				holder = new ViewHolder();
				holder.mainLayout = rowView.findViewById(R.id.main_linear);
				holder.adLayout = rowView.findViewById(R.id.ad_layout);
				holder.label = rowView.findViewById(R.id.text);
				holder.lockIcon = rowView.findViewById(R.id.lock);
				// Dividing width by 2.015 leaves a small gap for two columns: 1080 px gives (int)
				// 535.98 = 535 px per cell.
				int cellSize = (int) (config.screenWidth / 2.015);
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(cellSize, cellSize);
				params.gravity = Gravity.CENTER;
				holder.mainLayout.setLayoutParams(params);
				params = new LinearLayout.LayoutParams(cellSize, cellSize);
				params.gravity = Gravity.CENTER;
				holder.adLayout.setLayoutParams(params);
				FrameLayout.LayoutParams labelParams = (FrameLayout.LayoutParams) holder.label.getLayoutParams();
				holder.label.setTextSize(TypedValue.COMPLEX_UNIT_PX, config.scale(40f));
				holder.label.setTypeface(config.typeface);
				holder.label.setPadding(10 * config.screenWidth / 720,
						0,
						10 * config.screenWidth / 720, 0);
				FrameLayout.LayoutParams lockParams = (FrameLayout.LayoutParams) holder.lockIcon.getLayoutParams();
				lockParams.width = lockParams.height = 65 * config.screenHeight / 1280;
				rowView.setTag(holder);
			} else {
				holder = (ViewHolder) rowView.getTag();
			}
			// Colours are picked by position, so config.colors needs an entry for every grid
			// position.
			holder.label.setBackgroundColor(Color.parseColor(config.colors[position]));
			// Visibility is set on both layouts each time because a recycled view may last have
			// shown the other kind of cell.
			if (config.items.get(position).isAd) {
				holder.mainLayout.setVisibility(View.GONE);
				holder.adLayout.setVisibility(View.VISIBLE);
				// A native ad load is started every time an ad cell is bound, including when a
				// view is recycled.
				config.loadNativeAd(StartingActivity.this, holder.adLayout, R.layout.ads_install);
			} else {
				holder.mainLayout.setVisibility(View.VISIBLE);
				holder.adLayout.setVisibility(View.GONE);
				if (config.lockFlags[position].equals("1")) {
					holder.lockIcon.setVisibility(View.VISIBLE);
				} else {
					holder.lockIcon.setVisibility(View.GONE);
				}
				holder.label.setText("\"" + config.items.get(position).name + "\"");
				// A new listener carries the position, so a click resolves the same index used for
				// lockFlags.
				holder.mainLayout.setOnClickListener(new StartingOptionClickListener(this, position));
			}
			return rowView;
		}

		class ViewHolder {
			public TextView label;
			public FrameLayout mainLayout, adLayout;
			public ImageView lockIcon;
		}
	}

	/**
	 * Gets the AdMob rewarded instance, attaches the shared listener and loads it. A StartApp
	 * rewarded video is requested only when none is ready. Any exception, such as a null
	 * startAppAd, is swallowed.
	 */
	public void loadRewardedAd() {
		try {
			rewardedAd = MobileAds.getRewardedVideoAdInstance(this);
			rewardedAd.setRewardedVideoAdListener(rewardListener);
			rewardedAd.loadAd(config.adMobRewardedId, new AdRequest.Builder().build());
			if (!startAppAd.isReady())
				startAppAd.loadAd(StartAppAd.AdMode.REWARDED_VIDEO);
		} catch (Exception e) {
		}
	}

	/**
	 * Sizes the buffer from available() and fills it with a single read, then decodes as UTF-8. An
	 * IOException yields an empty string.
	 */
	public String readAsset(Context context, String name) {
		String result = "";
		try {
			InputStream stream = context.getAssets().open(name);
			int size = stream.available();
			byte[] buffer = new byte[size];
			stream.read(buffer);
			stream.close();
			result = new String(buffer, "UTF-8");
		} catch (IOException e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * Static form of the reset in startTimer, for callers holding only the activity reference.
	 */
	public static void cancelTimer(StartingActivity startingActivity) {
		if (startingActivity.countDownTimer != null) {
			startingActivity.countDownTimer.cancel();
			startingActivity.countDownTimer = null;
		}
	}

	public static void requestPermissions(Activity activity, String[] permissions) {
		// Always uses request code 0; onRequestPermissionsResult ignores the code and uses
		// permissionTarget instead.
		ActivityCompat.requestPermissions(activity, permissions, 0);
	}

	public static void unlockStatusFrom(StartingActivity startingActivity) {
		startingActivity.unlockStatus();
	}

	/**
	 * Starts loading a rewarded ad if none is loaded, so one may be ready by the time "Watch" is
	 * tapped. setButton and setButton3 fill the positive and neutral button slots.
	 */
	public static void showUnlockDialog(StartingActivity startingActivity) {
		if (!startingActivity.rewardedAd.isLoaded())
			startingActivity.loadRewardedAd();
		AlertDialog dialog = new AlertDialog.Builder(startingActivity).create();
		dialog.setTitle("Unlock Status!");
		dialog.setCancelable(false);
		dialog.setMessage("Watch video ad to unlock new Status.");
		dialog.setButton("Watch", new StartingAdClickListener(startingActivity));
		dialog.setButton3("No", new StartingDismissListener(startingActivity));
		dialog.show();
	}

	/**
	 * Returns false at the first permission not granted; an empty array returns true.
	 */
	public static boolean hasPermissions(Activity activity, String[] permissions) {
		for (String permission : permissions) {
			int result = ContextCompat.checkSelfPermission(activity, permission);
			if (result != PackageManager.PERMISSION_GRANTED) {
				return false;
			}
		}
		return true;
	}

	/**
	 * Hides the container at the start of each load and hands AdStatusListener a Handler built on
	 * StartingMessageHandler. Each call adds one more AdView to the container.
	 */
	public final void loadBannerAd() {
		adContainer.setVisibility(View.GONE);
		handler = new Handler(new StartingMessageHandler(this));
		com.google.android.gms.ads.AdView mAdView = new com.google.android.gms.ads.AdView(this);
		mAdView.setAdUnitId(config.adMobBannerId);
		mAdView.setAdSize(AdSize.SMART_BANNER);
		mAdView.setAdListener(new AdStatusListener(this, handler));
		adContainer.addView(mAdView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER_HORIZONTAL));
		mAdView.loadAd(new AdRequest.Builder().build());
	}

	@Override
	public void onUnityAdsFinish(String s, UnityAds.FinishState adResult) {
		if (s.equals("rewardedVideo"))
			unlockStatus();
		else
			config.restartAdTimer();
	}

	@Override
	public void onUnityAdsError(UnityAds.UnityAdsError adError, String s) {
	}

	/**
	 * Fetches grid data off the UI thread. dataArray is written in the background and read by
	 * populateList in onPostExecute, which runs after it.
	 */
	private class LoadDataTask extends AsyncTask<String, String, String> {
		public boolean dataLoaded = false;

		public String doInBackground(String... args) {
			try {
				List<NameValuePair> params = new ArrayList<>();
				NameValuePair pair = new BasicNameValuePair("app", getPackageName());
				params.add(pair);
				// The request path comes from decrypting data that config reads. basePath keeps
				// everything up to and including the last slash, so "a/b/c" gives "a/b/".
				String path = config.decryptString(config.readErrorJson(getApplicationContext()));
				config.basePath = path.substring(0, path.lastIndexOf("/") + 1);
				String jsonStr = httpClient.performPostCall(path, "POST", params);
				// A reply counts as loaded only when the text contains "data" and parses with a
				// "data" array. Any exception leaves dataLoaded false.
				if (jsonStr.contains("data")) {
					JSONObject jsonObj = new JSONObject(jsonStr);
					dataArray = jsonObj.getJSONArray("data");
					dataLoaded = true;
				}
			} catch (Exception ex) {
				ex.printStackTrace();
			}
			return null;
		}

		/**
		 * Shows a toast instead of filling the grid when loading failed. The progress dialog is
		 * dismissed in both cases.
		 */
		public void onPostExecute(String result) {
			super.onPostExecute(result);
			if (dataLoaded) {
				populateList();
			} else {
				Toast.makeText(getApplicationContext(), "There is some problem to load Status", Toast.LENGTH_SHORT).show();
			}
			try {
				progressDialog.dismiss();
			} catch (final Exception e) {
			}
		}
	}
}
