/*
 * Shows an exit confirmation screen from the activity_back layout and wires its three buttons in
 * bindConfirmExit, which onCreate calls once after setting the content view. The rate button opens
 * this app's store listing, the yes button only closes this screen, and the no button opens
 * SkipActivity and then closes this screen.
 */
package com.app.multiwindow.activity;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.app.multiwindow.R;
import com.app.multiwindow.global.PreferencesUtils;
import com.app.multiwindow.modal.AppList;
import com.app.multiwindow.parser.AppListJSONParser;
import com.app.multiwindow.utility.ExpandableGridView;

import java.util.ArrayList;

public class ExitActivity extends Activity {


	private TextView yes, no,btnRate;
	ExpandableGridView grid_list, grid_list1, grid_list2;
	private TextView tv_recomm_app, tv_like_app, tv_awsm_app;
	private PreferencesUtils pref;
	ArrayList<AppList> appList;
	ArrayList<AppList> appList1;
	ArrayList<AppList> appList2;
	AppListJSONParser objAppListJSONParser;
	BroadcastReceiver mNetworkBroadcastReceiver;
	private LinearLayout loutApps;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_back);
		objAppListJSONParser = new AppListJSONParser();

		pref = PreferencesUtils.getInstance(this);

		// Must run after setContentView, because it looks the buttons up in the inflated layout.
		bindConfirmExit();

	}

	private void bindConfirmExit() {

		no = findViewById(R.id.btnNo);
		yes = findViewById(R.id.btnYes);
		btnRate = findViewById(R.id.btnRate);
		btnRate.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				// The market scheme with this app's own package name targets its store listing. If
				// no installed app handles that scheme, startActivity throws
				// ActivityNotFoundException and a toast is shown instead.
				Uri uri = Uri.parse("market://details?id=" + getPackageName());
				Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
				try
				{
					startActivity(goToMarket);
				}
				catch (ActivityNotFoundException e)
				{
					Toast.makeText(ExitActivity.this, "You don't have Google Play installed", Toast.LENGTH_LONG).show();
				}

			}
		});

		yes.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				ExitActivity.this.finish();

			}
		});

		no.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(ExitActivity.this, SkipActivity.class);
				startActivity(intent);
				// Finishing after starting SkipActivity takes this screen off the back stack, so
				// Back from SkipActivity does not return here.
				ExitActivity.this.finish();

			}
		});

	}

}
