/*
 * Shows the apps of one tab. createInstance packs a TabList and its tab index into the fragment
 * arguments. onCreateView unpacks them, merges the app lists of all categories into one list and
 * passes it to a TabListAdapter. The first category's orientation decides both the row style and
 * whether the RecyclerView uses a single-column list or a three-column grid.
 */
package com.app.multiwindow.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.app.multiwindow.R;
import com.app.multiwindow.adapter.TabListAdapter;
import com.app.multiwindow.global.TabList;
import com.app.multiwindow.modal.AppList;

import java.util.ArrayList;

public class AppListFragment extends Fragment {
    public static final String TAB_LIST_KEY = "ItemTabObject";
    public static final String TAB_POSITION = "TabPosition";
    private int currentTab;
    TabList objTabList;
    private ArrayList<AppList> lstAppLists;
    private TabListAdapter objTabListAdapter;
    private String orientation;
    private GridLayoutManager gridLayoutManager;
    private LinearLayoutManager linearLayoutManager;
    private RecyclerView rvApplist;

    public static AppListFragment createInstance(TabList item, int currentTab) {
        AppListFragment contentFragment = new AppListFragment();
        Bundle args = new Bundle();
        args.putParcelable(TAB_LIST_KEY, item);
        args.putInt(TAB_POSITION, currentTab);
        contentFragment.setArguments(args);
        return contentFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_app_list, container, false);
        Bundle data = getArguments();
        objTabList = data.getParcelable(TAB_LIST_KEY);
        // -1 marks a missing tab index.
        currentTab = data.getInt(TAB_POSITION, -1);

        rvApplist = view.findViewById(R.id.rvAppList);
        gridLayoutManager = new GridLayoutManager(getActivity(), 3, LinearLayoutManager.VERTICAL, false);
        linearLayoutManager = new LinearLayoutManager(getActivity());
        lstAppLists = new ArrayList<>();

        if (objTabList.getCategories() != null && objTabList.getCategories().size() > 0) {
            // Only the first category's orientation is read, so every category in the tab is shown
            // in that style.
            orientation = objTabList.getCategories().get(0).getOrientation();
            for (int i = 0; i < objTabList.getCategories().size(); i++) {
                // Categories with a null or empty app list are skipped, and order is kept: the
                // apps of category 0 come first.
                if (objTabList.getCategories().get(i).getApp_data() != null && objTabList.getCategories().get(i).getApp_data().size() > 0) {
                    lstAppLists.addAll(objTabList.getCategories().get(i).getApp_data());
                }
            }
            // With no categories, the RecyclerView gets no adapter and keeps the visibility set in
            // its layout.
            setRecyclerView();
        }

        return view;
    }

    private void setRecyclerView() {
        rvApplist.setVisibility(View.VISIBLE);
        objTabListAdapter = new TabListAdapter(getActivity(), lstAppLists, orientation);
        // orientation must be non-null here. "1" pairs the linear manager with the adapter's
        // rating rows; any other value uses the three-column grid built in onCreateView.
        if (orientation.equals("1"))
            rvApplist.setLayoutManager(linearLayoutManager);
        else
            rvApplist.setLayoutManager(gridLayoutManager);
        rvApplist.setAdapter(objTabListAdapter);
    }
}
