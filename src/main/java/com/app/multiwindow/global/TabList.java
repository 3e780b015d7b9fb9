/*
 * Holds one tab's data: its id, name, status, banner fields and its categories, each a
 * CategoryList with its own apps. It is Parcelable so AppListFragment.createInstance can put it
 * into the fragment's argument Bundle. writeToParcel writes the six strings and then the category
 * list, and CREATOR reads them back in exactly that order. A new field must therefore be added at
 * the same position in both.
 */
package com.app.multiwindow.global;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class TabList implements Parcelable {

    private String tab_id, tab_name, status, banner_package, banner_app_name, banner_image;
    /**
     * AppListFragment treats a null or empty list as a tab with nothing to show.
     */
    private ArrayList<CategoryList> categories;

    public String getTab_id() {
        return tab_id;
    }

    public void setTab_id(String tab_id) {
        this.tab_id = tab_id;
    }

    public String getTab_name() {
        return tab_name;
    }

    public void setTab_name(String tab_name) {
        this.tab_name = tab_name;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getBanner_package() {
        return banner_package;
    }

    public void setBanner_package(String banner_package) {
        this.banner_package = banner_package;
    }

    public String getBanner_app_name() {
        return banner_app_name;
    }

    public void setBanner_app_name(String banner_app_name) {
        this.banner_app_name = banner_app_name;
    }

    public String getBanner_image() {
        return banner_image;
    }

    public void setBanner_image(String banner_image) {
        this.banner_image = banner_image;
    }

    public ArrayList<CategoryList> getCategories() {
        return categories;
    }

    public void setCategories(ArrayList<CategoryList> categories) {
        this.categories = categories;
    }

    public static final Creator<TabList> CREATOR = new Creator<TabList>() {
        @Override
        public TabList createFromParcel(Parcel parcel) {
            TabList tabList = new TabList();
            tabList.tab_id = parcel.readString();
            tabList.tab_name = parcel.readString();
            tabList.status = parcel.readString();
            tabList.banner_package = parcel.readString();
            tabList.banner_app_name = parcel.readString();
            tabList.banner_image = parcel.readString();
            // Each category, with its nested app list, is rebuilt through CategoryList.CREATOR,
            // mirroring writeTypedList below.
            tabList.categories = parcel.createTypedArrayList(CategoryList.CREATOR);
            return tabList;
        }

        @Override
        public TabList[] newArray(int i) {
            return new TabList[i];
        }
    };

    @Override
    public int describeContents() {
        // None of the fields is a file descriptor, so no content flags are set.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(tab_id);
        parcel.writeString(tab_name);
        parcel.writeString(status);
        parcel.writeString(banner_package);
        parcel.writeString(banner_app_name);
        parcel.writeString(banner_image);
        parcel.writeTypedList(categories);
    }
}
