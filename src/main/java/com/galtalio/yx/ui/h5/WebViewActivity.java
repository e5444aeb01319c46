/*
 * Loads the url passed in the intent into a WebView and puts each finished page's title in the
 * title text. initView turns on JavaScript, installs the client that updates the title and routes
 * the toolbar arrow, and only then loads the url. onDestroy tears the WebView down before the
 * activity itself goes.
 */
package com.galtalio.yx.ui.h5;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import butterknife.Bind;

import com.jaydenxiao.common.base.BaseActivity;
import com.galtalio.yx.R;

/**
 * Shows the web page of a banner (type 5). Links open in the same view; back goes back through
 * the page history first.
 */
public class WebViewActivity extends BaseActivity {

    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.web_tv_title)
    TextView web_tv_title;
    @Bind(R.id.web_view)
    WebView web_view;

    @Override
    public int getLayoutId() {
        return R.layout.activity_web_view;
    }

    @Override
    public void initPresenter() {

    }

    @Override
    public void initView() {
        setPagersMargin2(toolbar);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Sends the arrow through onBackPressed so that it steps back in the page history
                // the same way the back key does.
                onBackPressed();
            }
        });
        web_view.getSettings().setJavaScriptEnabled(true);
        web_view.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // getTitle may return null, which the TextView shows as empty text.
                web_tv_title.setText(view.getTitle());
            }
        });
        String url = getIntent().getStringExtra("url");
        // With no url the view stays blank and only the toolbar can be used.
        if (url != null) {
            web_view.loadUrl(url);
        }
    }

    @Override
    public void onBackPressed() {
        if (web_view.canGoBack()) {
            web_view.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        // Destroyed before super.onDestroy so the WebView's resources go with the activity; the
        // view must not be touched after this.
        web_view.destroy();
        super.onDestroy();
    }
}
