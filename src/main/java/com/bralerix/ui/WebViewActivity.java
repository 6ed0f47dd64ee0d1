/*
 * Shows a web page inside the shared activity_page layout. createIntent packs a title and a URL as
 * extras; onCreate reads them back, puts the title on the toolbar, builds a WebView in code, adds
 * it to the page_content frame and loads the URL if there is one.
 */
package com.bralerix.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.ikeyboard.theme.sports.racing.car.R;

/** Shows the page at the "url" extra in a WebView, under the "title" extra. */
public class WebViewActivity extends AppCompatActivity {

    /**
     * The "title" and "url" keys must match the ones onCreate reads.
     */
    public static Intent createIntent(Context context, String title, String url) {
        return new Intent(context, WebViewActivity.class).putExtra("title", title).putExtra("url", url);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_page);
        Toolbar toolbar = findViewById(R.id.page_toolbar);
        toolbar.setTitle(getIntent().getStringExtra("title"));
        toolbar.setNavigationOnClickListener(v -> finish());
        // Built in code with default WebView settings and this activity as its context.
        WebView webView = new WebView(this);
        ((FrameLayout) findViewById(R.id.page_content)).addView(webView);
        String url = getIntent().getStringExtra("url");
        // Without a "url" extra the WebView stays blank.
        if (url != null) {
            webView.loadUrl(url);
        }
    }
}
