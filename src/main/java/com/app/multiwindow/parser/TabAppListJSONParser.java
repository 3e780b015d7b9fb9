/*
 * Downloads the tab layout for the app with Volley and turns it into a three-level tree: tabs,
 * each holding categories, each holding apps. SelectAllTabApps caches the raw response, checks its
 * status flag, and passes the "data" array to SetTabListPropertiesFromJSONArray, which calls
 * SetCategoryListPropertiesFromJSONArray, which in turn calls SetAppListPropertiesFromJSONArray.
 * Empty branches are pruned at each level, so a tab appears only if it has at least one category
 * with at least one app. The result, or null on failure, goes to the calling Context's
 * OnTabListReceived, so that Context must implement TabListListener.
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
import com.app.multiwindow.global.CategoryList;
import com.app.multiwindow.global.Globals;
import com.app.multiwindow.global.TabList;
import com.app.multiwindow.modal.AppList;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class TabAppListJSONParser
{
	TabListListener objTabListListener;
	/** Made on the first request and kept for the next ones, so its threads start only once. */
	static RequestQueue queue;
	public interface TabListListener 
	{
		public void OnTabListReceived(ArrayList<TabList> sectionArray);
	}

	/**
	 * Builds one AppList per element from "application_name", "application_link" and "icon_link";
	 * a single element missing any of them makes the whole result null.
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
	
	/**
	 * Reads the category fields, then keeps a category only when its "app_data" yields a non-empty
	 * app list. A missing category field makes the whole result null, while a bad app_data array
	 * drops only that one category, because a null app list is simply skipped.
	 */
	public ArrayList<CategoryList> SetCategoryListPropertiesFromJSONArray(JSONArray jsonarray) 
	{
		int i = 0;
		ArrayList<CategoryList> arrayCategoryList = new ArrayList<CategoryList>();
		CategoryList objCategoryList;
		try
		{
			for (i = 0; i < jsonarray.length(); i++) 
			{
				objCategoryList = new CategoryList();
				objCategoryList.setTab_id(jsonarray.getJSONObject(i).getString("tab_id"));
				objCategoryList.setTabcategory_id(jsonarray.getJSONObject(i).getString("tabcategory_id"));
				objCategoryList.setTabcategory_name(jsonarray.getJSONObject(i).getString("tabcategory_name"));
				objCategoryList.setOrientation(jsonarray.getJSONObject(i).getString("orientation"));
				// opt gives null for an absent key, and JSONObject.NULL, whose text is "null", for
				// an explicit JSON null; both cases, and an empty string, skip the category
				// without throwing.
				if (jsonarray.getJSONObject(i).opt("app_data") != null && !jsonarray.getJSONObject(i).get("app_data").toString().equals("null") && !jsonarray.getJSONObject(i).get("app_data").toString().equals("")) 
				{
					ArrayList<AppList> appList = SetAppListPropertiesFromJSONArray(jsonarray.getJSONObject(i).getJSONArray("app_data"));
					if ((appList  != null) && (appList.size() > 0)) 
					{
						objCategoryList.setApp_data(appList);
						arrayCategoryList.add(objCategoryList);
					}
				}
			}
			return arrayCategoryList;
		}
		catch (Exception e)
		{
			return null;
		}
	}
	
	/**
	 * Same pattern one level up: a tab needs all six string fields and a non-empty category list.
	 * Example: if every category of a tab has empty "app_data", catList is empty and that tab is
	 * left out, while a tab missing "banner_image" makes the method return null for all tabs.
	 */
	public ArrayList<TabList> SetTabListPropertiesFromJSONArray(JSONArray jsonarray) 
	{
		int i = 0;
		ArrayList<TabList> arrayTabList = new ArrayList<TabList>();
		TabList objTabList;
		try
		{
			for (i = 0; i < jsonarray.length(); i++) 
			{
				objTabList = new TabList();
				objTabList.setTab_id(jsonarray.getJSONObject(i).getString("tab_id"));//tab_id
				objTabList.setTab_name(jsonarray.getJSONObject(i).getString("tab_name"));//tab_name
				objTabList.setStatus(jsonarray.getJSONObject(i).getString("status"));//status
				objTabList.setBanner_package(jsonarray.getJSONObject(i).getString("banner_package"));//banner_package
				objTabList.setBanner_app_name(jsonarray.getJSONObject(i).getString("banner_app_name"));//banner_app_name
				objTabList.setBanner_image(jsonarray.getJSONObject(i).getString("banner_image"));//banner_image
				if (jsonarray.getJSONObject(i).opt("categories") != null && !jsonarray.getJSONObject(i).get("categories").toString().equals("null") && !jsonarray.getJSONObject(i).get("categories").toString().equals("")) 
				{
					ArrayList<CategoryList> catList = SetCategoryListPropertiesFromJSONArray(jsonarray.getJSONObject(i).getJSONArray("categories"));
					if ((catList  != null) && (catList.size() > 0)) 
					{
						objTabList.setCategories(catList);
						arrayTabList.add(objTabList);
					}
				}
			}
			return arrayTabList;
		}
		catch (Exception e)
		{
			return null;
		}
	}
	
	public void SelectAllTabApps(final Context context) 
	{
		try
		{
			if (queue == null)
				queue = Volley.newRequestQueue(context);
			// Unlike in AppListJSONParser, the app id is appended directly to strURLTab with no
			// separator.
			String getAppURL = Globals.strURLTab+Globals.APP_ID;

			JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET,
					getAppURL,new JSONObject(),
					new Response.Listener<JSONObject>() {
						@Override
						public void onResponse(JSONObject jObj) {
							try {
								Log.e("reponse v tab",jObj.toString());
								// Caching happens before the status check, so even a response
								// whose status is not "true" replaces the stored tab JSON.
								Globals.setPrefString(context, Globals.TAB_JSON, jObj.toString());
								JSONArray jsonArray = null;
								// getString also turns a boolean true into "true", so either a
								// string or a boolean status passes; a missing "status" key throws
								// and lands in the catch.
								if (jObj != null && jObj.getString("status") != null && jObj.getString("status").equals("true")) {
									jsonArray = jObj.getJSONArray("data");
									if (jsonArray != null) {
										objTabListListener = (TabListListener) context;
										// A parse failure below returns null, so the listener can
										// receive null even when status is "true"; an empty list
										// means no tab survived pruning.
										objTabListListener.OnTabListReceived(SetTabListPropertiesFromJSONArray(jsonArray));
									}
								} else {
									objTabListListener = (TabListListener) context;
									objTabListListener.OnTabListReceived(null);
								}

							} catch (Exception e) {
								e.printStackTrace();
								objTabListListener = (TabListListener) context;
								objTabListListener.OnTabListReceived(null);
							}
						}
					},
					new Response.ErrorListener() {
						@Override
						public void onErrorResponse(VolleyError error)
						{
							// Network and HTTP errors end here, and the listener gets a null list.
							Log.e("Error", "Error: " + error.getMessage());
							objTabListListener = (TabListListener) context;
							objTabListListener.OnTabListReceived(null);
						}
					});
			queue.add(jsonObjectRequest);
		}
		catch (Exception e)
		{
			e.printStackTrace();
			objTabListListener = (TabListListener) context;
			objTabListListener.OnTabListReceived(null);
		}
	}
}
