/*
 * Lists installed apps as ApplicationInfo entries and shows each app's label and icon through
 * PackageManager. Tapping a row adds that app's package name and label to
 * MultiWindowService.favrtAppList, unless the package is already there, in which case a toast is
 * shown. After an addition, the favourites container is given its adapter again and scrolled to
 * the bottom.
 */
package com.app.multiwindow.adapter;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.app.multiwindow.R;
import com.app.multiwindow.activity.MultiWindowService;
import com.app.multiwindow.utility.InformationModel;

import java.util.List;

/**
 * <h1>CustomAdapter</h1>
 * This Class use to create custom adapter for list
 */
@SuppressWarnings("unused")
public class CustomAdapter extends ArrayAdapter<ApplicationInfo> {

	/**
	 * Used for inflating rows and for showing the duplicate toast.
	 */
	Context context;

	/**
	 * Layout resource inflated for every new row.
	 */
	int id;

	/**
	 * List of apps
	 */
	List<ApplicationInfo> applist;

	/**
	 * Obtained once in the constructor and used for labels, icons and launch intents.
	 */
	PackageManager pm;


	public CustomAdapter(Context context, int resource, List<ApplicationInfo> applist) {
		super(context, resource, applist);

		this.context = context;
		this.applist = applist;
		this.id = resource;

		pm = context.getPackageManager();
	}

	/**
	 * Get app icon
	 */

	public Drawable getIcon(int index) {
		return pm.getApplicationIcon(applist.get(index));
	}

	/**
	 * Get launch Intent
	 */
	public Intent getLaunchIntent(int index) {
		// PackageManager returns null here when the package has no launchable activity.
		return pm.getLaunchIntentForPackage(applist.get(index).packageName);
	}

	/**
	 * Get package name
	 */
	public String getPackage(int index) {
		return applist.get(index).packageName;
	}

	public View getView(final int position, View view, ViewGroup parent) {

		// The click listener is set again on every call, so a recycled view always acts on its
		// current position.
		View eView = view;

		if (view == null) {
			LayoutInflater lf = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			eView = lf.inflate(id, null);
		}

		// Adds the clicked app to the favourites unless it is already there
		eView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				boolean checkflag = false;
				String pkg = getPackage(position);
				// Compares package names only, walking the whole favourites list.
				for (InformationModel informationModel : MultiWindowService.favrtAppList) {
					if (informationModel.pkgName.equals(pkg)) {
						checkflag = true;
						Toast.makeText(context, "App Already in your Favourite List", Toast.LENGTH_SHORT).show();
					}
				}
				if (!checkflag) {
					MultiWindowService.favrtAppList.add(new InformationModel(pkg, (String) getlabel(position)));
					// Setting the adapter again makes the container redraw from the updated list.
					MultiWindowService.favrtAppContainer.setAdapter(MultiWindowService.favrtAppAdapter);
					MultiWindowService.scrollMyListViewToBottom();
				}
			}
		});

		ApplicationInfo info = applist.get(position);

		// For a null entry the row is returned without new label or icon.
		if (info != null) {

			ImageView icon = eView.findViewById(R.id.app_icon);
			TextView appname = eView.findViewById(R.id.app_name);
			appname.setText(pm.getApplicationLabel(info));
			icon.setImageDrawable(pm.getApplicationIcon(info));
		}

		return eView;
	}

	/**
	 * Get App Label
	 */
	public CharSequence getlabel(int index) {
		// Reads the label from PackageManager, unlike FavoriteAppCustomAdapter, which uses the
		// stored label.
		return pm.getApplicationLabel(applist.get(index));
	}

}
