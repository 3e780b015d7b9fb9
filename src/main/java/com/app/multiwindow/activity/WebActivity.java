/*
 * Shows the page at Globals.privacyPolicy in the layout's WebView. The URL is read once in
 * onCreate, so any value stored there before the activity opens is the one that loads.
 */
package com.app.multiwindow.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.webkit.WebView;

import com.app.multiwindow.R;
import com.app.multiwindow.global.Globals;

/**
 * Shows the privacy policy page.
 */
public class WebActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web);
        WebView webView = findViewById(R.id.webView);
        webView.loadUrl(Globals.privacyPolicy);
    }
}
