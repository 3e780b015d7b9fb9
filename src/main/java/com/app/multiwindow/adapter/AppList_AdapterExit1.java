/*
 * Adapter for AppList rows that inflates list_appstore_exit1 for each row and shows the app name,
 * a Glide-loaded icon and a blinking install label. It keeps the caller's list by reference and
 * recycles rows through a ViewHolder kept in each view's tag. As a result, the only per-call work
 * is setting the name and starting the image load.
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

@SuppressWarnings("unused")
public class AppList_AdapterExit1 extends BaseAdapter {

    /**
     * Overwritten by the constructor argument; getCount and getView read the caller's list
     * directly.
     */
    ArrayList<AppList> appLists = new ArrayList<AppList>();
    int width;
    private Activity activity;
    private static LayoutInflater inflater = null;

    public AppList_AdapterExit1(Activity activity, ArrayList<AppList> appLists) {
        this.activity = activity;
        this.appLists = appLists;
        inflater = (LayoutInflater) this.activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return appLists.size();
    }

    @Override
    public Object getItem(final int position) {
        // Gives back the position as an Integer rather than the AppList at that position.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        width = activity.getResources().getDisplayMetrics().widthPixels;
        final ViewHolder holder;
        // New views are inflated and given a holder and the blink animation. Recycled views reuse
        // both through getTag, so the tag must always hold a ViewHolder.
        if (convertView == null) {
            convertView = LayoutInflater.from(activity).inflate(R.layout.list_appstore_exit1, parent, false);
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
        // Glide centre-crops the image into the icon and cross-fades in from the placeholder once
        // it has loaded.
        Glide.with(activity).load(row.getAppImage()).centerCrop().placeholder(R.mipmap.appicon).crossFade().into(holder.imgIcon);
        System.gc();
        return convertView;
    }

    private static class ViewHolder {
        TextView txtname;
        TextView txtInstall;
        ImageView imgIcon;
    }
}
