/*
 * Shows one banner in a page of the tab screen and opens the store page of its package on a tap.
 * createInstance puts the image link and the package into the argument bundle, which survives
 * re-creation, and onCreateView reads both back. The fragment must be built through
 * createInstance, since onCreateView reads the bundle without a null check.
 */
package com.app.multiwindow.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.app.multiwindow.R;
import com.app.multiwindow.global.Globals;
import com.bumptech.glide.Glide;

/**
 * One banner of the tab screen. A tap opens the banner app's store page.
 */
public class SliderFragment extends Fragment {
    public static final String BANNER_IMAGE = "BannerImage";
    public static final String BANNER_PACKAGE = "BannerPackage";

    /**
     * Keys are the two public constants, so a caller that reads them elsewhere stays in step with
     * onCreateView.
     */
    public static SliderFragment createInstance(String bannerImage, String bannerPackage) {
        SliderFragment sliderFragment = new SliderFragment();
        Bundle args = new Bundle();
        args.putString(BANNER_IMAGE, bannerImage);
        args.putString(BANNER_PACKAGE, bannerPackage);
        sliderFragment.setArguments(args);
        return sliderFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_slider, container, false);
        final Bundle data = getArguments();
        ImageView imgBanner = view.findViewById(R.id.imgBanner);
        // Glide shows the app icon as a placeholder until the image arrives, crops it to fill the
        // view and fades it in.
        Glide.with(this).load(data.getString(BANNER_IMAGE)).centerCrop().placeholder(R.mipmap.appicon).crossFade().into(imgBanner);
        imgBanner.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The store link is Globals.appLink with the package appended; for example,
                // package pkg.t is added right after whatever prefix appLink holds.
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(Globals.appLink + data.getString(BANNER_PACKAGE))));
            }
        });
        return view;
    }
}
