/*
 * Fills a list with AppList rows, each showing the app name, an icon that Glide loads from the
 * row's image, and an install label that blinks. Rows are inflated from list_appstore_exit only
 * when no recycled view is offered. A ViewHolder stored in the view's tag lets recycled rows skip
 * the findViewById lookups.
 */
package com.app.multiwindow.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.multiwindow.R;
import com.app.multiwindow.modal.AppList;
import com.bumptech.glide.Glide;

import java.util.ArrayList;

public class AppList_AdapterExit extends BaseAdapter {

	/**
	 * Replaced by the caller's list in the constructor; the adapter keeps that reference rather
	 * than a copy, so getCount and getView read the caller's current contents.
	 */
	ArrayList<AppList> appLists = new ArrayList<AppList>();
	private static LayoutInflater inflater = null;
	private Activity activity;
	int width;

	public AppList_AdapterExit(Activity activity, ArrayList<AppList> appLists) {
		this.activity = activity;
		this.appLists = appLists;
		inflater = (LayoutInflater) this.activity
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getCount() {
		return appLists.size();
	}

	@Override
	public Object getItem(final int position) {
		// Returns the position itself as an Integer, not the AppList; callers need to index
		// appLists to get the row.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		width = activity.getResources().getDisplayMetrics().widthPixels;
		ViewHolder holder;
		// The blink animation is attached once, when the row is first inflated, and travels with
		// the view when it is recycled.
		if (convertView == null) {
			convertView = LayoutInflater.from(activity).inflate(R.layout.list_appstore_exit, parent, false);
			holder = new ViewHolder();
			holder.imgIcon = convertView.findViewById(R.id.imglogo);
			holder.txtname = convertView.findViewById(R.id.txtname);
			holder.txtInstall = convertView.findViewById(R.id.txtInstall);
			Animation animation = AnimationUtils.loadAnimation(activity, R.anim.blink);
			holder.txtInstall.setAnimation(animation);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.txtname.setText(appLists.get(position).getAppName());
		AppList row = appLists.get(position);
		// The app icon placeholder shows until Glide finishes loading, and also on a recycled row
		// before its new image arrives.
		Glide.with(activity).load(row.getAppImage()).centerCrop().placeholder(R.mipmap.appicon).crossFade().into(holder.imgIcon);

		System.gc();
		return convertView;
	}

	static class ViewHolder {
		TextView txtname;
		TextView txtInstall;
		ImageView imgIcon;
	}
}
