/*
 * Shows one web page in a WebView, chosen by the launching Intent's action, with a progress bar
 * that hides once loading reaches 100. onCreate finds the views, reads the action, then loads the
 * page. It then sets the progress client and hands the back bar an ExplainCloseListener.
 */
package com.obverix.bangbangapp;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

public class ExplainActivity extends BaseActivity {

    private LinearLayout backLayout;
    private TextView titleTip;
    private WebView webView;
    private ProgressBar progressBar;

    private String action;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_explain);

        initViews();
        readAction();
        loadPage();
    }

    private void initViews() {
        titleTip = (TextView) findViewById(R.id.tv_title_tip);
        backLayout = (LinearLayout) findViewById(R.id.ly_title_back);
        webView = (WebView) findViewById(R.id.wv_ex);
        progressBar = (ProgressBar) findViewById(R.id.pb_loading);

        // 设置JavaScript可用，运行JavaScript脚本
        webView.getSettings().setJavaScriptEnabled(true);
    }

    private void readAction() {
        Intent intent = getIntent();
        // The caller must set an action, because loadPage calls equals on it directly.
        action = intent.getAction();
    }

    private void loadPage() {
        // 分别加载注册协议，关于我们，说明
        if (action.equals("register")) {
            titleTip.setText("注册协议");
            webView.loadUrl("http://www.company.example/about/protocol.html");
        } else if (action.equals("about")) {
            titleTip.setText("关于我们");
            webView.loadUrl("http://www.company.example/about/index.html");
        } else if (action.equals("DESCRIPTION")) {
            titleTip.setText("说明");
            webView.loadUrl("http://www.company.example/about/privacy.html");
        }

        webView.setWebChromeClient(new ProgressChromeClient());// 给WebView设置一个setWebChromeClient

        backLayout.setOnClickListener(new ExplainCloseListener(this));
    }

    private class ProgressChromeClient extends WebChromeClient {
        @Override
        public void onProgressChanged(WebView view, int progress) {
            progressBar.setProgress(progress);
            // At 100 the bar is hidden, and nothing here shows it again.
            if (progress == 100) {
                progressBar.setVisibility(View.GONE);
            }
            super.onProgressChanged(view, progress);
        }
    }
}
