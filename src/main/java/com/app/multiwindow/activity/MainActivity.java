/*
 * Drives the main control screen: a toggle starts or stops MultiWindowService, three speed icons
 * set the durations of the service's static show and hide animations, and an animated gift icon
 * opens TabActivity. The click handlers read MultiWindowService.isServiceRunning, a static flag
 * shared with the service, and mark the chosen speed green and the other icons lightmerun. On
 * Android M and later, starting the service first needs the draw-over-other-apps permission, which
 * is requested from system settings and resolved in onActivityResult. Results from child screens
 * are also handled there: some finish this activity, and one passes RESULT_OK up to its caller.
 */
package com.app.multiwindow.activity;

import android.annotation.TargetApi;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.app.multiwindow.R;
import com.app.multiwindow.global.FullAdLoad;
import com.app.multiwindow.global.Globals;
import com.app.multiwindow.utility.MyPref;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

public class MainActivity extends AppCompatActivity implements View.OnClickListener {

        /**
         * Request code for the overlay-permission settings screen, and the same field is compared
         * in onActivityResult to recognize that screen's reply.
         */
        public static int OVERLAY_PERMISSION_REQ_CODE;
        /**
         * Set when the settings screen is opened and cleared when its result arrives.
         */
        private boolean askedForOverlayPermission;
        private LinearLayout themeSelectorBt;
        ToggleButton activatorToggle;
        MyPref my_prefs;
        ImageView lowspeed;
        ImageView mediumspeed;
        ImageView highspeed;
        private ImageView ivAppLib;
        /**
         * Request code whose RESULT_OK reply carries a ToHome boolean extra, and a true value
         * finishes this activity.
         */
        private final static int FINAL_SAVE = 20;
        private Bundle bundle;
        private ImageView imgBack;
        private AnimationDrawable anim;
        private AnimationDrawable anim1;
        private Handler handler;
        private InterstitialAd mInterstitialAd;
    private AdView mAdView;
        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // The title removal and the fullscreen flag are applied before setContentView, because
            // window features must be requested before content is set.
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
            setContentView(R.layout.activity_main);


            mAdView = findViewById(R.id.adViewbann);
            AdRequest adRequest = new AdRequest.Builder()
                    .build();

            // Any exception from loading the banner is swallowed, so the screen still opens
            // without it.
            try {
                mAdView.loadAd(adRequest);
            } catch (Exception e) {

            }
            FullAdLoad.showLoadedFullAD(this);

