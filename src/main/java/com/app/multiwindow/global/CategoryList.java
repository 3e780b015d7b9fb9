/*
 * Holds one category of a tab: its identifiers, a display name, an orientation flag and its apps.
 * It is Parcelable so that a TabList, which nests a list of these, can travel in a fragment's
 * argument Bundle. writeToParcel and CREATOR must handle the fields in the same order, because a
 * Parcel is read back by position.
 */
package com.app.multiwindow.global;

import android.os.Parcel;
import android.os.Parcelable;

import com.app.multiwindow.modal.AppList;

import java.util.ArrayList;

public class CategoryList implements Parcelable {
    /**
     * orientation is the value AppListFragment reads from the first category to choose between
     * list and grid.
     */
    private String tab_id, tabcategory_id, tabcategory_name, orientation;
    private ArrayList<AppList> app_data;

    public String getTab_id() {
        return tab_id;
    }

    public void setTab_id(String tab_id) {
        this.tab_id = tab_id;
    }

    public String getTabcategory_id() {
        return tabcategory_id;
    }

    public void setTabcategory_id(String tabcategory_id) {
        this.tabcategory_id = tabcategory_id;
    }

    public String getTabcategory_name() {
        return tabcategory_name;
    }

    public void setTabcategory_name(String tabcategory_name) {
        this.tabcategory_name = tabcategory_name;
    }

    public String getOrientation() {
        return orientation;
    }

    public void setOrientation(String orientation) {
        this.orientation = orientation;
    }

    public ArrayList<AppList> getApp_data() {
        return app_data;
    }

    public void setApp_data(ArrayList<AppList> app_data) {
        this.app_data = app_data;
    }

    public static final Creator<CategoryList> CREATOR = new Creator<CategoryList>() {
        @Override
        public CategoryList createFromParcel(Parcel parcel) {
            CategoryList categoryList = new CategoryList();
            categoryList.tab_id = parcel.readString();
            categoryList.tabcategory_id = parcel.readString();
            categoryList.tabcategory_name = parcel.readString();
            categoryList.orientation = parcel.readString();
            // Each AppList is rebuilt with its own CREATOR, matching writeTypedList in
            // writeToParcel.
            categoryList.app_data = parcel.createTypedArrayList(AppList.CREATOR);
            return categoryList;
        }

        @Override
        public CategoryList[] newArray(int i) {
            return new CategoryList[i];
        }
    };

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(tab_id);
        parcel.writeString(tabcategory_id);
        parcel.writeString(tabcategory_name);
        parcel.writeString(orientation);
        parcel.writeTypedList(app_data);
    }
}
