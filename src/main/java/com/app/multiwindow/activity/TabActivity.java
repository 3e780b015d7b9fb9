/*
 * Shows a tab strip over two pagers that always stay on the same index: a main pager of
 * AppListFragment pages and a banner pager of SliderFragment pages that the user cannot swipe. The
 * tab list comes from one of two places. With a connection, TabAppListJSONParser fetches it and
 * hands it back through OnTabListReceived. Without one, it is parsed from JSON cached in
 * preferences under Globals.TAB_JSON. Either way the result is stored in the shared
 * Globals.tabAppList and setTabView rebuilds both pagers from it. The connectivity receiver is
 * registered in onResume and unregistered in onPause.
 */
package com.app.multiwindow.activity;

import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;

import com.app.multiwindow.R;
import com.app.multiwindow.fragment.AppListFragment;
import com.app.multiwindow.fragment.SliderFragment;
import com.app.multiwindow.global.FullAdLoad;
import com.app.multiwindow.global.Globals;
import com.app.multiwindow.global.TabList;
import com.app.multiwindow.parser.NetworkChangeReceiver;
import com.app.multiwindow.parser.TabAppListJSONParser;
import com.app.multiwindow.view.CustomViewPager;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements TabListListener so the parser can deliver the downloaded tab list back to this
 * activity through OnTabListReceived.
 */
