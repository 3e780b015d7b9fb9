/*
 * Holds a promoted app's name, store link and icon link. It is parcelable because writeToParcel
 * writes the three strings in a fixed order that CREATOR reads back in that same order. A new
 * field must be added at the same position in both.
 */
package com.app.multiwindow.modal;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One promoted app: its name, its store link and its icon link.
 */
public class AppList implements Parcelable {
    private String appName, appUrl, appImage;

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public String getAppUrl() {
        return appUrl;
    }

    public void setAppUrl(String appUrl) {
        this.appUrl = appUrl;
    }

    public String getAppImage() {
        return appImage;
    }

    public void setAppImage(String appImage) {
        this.appImage = appImage;
    }

    public static final Creator<AppList> CREATOR = new Creator<AppList>() {
        @Override
        public AppList createFromParcel(Parcel parcel) {
            // Fills the private fields directly, in the order writeToParcel wrote them: name,
            // link, icon. A null string comes back as null.
            AppList appList = new AppList();
            appList.appName = parcel.readString();
            appList.appUrl = parcel.readString();
            appList.appImage = parcel.readString();
            return appList;
        }

        @Override
        public AppList[] newArray(int i) {
            return new AppList[i];
        }
    };

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(appName);
        parcel.writeString(appUrl);
        parcel.writeString(appImage);
    }
}
