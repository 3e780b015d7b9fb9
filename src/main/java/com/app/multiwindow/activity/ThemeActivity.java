/*
 * Lets the user pick one of six backgrounds for the multi-window overlay owned by
 * MultiWindowService, or return to the home screen. A theme tap applies the background and records
 * its index only when MultiWindowService.isServiceRunning is true; otherwise it shows a toast. The
 * activity closes after a theme tap either way. The home-screen tap instead reports RESULT_OK and
 * closes, and a successful result for FINAL_SAVE with ToHome set also closes this activity.
 */
package com.app.multiwindow.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.app.multiwindow.R;
import com.app.multiwindow.global.FullAdLoad;

@SuppressWarnings("unused")
public class ThemeActivity extends AppCompatActivity implements View.OnClickListener {
	/**
	 * Request code matched in onActivityResult.
	 */
	private static final int FINAL_SAVE = 20;
	ImageView overlay0, overlay1, overlay2, overlay3, overlay4, overlay5;
	/**
	 * Static, so other classes can read the last applied theme index, 0 to 5, without an instance.
	 * It changes only when the service was running at the time of the tap.
	 */
	public static int flagfortheme;
	private ImageView homescreen;
	private Bundle extras;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_theme);
		FullAdLoad.showLoadedFullAD(this);

		bindView();
	}

	private void bindView() {
		overlay0 = findViewById(R.id.theme0);
		overlay0.setOnClickListener(this);
		overlay1 = findViewById(R.id.theme1);
		overlay1.setOnClickListener(this);
		overlay2 = findViewById(R.id.theme2);
		overlay2.setOnClickListener(this);
		overlay3 = findViewById(R.id.theme3);
		overlay3.setOnClickListener(this);
		overlay4 = findViewById(R.id.theme4);
		overlay4.setOnClickListener(this);
		overlay5 = findViewById(R.id.theme5);
		overlay5.setOnClickListener(this);
		homescreen = findViewById(R.id.homescreen);
		homescreen.setOnClickListener(this);

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only successful results are handled. The returned Intent must carry extras, and a true
		// ToHome flag closes this screen as well.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
				case FINAL_SAVE:
					extras = data.getExtras();
					if (extras.getBoolean("ToHome")) {
						finish();
					}
					break;
			}
		}
	}

	@Override
	public void onClick(View view) {
		// Each theme case follows the same pattern: view theme n sets flagfortheme to n and the
		// overlay background to drawable overlay n.
		switch (view.getId()) {
			case R.id.theme0:
				if (MultiWindowService.isServiceRunning) {
					flagfortheme = 0;
					MultiWindowService.llMultiWindow.setBackgroundResource(R.drawable.overlay0);
				} else {
					Toast.makeText(ThemeActivity.this, "Please Turn on Multi Window Service", Toast.LENGTH_SHORT).show();
				}
				finish();
				break;
			case R.id.theme1:
				if (MultiWindowService.isServiceRunning) {
					flagfortheme = 1;
					MultiWindowService.llMultiWindow.setBackgroundResource(R.drawable.overlay1);
				} else {
					Toast.makeText(ThemeActivity.this, "Please Turn on Multi Window Service", Toast.LENGTH_SHORT).show();
				}
				finish();
				break;
			case R.id.theme2:
				if (MultiWindowService.isServiceRunning) {
					flagfortheme = 2;
					MultiWindowService.llMultiWindow.setBackgroundResource(R.drawable.overlay2);
				} else {
					Toast.makeText(ThemeActivity.this, "Please Turn on Multi Window Service", Toast.LENGTH_SHORT).show();
				}
				finish();
				break;
			case R.id.theme3:
				if (MultiWindowService.isServiceRunning) {
					flagfortheme = 3;
					MultiWindowService.llMultiWindow.setBackgroundResource(R.drawable.overlay3);
				} else {
					Toast.makeText(ThemeActivity.this, "Please Turn on Multi Window Service", Toast.LENGTH_SHORT).show();
				}
				finish();
				break;
			case R.id.theme4:
				if (MultiWindowService.isServiceRunning) {
					flagfortheme = 4;
					MultiWindowService.llMultiWindow.setBackgroundResource(R.drawable.overlay4);
				} else {
					Toast.makeText(ThemeActivity.this, "Please Turn on Multi Window Service", Toast.LENGTH_SHORT).show();
				}
				finish();
				break;
			case R.id.theme5:
				if (MultiWindowService.isServiceRunning) {
					flagfortheme = 5;
					MultiWindowService.llMultiWindow.setBackgroundResource(R.drawable.overlay5);
				} else {
					Toast.makeText(ThemeActivity.this, "Please Turn on Multi Window Service", Toast.LENGTH_SHORT).show();
				}
				finish();
				break;
			case R.id.homescreen:
				// Signals the caller with RESULT_OK, as the back key does in TabActivity.
				setResult(RESULT_OK);
				finish();
				break;
		}
	}


	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}
}
