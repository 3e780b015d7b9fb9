/*
 * Exercises the floating overlay of MultiWindowService against a fake package manager that has two
 * launchable packages and one without a launcher entry. The helpers click views inside the
 * service's myView and drain the main looper after each step. finishAnimations moves simulated
 * time far enough for the panel's show and hide animations to end. Favourites live in the static
 * MultiWindowService.favrtAppList, so they carry over from one service instance to the next within
 * a test. The tests cover adding, removing, saving to appInfo.dat, reloading, dropping apps that
 * are gone and launching.
 */
package com.app.multiwindow.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.app.multiwindow.R;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MultiWindowServiceTest {
    private final PackageManager pm = RuntimeEnvironment.getApplication().getPackageManager();
    private ServiceController<MultiWindowService> service;
    private View overlay;

    /**
     * installPackage alone makes a package known. Launchable packages also get an activity
     * answering ACTION_MAIN with CATEGORY_LAUNCHER, the entry that a launch intent for the package
     * resolves to.
     */
    private void install(String pkg, boolean launchable) {
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = pkg;
        info.applicationInfo.name = pkg;
        shadowOf(pm).installPackage(info);
        if (launchable) {
            ComponentName main = new ComponentName(pkg, pkg + ".Main");
            shadowOf(pm).addActivityIfNotPresent(main);
            IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
            filter.addCategory(Intent.CATEGORY_LAUNCHER);
            shadowOf(pm).addIntentFilterForActivity(main, filter);
        }
    }

    private void startService() {
        service = Robolectric.buildService(MultiWindowService.class).create();
        // myView is kept so that every helper searches the overlay of the current instance;
        // startService replaces it.
        overlay = service.get().myView;
        idle();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void click(int id) {
        overlay.findViewById(id).performClick();
        idle();
    }

    /** Taps the grid's entry for the package, as the user sees it. */
    private void tapApp(String label) {
        // Searches only the grid's current child views, so the wanted entry must already be laid
        // out on screen.
        GridView grid = overlay.findViewById(R.id.app_grid);
        for (int i = 0; i < grid.getChildCount(); i++) {
            if (label.equals(((TextView) grid.getChildAt(i).findViewById(R.id.app_name)).getText().toString())) {
                grid.getChildAt(i).performClick();
                idle();
                return;
            }
        }
        fail("not in the grid: " + label);
    }

    /**
     * Returns the favourite row at that position as currently laid out in the list view.
     */
    private View favourite(int position) {
        return ((ListView) overlay.findViewById(R.id.favrt_app_container)).getChildAt(position);
    }

    private int panelVisibility() {
        return overlay.findViewById(R.id.ll_multi_window_container).getVisibility();
    }

    private void finishAnimations() {
        // Two seconds of simulated time let the panel's animations and their end callbacks run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    @Before
    public void setUp() {
        install("com.example.one", true);
        install("com.example.two", true);
        install("com.example.hidden", false);
        startService();
    }

    @After
    public void tearDown() {
        service.destroy();
    }

    @Test
    public void favouritesAreAddedOnceRemovedInEditModeAndKeptByANewService() {
        // show_hide_bt opens the panel, and apps_bt enters edit mode with the app grid showing.
        click(R.id.show_hide_bt);
        click(R.id.apps_bt);
        assertEquals(View.VISIBLE, overlay.findViewById(R.id.app_container).getVisibility());
        GridView grid = overlay.findViewById(R.id.app_grid);
        // The grid reports three entries for setUp's three packages, launchable or not.
        assertEquals(3, grid.getAdapter().getCount());
        tapApp("com.example.one");
        tapApp("com.example.two");
        // A second tap on a package already in the list is refused with a toast, so the list holds
        // two.
        tapApp("com.example.one");
        assertEquals("App Already in your Favourite List", ShadowToast.getTextOfLatestToast());
        assertEquals(2, MultiWindowService.favrtAppList.size());

        // In edit mode a tap on a favourite removes it. ok_bt then leaves edit mode: executionMode
        // becomes true and the grid is hidden.
        favourite(0).performClick();
        idle();
        assertEquals(1, MultiWindowService.favrtAppList.size());
        click(R.id.ok_bt);
        assertEquals(View.GONE, overlay.findViewById(R.id.app_container).getVisibility());
        assertTrue(MultiWindowService.executionMode);

        // A new service loads the list again and finds only com.example.two, which shows the
        // removal was saved.
        service.destroy();
        startService();
        assertEquals(1, MultiWindowService.favrtAppList.size());
        assertEquals("com.example.two", MultiWindowService.favrtAppList.get(0).pkgName);
    }

    @Test
    public void theHandleShowsThePanelWithoutAppsThatNoLongerLaunchAndATouchHidesIt() {
        click(R.id.show_hide_bt);
        click(R.id.apps_bt);
        tapApp("com.example.one");
        tapApp("com.example.two");
        click(R.id.ok_bt);
        // ACTION_OUTSIDE reports a touch outside the overlay, which starts hiding the panel.
        overlay.dispatchTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), MotionEvent.ACTION_OUTSIDE, 0, 0, 0));
        finishAnimations();
        assertEquals(View.GONE, panelVisibility());

        // Opening the panel after a package is removed drops that package's favourite. The handle
        // is hidden while the panel shows.
        shadowOf(pm).deletePackage("com.example.one");
        click(R.id.show_hide_bt);
        assertEquals(View.VISIBLE, panelVisibility());
        assertEquals(View.GONE, overlay.findViewById(R.id.show_hide_bt).getVisibility());
        assertEquals(1, MultiWindowService.favrtAppList.size());
        assertEquals("com.example.two", MultiWindowService.favrtAppList.get(0).pkgName);

        // Right after the outside touch the panel is still visible; it becomes GONE, and the
        // handle returns, only when the animation ends.
        overlay.dispatchTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), MotionEvent.ACTION_OUTSIDE, 0, 0, 0));
        assertEquals(View.VISIBLE, panelVisibility());
        finishAnimations();
        assertEquals(View.GONE, panelVisibility());
        assertEquals(View.VISIBLE, overlay.findViewById(R.id.show_hide_bt).getVisibility());
    }

    @Test
    public void aFavouriteOutsideEditModeLaunchesItsAppUnlessItNoLongerLaunchesAndHidesThePanel() {
        click(R.id.show_hide_bt);
        click(R.id.apps_bt);
        tapApp("com.example.two");
        click(R.id.ok_bt);
        favourite(0).performClick();
        // Outside edit mode, a tap starts the package's launcher activity and begins hiding the
        // panel.
        Intent launched = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("com.example.two", launched.getComponent().getPackageName());
        finishAnimations();
        assertEquals(View.GONE, panelVisibility());

        // Once the package is deleted, the same tap starts no activity.
        shadowOf(pm).deletePackage("com.example.two");
        favourite(0).performClick();
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void anUnreadableFavouritesFileGivesAnEmptyListOnAFirstStart() throws Exception {
        service.destroy();
        Files.write(new File(RuntimeEnvironment.getApplication().getFilesDir(), "appInfo.dat").toPath(), "not a list".getBytes());
        // Clearing the static list makes the new service read the file, as on a first start. The
        // unreadable file then gives a toast and an empty list that still accepts favourites.
        MultiWindowService.favrtAppList = null;
        startService();
        assertEquals("Failed to load data", ShadowToast.getTextOfLatestToast());
        click(R.id.show_hide_bt);
        assertEquals(View.VISIBLE, panelVisibility());
        click(R.id.apps_bt);
        tapApp("com.example.one");
        assertEquals(1, MultiWindowService.favrtAppList.size());
    }

    @Test
    public void settingsLeavesEditModeWithASaveAndOpensMainActivity() {
        click(R.id.show_hide_bt);
        click(R.id.apps_bt);
        tapApp("com.example.one");
        // No file exists while only editing. setting_bt ends edit mode, writes appInfo.dat and
        // opens MainActivity. FLAG_ACTIVITY_NEW_TASK is required because a service has no task of
        // its own to start an activity into.
        assertFalse(new File(service.get().getFilesDir(), "appInfo.dat").exists());
        click(R.id.setting_bt);
        assertTrue(MultiWindowService.executionMode);
        assertEquals(View.GONE, overlay.findViewById(R.id.app_container).getVisibility());
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), opened.getComponent().getClassName());
        assertTrue((opened.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        finishAnimations();
        assertEquals(View.GONE, panelVisibility());
        assertTrue(new File(service.get().getFilesDir(), "appInfo.dat").exists());
    }
}
