/*
 * Forwards a broadcast to the activity given at construction. It calls setNetworkdetail on a
 * SplashActivity or TabActivity and ignores SkipActivity, ExitActivity and any other context.
 */
package com.app.multiwindow.parser;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.WakefulBroadcastReceiver;

import com.app.multiwindow.activity.ExitActivity;
import com.app.multiwindow.activity.SkipActivity;
import com.app.multiwindow.activity.SplashActivity;
import com.app.multiwindow.activity.TabActivity;

public class NetworkChangeReceiver extends WakefulBroadcastReceiver
{
	Context context;
	public NetworkChangeReceiver(Context _context) 
	{
		this.context = _context;
	}

	/**
	 * Leaves the stored context null, so onReceive then matches no branch and does nothing.
	 */
	public NetworkChangeReceiver() 
	{
		
	}

	@Override
	public void onReceive(Context context, Intent intent)
	{
		if (this.context instanceof SkipActivity || this.context instanceof ExitActivity) 
		{
			
		}
		else
		{
			if (this.context instanceof SplashActivity)
			{
				((SplashActivity) this.context).setNetworkdetail();
			}
			else if (this.context instanceof TabActivity)
			{
				((TabActivity) this.context).setNetworkdetail();
			}
		}
	}
}
