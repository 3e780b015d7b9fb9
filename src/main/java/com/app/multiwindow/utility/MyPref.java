/*
 * Reads window settings from the private preference file "Multi Window", returning 0 for the theme
 * and 2 for the bar speed when nothing has been stored.
 */
package com.app.multiwindow.utility;

import android.content.Context;
import android.content.SharedPreferences;

public class MyPref {

	private Context context;
	private SharedPreferences sharedPreferences;
	int windowTheme;
	int barSpeed;

	public MyPref(Context context) {
		this.context = context;
		sharedPreferences = this.context.getSharedPreferences("Multi Window",
				Context.MODE_PRIVATE);
	}

	public int getWindowTheme() {
		return sharedPreferences.getInt("windowTheme", 0);
	}

	public int getBarSpeed() {
		return sharedPreferences.getInt("barSpeed", 2);
	}

}
