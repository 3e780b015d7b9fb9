/*
 * Shows a full-screen screen with two endlessly spinning images, a grid built from
 * Globals.exitAppLists and a skip button that opens SplashActivity. The Back key is ignored here.
 * In onCreate, while the "isPermission" preference is false and the device maker matches one of
 * four names, it records that maker's auto-start settings component and shows a dialog offering to
 * open it. Pressing OK sets the preference, so the dialog appears at most once per install on
 * those devices. A separate handler opens WebActivity for the privacy policy when the network
 * check passes.
 */
package com.app.multiwindow.activity;

import android.animation.ObjectAnimator;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.app.multiwindow.R;
import com.app.multiwindow.adapter.AppList_AdapterExit;
import com.app.multiwindow.global.FullAdLoad;
import com.app.multiwindow.global.Globals;
import com.app.multiwindow.global.PreferencesUtils;
import com.app.multiwindow.modal.AppList;
import com.app.multiwindow.parser.AppListJSONParser;
import com.app.multiwindow.parser.NetworkChangeReceiver;
import com.app.multiwindow.parser.TabAppListJSONParser;

import java.util.ArrayList;

public class SkipActivity extends AppCompatActivity {

    private AppListJSONParser objAppListJSONParser;
    private TabAppListJSONParser objTabAppListJSONParser;
    private AppList_AdapterExit objAppListAdapter;
    private GridView rvApplist;
    private PreferencesUtils pref;
    private NetworkChangeReceiver mNetworkBroadcastReceiver;
    ImageView img1, img2;
    private ImageView btn_skip;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FullAdLoad.showLoadedFullAD(this);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_skip);
        objTabAppListJSONParser = new TabAppListJSONParser();
        objAppListJSONParser = new AppListJSONParser();
        pref = PreferencesUtils.getInstance(SkipActivity.this);

        bindView();
        // bindView must run first, because it assigns rvApplist, which setRecyclerView
        // dereferences.
        setRecyclerView(Globals.exitAppLists);
        btn_skip = findViewById(R.id.btn_skip);
        btn_skip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This activity is not finished, so it stays beneath SplashActivity on the back
                // stack.
                Intent mainIntent = new Intent(SkipActivity.this, SplashActivity.class);
                startActivity(mainIntent);
            }
        });

        Globals.APP_NAME = getResources().getString(R.string.app_name);
        // Devices from other makers get no dialog and never set the preference, so this check
        // repeats on every create.
        if (!Globals.getBoolPref(this, "isPermission")) {

            // equalsIgnoreCase makes the match independent of how Build.MANUFACTURER is
            // capitalised.
            if (android.os.Build.MANUFACTURER.equalsIgnoreCase("xiaomi")) {

                autoStartPackage = "com.miui.securitycenter";
                autoStartActivity = "com.miui.permcenter.autostart.AutoStartManagementActivity";
                ShowDialog(SkipActivity.this);

            } else if (android.os.Build.MANUFACTURER.equalsIgnoreCase("oppo")) {

                autoStartPackage = "com.coloros.safecenter";
                autoStartActivity = "com.coloros.safecenter.permission.startup.StartupAppListActivity";
                ShowDialog(SkipActivity.this);

            } else if (android.os.Build.MANUFACTURER.equalsIgnoreCase("vivo")) {

                autoStartPackage = "com.vivo.permissionmanager";
                autoStartActivity = "com.vivo.permissionmanager.activity.BgStartUpManagerActivity";
                ShowDialog(SkipActivity.this);

            } else if (android.os.Build.MANUFACTURER.equalsIgnoreCase("huawei")) {

                autoStartPackage = "com.huawei.systemmanager";
                autoStartActivity = "com.huawei.systemmanager.optimize.process.ProtectActivity";
                ShowDialog(SkipActivity.this);
            }
        }
    }

    /**
     * Filled in onCreate before ShowDialog is called, and read later by the dialog's OK handler.
     */
    String autoStartPackage, autoStartActivity;
    private Animation zoomin, zoomout;
    private TextView textView;

    /**
     * The dialog cannot be cancelled, so its OK view is the only way to close it.
     */
    private void ShowDialog(final SkipActivity activity) {
        final Dialog dialog = new Dialog(activity, android.R.style.Theme_Translucent);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dailog_permission);
        dialog.setCancelable(false);

        zoomin = AnimationUtils.loadAnimation(this, R.anim.zoomin);
        zoomout = AnimationUtils.loadAnimation(this, R.anim.zoomout);
        textView = dialog.findViewById(R.id.textView);
        textView.startAnimation(zoomin);


        // Plays zoom-in and then zoom-out once each. The zoom-out listener starts nothing, so the
        // sequence stops there.
        zoomin.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {

                textView.startAnimation(zoomout);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        zoomout.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {


            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        ((TextView) dialog.findViewById(R.id.txtDescription2)).setText(String.format(getString(R.string.description2), getString(R.string.app_name)));

        // The intent targets the stored component and carries this app's package name as an extra.
        // queryIntentActivities confirms that something resolves before launching, so a missing
        // screen is skipped silently and any exception is only logged. finally always dismisses
        // the dialog and sets "isPermission", even when nothing was opened.
        dialog.findViewById(R.id.txtOk).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    Intent intent = new Intent();
                    intent.setComponent(new ComponentName(autoStartPackage, autoStartActivity));
                    intent.putExtra("extra_pkgname", getPackageName());
                    if (getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY).size() > 0) {
                        startActivity(intent);
                    }
                } catch (ActivityNotFoundException e) {
                    Log.e(" ", "Failed to launch AutoStart Screen ", e);
                } catch (Exception e1) {
                    Log.e(" ", "Failed to launch AutoStart Screen ", e1);
                } finally {
                    dialog.dismiss();
                    Globals.setBoolPref(SkipActivity.this, "isPermission", true);
                }
            }
        });
        dialog.show();
    }

    private void bindView() {
        img1 = findViewById(R.id.img1);
        img2 = findViewById(R.id.img2);
        rvApplist = findViewById(R.id.rvApplist);


        // Spins the image around its vertical axis once every 2000 ms. A repeat count of -1 is
        // ValueAnimator.INFINITE, and the interpolator eases each turn in and out.
        ObjectAnimator objectAnimator1 = ObjectAnimator.ofFloat(img1, "rotationY", 0.0f, 360f);
        objectAnimator1.setDuration(2000);
        objectAnimator1.setRepeatCount(-1);
        objectAnimator1.setInterpolator(new AccelerateDecelerateInterpolator());

        objectAnimator1.start();

        ObjectAnimator objectAnimator2 = ObjectAnimator.ofFloat(img2, "rotationY", 0.0f, 360f);
        objectAnimator2.setDuration(2000);
        objectAnimator2.setRepeatCount(-1);
        objectAnimator2.setInterpolator(new AccelerateDecelerateInterpolator());

        objectAnimator2.start();

    }

    /**
     * The empty override swallows the Back key, so leaving this screen goes through the skip
     * button or another route.
     */
    @Override
    public void onBackPressed() {
    }

    /**
     * The adapter is built directly on the shared list from Globals.
     */
    private void setRecyclerView(ArrayList<AppList> objArrAppInfo) {
        objAppListAdapter = new AppList_AdapterExit(this, objArrAppInfo);
        rvApplist.setAdapter(objAppListAdapter);
    }

    public void privacypolicy(View view) {
        // Both a passing network check and a non-null Globals.privacyPolicy are needed. If either
        // fails, the same no-connection toast is shown.
        if (Globals.CheckNet(SkipActivity.this) && Globals.privacyPolicy != null) {
            Intent intent = new Intent(SkipActivity.this, WebActivity.class);
            startActivity(intent);
        } else {
            Toast.makeText(SkipActivity.this, "No Internet Connection..", Toast.LENGTH_SHORT).show();
        }
    }

}
