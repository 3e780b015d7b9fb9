package com.app.multiwindow.adapter;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.multiwindow.R;
import com.app.multiwindow.activity.MultiWindowService;
import com.app.multiwindow.utility.InformationModel;

import java.util.List;

/**
 * <h1>FavoriteAppCustomAdapter</h1>
 * This Class use to create custom adapter for list
 */
@SuppressWarnings("unused")
public class FavoriteAppCustomAdapter extends ArrayAdapter<InformationModel> {

	Context context;

	int id;

	/** List of favorite apps*/
	List<InformationModel> applist;

	PackageManager pm;


	public FavoriteAppCustomAdapter(Context context, int resource, List<InformationModel> applist) {
		super(context, resource, applist);

		this.context = context;
		this.applist = applist;
		this.id = resource;

		pm = context.getPackageManager();
	}

	/** Get app icon*/

	public Drawable getIcon(int index) {
		// Returns null when the package is no longer installed, and the row then shows no icon.
		try {
            return pm.getApplicationIcon(pm.getApplicationInfo(applist.get(index).pkgName, 0));
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
        return null;
	}

	/** Get launch Intent*/
	public Intent getLaunchIntent(int index) {
		// Null when the package has no launchable activity.
		return pm.getLaunchIntentForPackage(applist.get(index).pkgName);
	}

	public View getView(final int position, View view, final ViewGroup parent) {

		View eView = view;

		if (view == null) {
			LayoutInflater lf = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			eView = lf.inflate(id, null);
		}

		// In execution mode a click launches the app, otherwise it removes it from the favourites
		eView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
					if (MultiWindowService.executionMode) {
						// Starts the app from this adapter's context, unless it no longer
						// launches, then plays the service's hide animation on the window.
						Intent launchIntent = getLaunchIntent(position);
						if (launchIntent != null)
							context.startActivity(launchIntent);
						MultiWindowService.llMultiWindow.startAnimation(MultiWindowService.animHideWindow);
					} else {
						// Removing by position shifts later favourites down by one. Setting the
						// adapter again makes every row bind to its new index.
						MultiWindowService.favrtAppList.remove(position);
						MultiWindowService.favrtAppContainer.setAdapter(MultiWindowService.favrtAppAdapter);
				}
			}
		});

		TextView appname = eView.findViewById(R.id.favrt_app_name);
		ImageView icon = eView.findViewById(R.id.favrt_app_icon);
		// Icon and name are made non-focusable so they do not take focus away from the row itself.
		icon.setFocusable(false);
		appname.setFocusable(false);
		ImageView close_sign = eView.findViewById(R.id.close_sign);
		// The close sign shows only outside execution mode, which is when a click removes the
		// favourite.
		if (MultiWindowService.executionMode) {
			close_sign.setVisibility(View.GONE);
		} else {
			close_sign.setVisibility(View.VISIBLE);
		}
		appname.setText(getlabel(position));
		icon.setImageDrawable(getIcon(position));
		return eView;
	}

	/**
	 *	Get App Label
	 */
	public CharSequence getlabel(int index) {
		// Returns the label stored when the app was added, not one read from the package manager.
		return applist.get(index).appLabel;
	}

}
