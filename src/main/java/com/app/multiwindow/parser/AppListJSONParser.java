/*
 * Fetches a list of promoted apps from a remote JSON endpoint with Volley and hands the parsed
 * result to the calling Context, which must implement AppListListener. SelectAllApps and
 * SelectAllAppsExit build the same URL shape, cache the raw response in preferences under
 * different keys, and report to OnAppListReceived or OnAppListReceivedExit respectively. Both
 * share one static request queue and pass every entry through SetAppListPropertiesFromJSONArray.
 * On network errors and missing keys, the matching callback receives null rather than no callback
 * at all.
 */
package com.app.multiwindow.parser;

import android.content.Context;
import android.util.Log;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.app.multiwindow.global.Globals;
import com.app.multiwindow.global.PreferencesUtils;
import com.app.multiwindow.modal.AppList;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class AppListJSONParser
{
	AppListListener objAppListListener;
	private PreferencesUtils pref;
	/** Made on the first request and kept for the next ones, so its threads start only once. */
	static RequestQueue queue;
	/**
	 * Callbacks that the Context passed to SelectAllApps or SelectAllAppsExit must implement; a
	 * null list means the request or the parsing failed.
	 */
	public interface AppListListener 
	{
		public void OnAppListReceived(ArrayList<AppList> sectionArray);
		
		public void OnAppListReceivedExit(ArrayList<AppList> sectionArray);
	}

	/**
	 * Maps each element's "application_name", "application_link" and "icon_link" into an AppList,
	 * in array order. If any element lacks one of these keys, the whole result is null rather than
	 * a partial list: with three entries where only the third has no "icon_link", the first two
	 * are dropped too. An empty array gives an empty list, and a null array gives null.
	 */
	public ArrayList<AppList> SetAppListPropertiesFromJSONArray(JSONArray jsonarray) 
	{
		int i = 0;
		ArrayList<AppList> arrayAppList = new ArrayList<AppList>();
		AppList objAppList;
		try
		{
			for (i = 0; i < jsonarray.length(); i++) 
			{
				objAppList = new AppList();
				objAppList.setAppName(jsonarray.getJSONObject(i).getString("application_name"));//App_name
				objAppList.setAppUrl(jsonarray.getJSONObject(i).getString("application_link"));//App_url
				objAppList.setAppImage(jsonarray.getJSONObject(i).getString("icon_link"));//App_icon
				arrayAppList.add(objAppList);
			}
			return arrayAppList;
		}
		catch (Exception e)
		{
			return null;
		}
	}
	
	public void SelectAllApps(final Context context,String entry_ex) 
	{
		pref = PreferencesUtils.getInstance(context);
		try
		{
			if (queue == null)
				queue = Volley.newRequestQueue(context);
			// The URL is the base URL, then entry_ex, a slash and the app id, so entry_ex selects
			// the path segment of the endpoint.
			String getAppURL = Globals.strURL+entry_ex+"/"+Globals.APP_ID;

			JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET,
					getAppURL,new JSONObject(),
					new Response.Listener<JSONObject>() {
						@Override
						public void onResponse(JSONObject jObj) {
							try {
								JSONArray jsonArray = null;
								Log.e("reponse v splash",jObj.toString());

								// The raw body is cached before any field is read, so it is stored
								// even when the parsing below fails.
								pref.setPrefString("splash1_json",jObj.toString());

								if (jObj != null) {

									// Both links are required: if either key is missing, getString
									// throws and the listener receives null instead of a list.
									Globals.privacyPolicy = jObj.getString("privacy_link");
									Globals.accountLink = jObj.getString("ac_link");
									Log.i("v", "onResponse: " + Globals.privacyPolicy);
									// getJSONArray throws rather than returning null when "data"
									// is absent, so that case also ends in the catch below with a
									// null list.
									jsonArray = jObj.getJSONArray("data");
									if (jsonArray != null) {
										// This cast succeeds only if the context implements
										// AppListListener.
										objAppListListener = (AppListListener) context;
										objAppListListener.OnAppListReceived(SetAppListPropertiesFromJSONArray(jsonArray));
									}
								} else {
									objAppListListener = (AppListListener) context;
									objAppListListener.OnAppListReceived(null);
								}

							} catch (Exception e) {
								e.printStackTrace();
								objAppListListener = (AppListListener) context;
								objAppListListener.OnAppListReceived(null);
							}
						}
					},
					new Response.ErrorListener() {
						@Override
						public void onErrorResponse(VolleyError error)
						{
							// Network, timeout and HTTP errors arrive here, delivered on the main
							// thread like successful responses, and the listener gets null.
							Log.e("Error", "Error: " + error.getMessage());
							objAppListListener = (AppListListener) context;
							objAppListListener.OnAppListReceived(null);
						}
					});
			queue.add(jsonObjectRequest);
		}
		catch (Exception e)
		{
			// Reached only if building or queuing the request throws; the listener is then told at
			// once with null.
			e.printStackTrace();
			objAppListListener = (AppListListener) context;
			objAppListListener.OnAppListReceived(null);
		}
	}
	
	/**
	 * Same flow as SelectAllApps, except that it caches the body under "exit_json" only inside the
	 * non-null branch, skips the privacy and account links, and reports through
	 * OnAppListReceivedExit.
	 */
	public void SelectAllAppsExit(final Context context,String entry_ex)
	{
		pref = PreferencesUtils.getInstance(context);
		try
		{
			if (queue == null)
				queue = Volley.newRequestQueue(context);
			String getAppURL = Globals.strURL+entry_ex+"/"+Globals.APP_ID;

			JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET,
					getAppURL,new JSONObject(),
					new Response.Listener<JSONObject>() {
						@Override
						public void onResponse(JSONObject jObj) {
							try {
								JSONArray jsonArray = null;

								Log.e("reponse v exit",jObj.toString());

								if (jObj != null) {

									pref.setPrefString("exit_json", jObj.toString());

									jsonArray = jObj.getJSONArray("data");
									if (jsonArray != null) {
										objAppListListener = (AppListListener) context;
										objAppListListener.OnAppListReceivedExit(SetAppListPropertiesFromJSONArray(jsonArray));
									}

								} else {
									objAppListListener = (AppListListener) context;
									objAppListListener.OnAppListReceivedExit(null);
								}

							} catch (Exception e) {
								e.printStackTrace();
								objAppListListener = (AppListListener) context;
								objAppListListener.OnAppListReceivedExit(null);
							}
						}
					},
					new Response.ErrorListener() {
						@Override
						public void onErrorResponse(VolleyError error)
						{
							Log.e("Error", "Error: " + error.getMessage());
							objAppListListener = (AppListListener) context;
							objAppListListener.OnAppListReceivedExit(null);
						}
					});
			queue.add(jsonObjectRequest);
		}
		catch (Exception e)
		{
			e.printStackTrace();
			objAppListListener = (AppListListener) context;
			objAppListListener.OnAppListReceivedExit(null);
		}
	}
}
