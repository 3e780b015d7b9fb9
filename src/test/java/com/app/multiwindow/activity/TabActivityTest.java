/*
 * Drives TabActivity under Robolectric, checking its tabs, their pages and the banner pager. Each
 * test gets data in one of two ways: the AppServer answers the TAB request, or JSON is saved under
 * Globals.TAB_JSON and the network is dropped. It then calls connectivityChanged so the screen
 * loads that data. The static Globals.tabAppList is shared by the tests and the activity.
 */
package com.app.multiwindow.activity;

import static com.app.multiwindow.AppServer.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.app.multiwindow.AppServer;
import com.app.multiwindow.R;
import com.app.multiwindow.global.Globals;
import com.app.multiwindow.parser.TabAppListJSONParser;

import java.util.ArrayList;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class TabActivityTest {
    /**
     * Tab rows holds apps r1 and r2 and tab grid holds g1; the tests expect the first tab to show
     * a list of two rows and the second a grid.
     */
    private static final String TWO_TABS = "{'status':'true','data':[" + tab("rows", category("1", app("r1") + "," + app("r2")))
            + "," + tab("grid", category("2", app("g1"))) + "]}";
    private final Context app = RuntimeEnvironment.getApplication();
    private ActivityController<TabActivity> screen;
    private TabActivity tabs;
    private TabLayout tabLayout;

    @Before
    public void setUp() {
        Robolectric.buildActivity(SplashActivity.class).setup();
        // tabAppList is static, so a list left by an earlier test would otherwise carry into the
        // new screen.
        Globals.tabAppList = new ArrayList<>();
        screen = Robolectric.buildActivity(TabActivity.class).setup();
        tabs = screen.get();
        tabLayout = tabs.findViewById(R.id.tabLayout);
    }

    private void offlineWithSaved(String json) {
        Globals.setPrefString(app, Globals.TAB_JSON, json(json));
        // A null active network makes the device look offline, so the screen must fall back to the
        // saved JSON.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        connectivityChanged();
    }

    private RecyclerView page(int position) {
        // Relies on the pager's children being in page order; with two tabs both pages are
        // attached.
        return ((ViewPager) tabs.findViewById(R.id.viewPager)).getChildAt(position).findViewById(R.id.rvAppList);
    }

    @Test
    public void onlineTheTabsComeFromTheServerAndTheBannersFollowThem() throws Exception {
        AppServer appServer = new AppServer().answer(TAB, TWO_TABS);
        connectivityChanged();
        // The answer arrives asynchronously, so the test polls until both tabs exist before
        // shutting the server down.
        waitFor(() -> tabLayout.getTabCount() == 2);
        appServer.server.shutdown();

        assertEquals("rows", tabLayout.getTabAt(0).getText().toString());
        assertFalse(page(0).getLayoutManager() instanceof GridLayoutManager);
        assertEquals(2, page(0).getAdapter().getItemCount());
        assertEquals(3, ((GridLayoutManager) page(1).getLayoutManager()).getSpanCount());
        ViewPager banners = tabs.findViewById(R.id.viewPager1);
        // Selecting a tab and swiping the content pager both move the banner pager to the same
        // index.
        tabLayout.getTabAt(1).select();
        assertEquals(1, banners.getCurrentItem());
        ((ViewPager) tabs.findViewById(R.id.viewPager)).setCurrentItem(0);
        assertEquals(0, banners.getCurrentItem());
    }

    @Test
    public void aStatusOtherThanTrueClearsTheTabs() throws Exception {
        // The list starts full so that emptying it is a visible change.
        Globals.tabAppList = new TabAppListJSONParser().SetTabListPropertiesFromJSONArray(new JSONObject(json(TWO_TABS)).getJSONArray("data"));
        AppServer appServer = new AppServer().answer(TAB, "{'status':'false','data':[]}");
        connectivityChanged();
        waitFor(() -> Globals.tabAppList.isEmpty());
        appServer.server.shutdown();
        assertEquals(0, tabLayout.getTabCount());
    }

    @Test
    public void offlineTheSavedTabsShowAndARowOpensItsLink() {
        offlineWithSaved(TWO_TABS);
        assertEquals(2, tabLayout.getTabCount());
        assertEquals(2, Globals.tabAppList.size());

        RecyclerView rows = page(0);
        rows.getChildAt(1).performClick();
        Intent opened = shadowOf(tabs).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals("https://apps.example/r2", opened.getDataString());

        // With checkActivities on, starting an intent that nothing resolves throws
        // ActivityNotFoundException; the test expects the first row's click to end in the Google
        // Play toast instead.
        shadowOf(tabs.getApplication()).checkActivities(true);
        rows.getChildAt(0).performClick();
        assertEquals("You don't have Google Play installed", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aBannerOpensItsAppsStorePageAndTheScreenPausesAndResumes() {
        offlineWithSaved("{'status':'true','data':[" + tab("one", category("1", app("a"))) + "]}");
        tabs.findViewById(R.id.viewPager1).findViewById(R.id.imgBanner).performClick();
        assertEquals("https://play.google.com/store/apps/details?id=pkg.one", shadowOf(tabs).getNextStartedActivity().getDataString());
        // These calls carry no assertions; the test passes as long as pausing and resuming don't
        // throw.
        screen.pause().resume();
        screen.pause();
    }
}
