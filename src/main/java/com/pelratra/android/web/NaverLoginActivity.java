package com.pelratra.android.web;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.pelratra.android.R;

import java.util.UUID;

import di.ServiceLocator;
import settings.ApplicationSettings;

/**
 * Naver sign-in in a web view: Naver's sign-in page returns to CALLBACK_URL with the user's access
 * token, which the login screen reads from the result (NAVER_ACCESS_TOKEN_KEY) and hands to the
 * server. Naver's own page can't be had, so it is asked of the app's selected server. Leaving the
 * page (back), or its answer without a token, ends the sign-in as cancelled.
 */
public class NaverLoginActivity extends Activity {

    public static final String NAVER_ACCESS_TOKEN_KEY = "com.pelratra.android.web.WebViewLoginActivity.NAVER_ACCESS_TOKEN_KEY";
    private static final String CALLBACK_URL = "pelratra://naverLogin";

    /** Sent with the page's request and expected back with its answer, so that no other answer is taken. */
    private String state;

    public static void startForResult(Activity activity) {
        activity.startActivityForResult(new Intent(activity, NaverLoginActivity.class),
                activity.getResources().getInteger(R.integer.REQUEST_CODE_PICK_NAVER_LOGIN));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        state = UUID.randomUUID().toString();
        WebView webView = new WebView(this);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (!url.startsWith(CALLBACK_URL)) return false;
                Uri answer = Uri.parse(url);
                String token = answer.getQueryParameter("access_token");
                if (token != null && state.equals(answer.getQueryParameter("state"))) {
                    setResult(RESULT_OK, new Intent().putExtra(NAVER_ACCESS_TOKEN_KEY, token));
                }
                finish();
                return true;
            }
        });
        setContentView(webView);
        String page = ServiceLocator.get(ApplicationSettings.class).getServerUrl("/naver/oauth2.0/authorize?redirect_uri="
                + Uri.encode(CALLBACK_URL) + "&state=" + state);
        if (page != null) webView.loadUrl(page);
    }
}