@SuppressWarnings("unchecked")
public class TabActivity extends AppCompatActivity implements TabAppListJSONParser.TabListListener {
    private ViewPager viewPager;
    /**
     * The banner pager never moves by itself; it only follows the main pager or a tab tap.
     */
    private CustomViewPager bannerPager;
    private TabLayout tabLayout;
    private PageAdapter pageAdapter;
    private PageAdapter bannerAdapter;
    /**
     * Index shared by both pagers and by the tab strip, reapplied after each rebuild in setTabView
     * so that a refresh keeps the selected tab.
     */
    private int currentposition = 0;
    private TabAppListJSONParser objTabAppListJSONParser;
    private NetworkChangeReceiver mNetworkBroadcastReceiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tab_app);
        FullAdLoad.showLoadedFullAD(this);

        objTabAppListJSONParser = new TabAppListJSONParser();
        // The receiver is built around this activity but only listens between onResume and
        // onPause.
        mNetworkBroadcastReceiver = new NetworkChangeReceiver(this);
        tabLayout = findViewById(R.id.tabLayout);
        viewPager = findViewById(R.id.viewPager);
        bannerPager = findViewById(R.id.viewPager1);
        // With paging off, swipes on the banner are ignored, so its page can only change through
        // the setCurrentItem calls below.
        bannerPager.setPagingEnabled(false);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
            }

            @Override
            public void onPageSelected(int i) {
                // A swipe on the main pager is copied to the banner pager, so page i of each
                // always shows the same tab.
                currentposition = i;
                bannerPager.setCurrentItem(currentposition);
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Each resume registers and each pause unregisters, so the receiver is registered at most
        // once at a time.
        registerReceiver(mNetworkBroadcastReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    @Override
    protected void onPause() {
        super.onPause();
        unregisterReceiver(mNetworkBroadcastReceiver);
    }

    /**
     * With a connection, any list already held in Globals.tabAppList is shown at once. A fresh
     * request then follows, and its answer rebuilds the pages again in OnTabListReceived. Without
     * a connection, the cached JSON is used instead.
     */
    public void setNetworkdetail() {
        if (Globals.CheckNet(this)) {
            if (Globals.tabAppList.size() > 0) {
                setTabView(Globals.tabAppList);
            }
            requestTabList();
        } else {
            showMoreApps();
        }
    }

    private void showMoreApps() {
        // If nothing is cached, nothing changes. A missing key or malformed JSON throws
        // JSONException, which is only printed, so the current pages stay as they were.
        String jsonData = Globals.getPrefString(this, Globals.TAB_JSON);
        if (!TextUtils.isEmpty(jsonData)) {
            try {
                JSONObject jsonObject = new JSONObject(jsonData);
                if (jsonObject.getString("status") != null && jsonObject.getString("status").equals("true")) {
                    JSONArray jsonArray = jsonObject.getJSONArray("data");
                    // An empty data array still replaces the global list with an empty one and
                    // rebuilds, which leaves zero tabs.
                    if (jsonArray.length() != 0) {
                        ArrayList<TabList> tabLists = objTabAppListJSONParser.SetTabListPropertiesFromJSONArray(jsonArray);
                        Globals.tabAppList = tabLists;
                        setTabView(Globals.tabAppList);
                    } else {
                        Globals.tabAppList = new ArrayList<>();
                        setTabView(Globals.tabAppList);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Builds two new adapters on every call. For each index i, it adds an AppListFragment carrying
     * TabList i and its position, plus a SliderFragment made from that tab's banner image and
     * package. With three tabs, both pagers therefore get three pages, and page i of each belongs
     * to tab i.
     */
    private void setTabView(final ArrayList<TabList> tabApps) {
        pageAdapter = new PageAdapter(getSupportFragmentManager());
        bannerAdapter = new PageAdapter(getSupportFragmentManager());
        for (int i = 0; i < tabApps.size(); i++) {
            Fragment fragment = new AppListFragment();
            Bundle bundle = new Bundle();
            bundle.putParcelable(AppListFragment.TAB_LIST_KEY, tabApps.get(i));
            bundle.putInt(AppListFragment.TAB_POSITION, i);
            fragment.setArguments(bundle);
            pageAdapter.AddFragment(fragment, tabApps.get(i));
            bannerAdapter.AddFragment(SliderFragment.createInstance(tabApps.get(i).getBanner_image(), tabApps.get(i).getBanner_package()), tabApps.get(i));
        }
        viewPager.setAdapter(pageAdapter);
        // Keeps one page on each side of the current one alive in each pager.
        viewPager.setOffscreenPageLimit(1);
        bannerPager.setAdapter(bannerAdapter);
        bannerPager.setOffscreenPageLimit(1);
        // Tab titles come from PageAdapter.getPageTitle, that is, each TabList's tab name.
        tabLayout.setupWithViewPager(viewPager);
        // A tap records the index and moves both pagers to it, keeping them in step just as a
        // swipe does.
        tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                currentposition = tab.getPosition();
                viewPager.setCurrentItem(tab.getPosition());
                bannerPager.setCurrentItem(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
        // Restores the index from before the rebuild. ViewPager clamps an index past the new page
        // count, so if 4 tabs shrink to 2 with index 3 saved, both pagers show page 1.
        viewPager.setCurrentItem(currentposition);
        bannerPager.setCurrentItem(currentposition);
    }

    private void requestTabList() {
        // Passes this activity as the listener; the result comes back asynchronously in
        // OnTabListReceived.
        objTabAppListJSONParser.SelectAllTabApps(this);
    }

    @Override
    public void OnTabListReceived(ArrayList<TabList> tabLists) {
        // A null or empty result clears the global list and rebuilds with no pages rather than
        // keeping the old tabs.
        if (tabLists != null && tabLists.size() > 0) {
            Globals.tabAppList = tabLists;
            setTabView(Globals.tabAppList);
        } else {
            Globals.tabAppList = new ArrayList<>();
            setTabView(Globals.tabAppList);
        }
        Log.e("size", " " + Globals.tabAppList.size());
    }

    @Override
    public void onBackPressed() {
        // Back always reports RESULT_OK to the caller before closing.
        setResult(RESULT_OK);
        finish();
    }

    /**
     * Holds two parallel lists: fragment i is titled by TabList i. AddFragment appends to both, so
     * they stay the same length and every position is valid in each.
     */
    static class PageAdapter extends FragmentStatePagerAdapter {
        private final List<Fragment> fragmentList = new ArrayList<>();
        private final List<TabList> fragmentTitleList = new ArrayList<>();

        public PageAdapter(FragmentManager fm) {
            super(fm);
        }

        public void AddFragment(Fragment fragment, TabList objTabList) {
            fragmentList.add(fragment);
            fragmentTitleList.add(objTabList);
        }

        /**
         * Returns the same held instance as getItem, not a fragment the pager may have recreated.
         */
        public Fragment GetCurrentFragment(int position) {
            return fragmentList.get(position);
        }

        @Override
        public Fragment getItem(int position) {
            return fragmentList.get(position);
        }

        @Override
        public int getCount() {
            return fragmentList.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return fragmentTitleList.get(position).getTab_name();
        }
    }
}
