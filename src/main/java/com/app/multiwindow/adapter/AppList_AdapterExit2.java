/*
 * Same row binding as the other exit list adapters, but rows are inflated from
 * list_appstore_exit2. Each row shows the AppList name, a Glide-loaded icon and a blinking install
 * label, and is recycled through a ViewHolder stored in the view's tag.
 */
package com.app.multiwindow.adapter;

import android.app.Activity;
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

public class AppList_AdapterExit2 extends BaseAdapter {

	private ArrayList<AppList> appLists = new ArrayList<>();
	private Activity activity;

	public AppList_AdapterExit2(Activity activity, ArrayList<AppList> appLists) {
		this.activity = activity;
		// Keeps the caller's list by reference, so the count always matches its current size.
		this.appLists = appLists;
	}

	@Override
	public int getCount() {
		return appLists.size();
	}

	@Override
	public Object getItem(final int position) {
		// Returns the position, not the AppList row.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// Only a newly inflated row gets its holder and blink animation. A recycled row gets them
		// back from its tag.
		if (convertView == null) {
			convertView = LayoutInflater.from(activity).inflate(R.layout.list_appstore_exit2, parent, false);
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
		// The placeholder covers the icon until the image at getAppImage has loaded.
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
