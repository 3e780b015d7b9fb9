/*
 * Runs a service that places a floating overlay panel over other apps through WindowManager, with
 * a collapsible list of favourite apps and an editing grid of every launchable installed app. The
 * favourites list is stored as one Java-serialized object in the app's files directory. It is
 * loaded in onCreate before any adapter exists, and saved whenever editing mode ends and again in
 * onDestroy. executionMode records whether the grid is open for editing (false) or closed (true).
 * The views, the list, its adapter and the hide animation are public or package statics, so code
 * outside the service can reach them once onCreate has run.
 */
package com.app.multiwindow.activity;

import android.annotation.SuppressLint;
import android.app.Service;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.os.IBinder;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import com.app.multiwindow.R;
import com.app.multiwindow.adapter.CustomAdapter;
import com.app.multiwindow.adapter.FavoriteAppCustomAdapter;
import com.app.multiwindow.utility.InformationModel;
import com.app.multiwindow.utility.MyPref;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.List;

public class MultiWindowService extends Service implements OnClickListener {
    static Animation animShowWindow;
    public static Animation animHideWindow;

    public static ListView favrtAppContainer;
    static LinearLayout appContainer;
    public static ArrayList<InformationModel> favrtAppList;
    public static FavoriteAppCustomAdapter favrtAppAdapter;
    /**
     * True while the all-apps grid is hidden. The apps button sets it to false, and the OK button,
     * a touch on the overlay and the settings button each set it back to true, saving the list as
     * they do.
     */
    public static boolean executionMode;
    /**
     * Set to true in onCreate and to false in onDestroy.
     */
    static boolean isServiceRunning;

    LinearLayout layoutBg;
    Button showhide;
    Animation bounceDown;
    MyPref myPrefs;
    protected int id = 0;
    WindowManager windowManager;
    View myView;
    /**
     * Indexed by myPrefs.getWindowTheme(), so the stored theme must be 0 to 6 or onCreate throws
     * ArrayIndexOutOfBoundsException.
     */
    int[] theme = {R.drawable.overlay0, R.drawable.overlay1, R.drawable.overlay2,
            R.drawable.overlay3, R.drawable.overlay4, R.drawable.overlay5, R.drawable.overlay6};
    public static LinearLayout llMultiWindow;
    private WindowManager.LayoutParams layoutParams;

    /**
     * Assigned in onCreate; loadAppData and saveAppsData both read it, so neither can run earlier.
     */
    static String APP_DATA_PATH;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        myPrefs = new MyPref(getApplicationContext());
        executionMode = true;
        APP_DATA_PATH = this.getFilesDir() + "/appInfo.dat";
        System.out.println("sam i don't know " + APP_DATA_PATH);
        // Must run before the favourites adapter is built below, because that adapter wraps this
        // same list instance. If loading throws, favrtAppList keeps whatever list it already had,
        // or starts empty.
        loadAppData();
        isServiceRunning = true;
        windowManager = (WindowManager) getSystemService(WINDOW_SERVICE);

        // The panel is as wide as its content and as tall as the screen. Being not focusable
        // leaves key input with the app underneath, and not touch-modal lets touches beside the
        // panel pass through. FLAG_WATCH_OUTSIDE_TOUCH delivers an ACTION_OUTSIDE event to
        // myView's touch listener, which closes the panel. RGBA_8888 keeps translucent
        // backgrounds.
        layoutParams = new WindowManager.LayoutParams(
                WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.TYPE_PHONE,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL | WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH,
                PixelFormat.RGBA_8888);