            bindView();
            my_prefs = new MyPref(getApplicationContext());
        }

        private void bindView() {
            activatorToggle = findViewById(R.id.service_activator);
            activatorToggle.setOnClickListener(this);
            // The toggle starts out mirroring the service's static running flag as it is when this
            // screen is created.
            activatorToggle.setChecked(MultiWindowService.isServiceRunning);


            themeSelectorBt = findViewById(R.id.theme_selector);
            themeSelectorBt.setOnClickListener(this);

            highspeed = findViewById(R.id.high);
            highspeed.setOnClickListener(this);
            lowspeed = findViewById(R.id.low);
            lowspeed.setOnClickListener(this);
            mediumspeed = findViewById(R.id.medium);
            mediumspeed.setOnClickListener(this);


            ivAppLib = findViewById(R.id.ivAppLib);
            ivAppLib.setImageResource(R.drawable.gift);
            // The cast requires R.drawable.gift to inflate to an AnimationDrawable, and it plays
            // only once start is called.
            anim = (AnimationDrawable) ivAppLib.getDrawable();
            anim.start();
            handler = new Handler();
            ivAppLib.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    // Clicks stay disabled until the delayed task below re-enables them, so
                    // repeated taps within the one-second window cannot queue extra TabActivity
                    // launches.
                    ivAppLib.setClickable(false);
                    anim.stop();
                    ivAppLib.setImageResource(R.drawable.gift1);

                    anim1 = (AnimationDrawable) ivAppLib.getDrawable();
                    // After 1000 ms the task opens TabActivity only when Globals.tabAppList has at
                    // least one entry. It then restores the gift animation and clickability
                    // whether or not it navigated.
                    handler.postDelayed(new Runnable() {


                        @Override
                        public void run() {
                            if (Globals.tabAppList != null && Globals.tabAppList.size() > 0) {
                                Intent intent1 = new Intent(MainActivity.this, TabActivity.class);
                                // Request code 1003 makes a RESULT_OK from TabActivity turn into
                                // this activity's own RESULT_OK in onActivityResult.
                                startActivityForResult(intent1, 1003);
                            }

                            ivAppLib.setImageResource(R.drawable.gift);
                            anim = (AnimationDrawable) ivAppLib.getDrawable();
                            anim.start();
                            ivAppLib.setClickable(true);
                        }
                    }, 1000);

                    // The gift1 animation is started after the task is posted, so it plays during
                    // the one-second delay before the task swaps the image back.
                    anim1.start();


                }
            });

            imgBack = findViewById(R.id.imgback);
            imgBack.setOnClickListener(this);


        }

        @Override
        public void onBackPressed() {
            // Back reports RESULT_OK to the activity that started this one before closing.
            setResult(RESULT_OK);
            finish();
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {


                // By the time onClick runs the toggle has already flipped, so isChecked gives the
                // state the user just chose.
                case R.id.service_activator:
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        // Without the overlay permission the choice is deferred. onActivityResult
                        // starts the service if the permission was then granted, and otherwise
                        // unchecks the toggle.
                        if (!Settings.canDrawOverlays(this)) {
                            askedForOverlayPermission = true;
                            Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                                    Uri.parse("package:" + getPackageName()));
                            startActivityForResult(intent, OVERLAY_PERMISSION_REQ_CODE);
                        } else {
                            if (activatorToggle.isChecked()) {
                                startService(new Intent(getApplicationContext(), MultiWindowService.class));
                            } else {
                                // Turning the service off greys all three speed icons, since no
                                // speed is in effect while it is stopped.
                                highspeed.setColorFilter(getResources().getColor(R.color.lightmerun));
                                mediumspeed.setColorFilter(getResources().getColor(R.color.lightmerun));
                                lowspeed.setColorFilter(getResources().getColor(R.color.lightmerun));
                                stopService(new Intent(getApplicationContext(), MultiWindowService.class));
                            }
                        }
                    } else {
                        // Below Android M there is no runtime overlay check here, so the toggle
                        // starts or stops the service directly.
                        if (activatorToggle.isChecked()) {
                            startService(new Intent(getApplicationContext(), MultiWindowService.class));
                        } else {
                            highspeed.setColorFilter(getResources().getColor(R.color.lightmerun));
                            mediumspeed.setColorFilter(getResources().getColor(R.color.lightmerun));
                            lowspeed.setColorFilter(getResources().getColor(R.color.lightmerun));
                            stopService(new Intent(getApplicationContext(), MultiWindowService.class));
                        }

                    }

                    break;

                case R.id.theme_selector:
                    // A RESULT_OK reply to request code 112 from ThemeActivity finishes this
                    // activity. The interstitial is shown only if mInterstitialAd is non-null and
                    // loaded.
                    startActivityForResult(new Intent(MainActivity.this, ThemeActivity.class), 112);
                    showAdmobInterstitial();
                    break;
                case R.id.high:
                    // Speed presets write the same duration to both static animations of the
                    // running service: 200 ms for high, 500 for medium and 750 for low, so a
                    // shorter duration gives faster window show and hide.
                    if (MultiWindowService.isServiceRunning) {
                        MultiWindowService.animHideWindow.setDuration(200);
                        MultiWindowService.animShowWindow.setDuration(200);
                        highspeed.setColorFilter(getResources().getColor(R.color.green));
                        mediumspeed.setColorFilter(getResources().getColor(R.color.lightmerun));
                        lowspeed.setColorFilter(getResources().getColor(R.color.lightmerun));
                    } else {

                        // With the service stopped the duration is not changed. All icons are
                        // reset to lightmerun so that none stays green for a speed that was not
                        // applied.
                        Toast.makeText(MainActivity.this, "Please Turn on Multi Window Service", Toast.LENGTH_SHORT).show();
                        highspeed.setColorFilter(getResources().getColor(R.color.lightmerun));
                        mediumspeed.setColorFilter(getResources().getColor(R.color.lightmerun));
                        lowspeed.setColorFilter(getResources().getColor(R.color.lightmerun));
                    }


                    break;

                case R.id.low:
                    if (MultiWindowService.isServiceRunning) {
                        MultiWindowService.animHideWindow.setDuration(750);
                        highspeed.setColorFilter(getResources().getColor(R.color.lightmerun));
                        mediumspeed.setColorFilter(getResources().getColor(R.color.lightmerun));
                        lowspeed.setColorFilter(getResources().getColor(R.color.green));
                        MultiWindowService.animShowWindow.setDuration(750);
                    } else {
                        highspeed.setColorFilter(getResources().getColor(R.color.lightmerun));
                        mediumspeed.setColorFilter(getResources().getColor(R.color.lightmerun));
                        lowspeed.setColorFilter(getResources().getColor(R.color.lightmerun));

                        Toast.makeText(MainActivity.this, "Please Turn on Multi Window Service", Toast.LENGTH_SHORT).show();
                    }
                    break;

                case R.id.medium:
                    if (MultiWindowService.isServiceRunning) {
                        MultiWindowService.animHideWindow.setDuration(500);
                        mediumspeed.setColorFilter(getResources().getColor(R.color.green));
                        highspeed.setColorFilter(getResources().getColor(R.color.lightmerun));
                        lowspeed.setColorFilter(getResources().getColor(R.color.lightmerun));
                        MultiWindowService.animShowWindow.setDuration(500);
                    } else {
                        highspeed.setColorFilter(getResources().getColor(R.color.lightmerun));
                        mediumspeed.setColorFilter(getResources().getColor(R.color.lightmerun));
                        lowspeed.setColorFilter(getResources().getColor(R.color.lightmerun));

                        Toast.makeText(MainActivity.this, "Please Turn on Multi Window Service", Toast.LENGTH_SHORT).show();
                    }
                    break;

                // The back image is registered for clicks, but its case performs no action.
                case R.id.imgback:
                    break;

                default:
                    break;
            }
        }

        /**
         * canDrawOverlays exists only from API 23, and the annotation only silences the lint
         * check. The permission branch relies on onClick opening the settings screen only on M and
         * later.
         */
        @TargetApi(Build.VERSION_CODES.M)
        @Override
        protected void onActivityResult(int requestCode, int resultCode, Intent data) {
            super.onActivityResult(requestCode, resultCode, data);
            // The permission is re-read with canDrawOverlays instead of trusting resultCode, so
            // the outcome is checked however the settings screen returned.
            if (requestCode == OVERLAY_PERMISSION_REQ_CODE) {
                askedForOverlayPermission = false;
                if (Settings.canDrawOverlays(this)) {
                    startService(new Intent(this, MultiWindowService.class));
                } else {
                    Toast.makeText(this, "ACTION_MANAGE_OVERLAY_PERMISSION Permission Denied", Toast.LENGTH_SHORT).show();
                    activatorToggle.setChecked(false);
                }
            }

            // Only RESULT_OK replies are acted on, and cancelled child screens leave this activity
            // as it is.
            if (resultCode == RESULT_OK) {
                switch (requestCode) {
                    case FINAL_SAVE:
                        // FINAL_SAVE replies are expected to carry extras holding a ToHome flag,
                        // and a true value closes this activity too.
                        bundle = data.getExtras();
                        if (bundle.getBoolean("ToHome")) {
                            this.finish();

                        }
                        break;
                    case 112:
                        finish();
                        break;
                    case 1003:
                        setResult(RESULT_OK);
                        break;
                    default:
                        break;
                }
            }
        }


        @Override
        protected void onResume() {
            super.onResume();

        }

        private void loadAdmobInterstitial() {
            // Does nothing while mInterstitialAd is null, and otherwise starts a fresh ad request.
            if (mInterstitialAd != null) {
                AdRequest adRequest = new AdRequest.Builder().build();
                mInterstitialAd.loadAd(adRequest);
            }
        }

        private void showAdmobInterstitial() {
            // Showing is skipped unless the interstitial has finished loading, so opening the
            // theme screen never waits on an ad.
            if (mInterstitialAd != null && mInterstitialAd.isLoaded()) {
                mInterstitialAd.show();
            }
        }


    }