        // Pins the overlay to the left edge of the screen.
        layoutParams.gravity = Gravity.LEFT;
        animShowWindow = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.show_anim);
        // The duration grows linearly with the stored bar speed, for example speed 0 gives 250 ms
        // and speed 2 gives 250 + 500 = 750 ms. The hide animation uses the same formula.
        animShowWindow.setDuration(250 + (250 * myPrefs.getBarSpeed()));
        animHideWindow = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.hide_anim);
        animHideWindow.setDuration(250 + (250 * myPrefs.getBarSpeed()));
        LayoutInflater layoutInflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        myView = layoutInflater.inflate(R.layout.overlay_layout, null);

        showhide = myView.findViewById(R.id.show_hide_bt);
        llMultiWindow = myView.findViewById(R.id.ll_multi_window_container);
        llMultiWindow.setBackgroundResource(theme[myPrefs.getWindowTheme()]);

        final LinearLayout handleBar = myView.findViewById(R.id.ll_bt);


        bounceDown = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.bounce_anim);
        layoutBg = myView.findViewById(R.id.ll_bg);

        final GridView appGrid = myView.findViewById(R.id.app_grid);
        appContainer = myView.findViewById(R.id.app_container);

        favrtAppContainer = myView.findViewById(R.id.favrt_app_container);
        Button appsButton = myView.findViewById(R.id.apps_bt);
        Button settingButton = myView.findViewById(R.id.setting_bt);
        Button okButton = myView.findViewById(R.id.ok_bt);
        final ArrayList<ApplicationInfo> appAdapterList = new ArrayList<>();

        // Only packages with a launcher entry go into the grid; anything whose
        // getLaunchIntentForPackage is null is skipped.
        PackageManager pacMang = getPackageManager();
        List<PackageInfo> packagesList = pacMang.getInstalledPackages(0);
        for (PackageInfo packInfo : packagesList) {
            if (pacMang.getLaunchIntentForPackage(packInfo.packageName) != null) {
                appAdapterList.add(packInfo.applicationInfo);
            }
        }

        final CustomAdapter adapterApplist = new CustomAdapter(getApplicationContext(), R.layout.grid_app_layout, appAdapterList);
        // The adapter wraps the same list instance that loadAppData filled, so removals made
        // directly on favrtAppList show up after the adapter is re-attached.
        favrtAppAdapter = new FavoriteAppCustomAdapter(getApplicationContext(), R.layout.fav_list_layout, favrtAppList);
        appGrid.setAdapter(adapterApplist);
        favrtAppContainer.setAdapter(favrtAppAdapter);

        showhide.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                llMultiWindow.setVisibility(View.VISIBLE);
                // Drops favourites whose launch intent is now null. i-- re-checks the slot the
                // next item shifted into. For example, with three items where index 1 is stale,
                // index 1 is removed, i drops to 0 and then back to 1, which now holds the former
                // third item.
                for (int i = 0; i < favrtAppList.size(); i++) {
                    Intent intent = favrtAppAdapter.getLaunchIntent(i);
                    if (intent == null) {
                        favrtAppList.remove(i);
                        i--;
                        favrtAppContainer.setAdapter(favrtAppAdapter);
                    }
                }
                // The toggle button is hidden here and shown again only by the hide animation's
                // end listener.
                llMultiWindow.startAnimation(animShowWindow);
                showhide.setVisibility(View.GONE);
            }
        });

        // Consume all touches on the handle bar
        handleBar.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning true consumes the event, so it is never handed up to myView's
                // listener, which would close the panel.
                return true;
            }
        });


        appsButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Enters editing mode. The grid background follows ThemeActivity.flagfortheme from
                // 0 to 5, and any other value leaves the current background in place.
                appContainer.setVisibility(View.VISIBLE);
                if (ThemeActivity.flagfortheme == 0) {
                    layoutBg.setBackgroundResource(R.drawable.background1);
                    layoutBg.setBackgroundResource(R.drawable.overlay_bg1);
                } else if (ThemeActivity.flagfortheme == 1)
                    layoutBg.setBackgroundResource(R.drawable.overlay_bg2);
                else if (ThemeActivity.flagfortheme == 2)
                    layoutBg.setBackgroundResource(R.drawable.overlay_bg3);
                else if (ThemeActivity.flagfortheme == 3)
                    layoutBg.setBackgroundResource(R.drawable.overlay_bg4);
                else if (ThemeActivity.flagfortheme == 4)
                    layoutBg.setBackgroundResource(R.drawable.overlay_bg5);
                else if (ThemeActivity.flagfortheme == 5)
                    layoutBg.setBackgroundResource(R.drawable.overlay_bg6);
                appContainer.startAnimation(bounceDown);
                executionMode = false;
                // Re-attaching the adapter makes the list rebuild every row.
                favrtAppContainer.setAdapter(favrtAppAdapter);
            }
        });

        appGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            }
        });

        favrtAppContainer.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

            }
        });

        okButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Leaves editing mode and writes the favourites to disk. The outside-touch and
                // settings paths repeat these same steps.
                appContainer.setVisibility(View.GONE);
                executionMode = true;
                saveAppsData();
                layoutBg.setBackgroundColor(Color.TRANSPARENT);
                favrtAppContainer.setAdapter(favrtAppAdapter);
            }
        });

        settingButton.setOnClickListener(this);

        myView.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Fires for touches on the overlay and for ACTION_OUTSIDE touches elsewhere. If
                // the panel is open, it starts the hide animation and first ends editing mode with
                // a save when the grid is showing. Returning false leaves the event unconsumed.
                if (llMultiWindow.getVisibility() == View.VISIBLE) {
                    llMultiWindow.startAnimation(animHideWindow);
                    if (!executionMode) {
                        appContainer.setVisibility(View.GONE);
                        executionMode = true;
                        saveAppsData();
                        layoutBg.setBackgroundColor(Color.TRANSPARENT);
                        favrtAppContainer.setAdapter(favrtAppAdapter);
                    }
                }
                return false;
            }
        });

        animHideWindow.setAnimationListener(new AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Finishes every hide started through animHideWindow: the panel is removed from
                // layout and the toggle button returns.
                llMultiWindow.setVisibility(View.GONE);
                showhide.setVisibility(View.VISIBLE);
            }
        });

        animShowWindow.setAnimationListener(new AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {

            }
        });

        windowManager.addView(myView, layoutParams);
    }

    /**
     * Reads a single serialized ArrayList from APP_DATA_PATH, and the stream is closed in finally.
     * A missing file or a null object gives an empty list. On any exception it shows a toast and
     * keeps the existing static list if there is one, otherwise it starts empty.
     */
    @SuppressWarnings("unchecked")
    private void loadAppData() {
        try {
            File shortCutFile = new File(APP_DATA_PATH);
            if (shortCutFile.exists()) {

                FileInputStream fileInputStream = new FileInputStream(APP_DATA_PATH);
                try {
                    ObjectInputStream objectInputStream = new ObjectInputStream(fileInputStream);
                    favrtAppList = (ArrayList<InformationModel>) objectInputStream
                            .readObject();
                } finally {
                    fileInputStream.close();
                }
                if (favrtAppList == null)
                    favrtAppList = new ArrayList<>();

            } else
                favrtAppList = new ArrayList<>();

        } catch (Exception e) {
            Toast.makeText(getApplicationContext(), "Failed to load data",
                    Toast.LENGTH_SHORT).show();
            if (favrtAppList == null)
                favrtAppList = new ArrayList<>();
        }
    }

    /**
     * Replaces the file with the whole current list as one serialized object. On any exception it
     * only shows a toast.
     */
    private void saveAppsData() {
        try {
            FileOutputStream fileOutputStream = new FileOutputStream(APP_DATA_PATH);
            try {
                ObjectOutputStream objectOutputStream = new ObjectOutputStream(fileOutputStream);
                objectOutputStream.writeObject(favrtAppList);
                objectOutputStream.close();
            } finally {
                fileOutputStream.close();
            }
        } catch (Exception e) {
            Toast.makeText(getApplicationContext(), "Failed to save data",
                    Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Selects the last favourite row. Posting to the list's message queue runs the selection after
     * pending layout. It needs onCreate to have run first, because it dereferences the static list
     * view and adapter.
     */
    public static void scrollMyListViewToBottom() {

        favrtAppContainer.post(new Runnable() {
            @Override
            public void run() {
                favrtAppContainer.setSelection(favrtAppAdapter.getCount() - 1);
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The null check and reset stop the overlay from being removed twice. The list is saved
        // after the view is gone.
        if (myView != null) {
            windowManager.removeView(myView);
            myView = null;
        }
        saveAppsData();
        isServiceRunning = false;
    }

    /**
     * Hides the given button on a long press and returns true, so no ordinary click follows.
     */
    class HideButtonLongClickListener implements View.OnLongClickListener {
        final Button hideButton;

        HideButtonLongClickListener(Button hideButton) {
            this.hideButton = hideButton;
        }

        @Override
        public boolean onLongClick(View v) {
            hideButton.setVisibility(View.GONE);
            return true;
        }
    }


    @SuppressLint("WrongConstant")
    @Override
    public void onClick(View v) {
        // The settings button ends editing mode with a save when needed, then hides the panel and
        // toggle together and opens MainActivity. FLAG_ACTIVITY_NEW_TASK is required because a
        // service has no activity task to start into.
        switch (v.getId()) {
            case R.id.setting_bt:
                if (!executionMode) {
                    appContainer.setVisibility(View.GONE);
                    executionMode = true;
                    saveAppsData();
                    layoutBg.setBackgroundColor(Color.TRANSPARENT);
                    favrtAppContainer.setAdapter(favrtAppAdapter);
                }
                llMultiWindow.startAnimation(animHideWindow);
                showhide.startAnimation(animHideWindow);

                Intent intent = new Intent(MultiWindowService.this, MainActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                break;
        }
    }

}
