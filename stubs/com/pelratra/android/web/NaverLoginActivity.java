package com.pelratra.android.web;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.pelratra.android.R;

/**
 * Stands in for the Naver sign-in web screen, whose Naver login SDK isn't served by the registry:
 * it ends at once as cancelled, so the login screen takes it as an aborted Naver login.
 */
public class NaverLoginActivity extends Activity {

    public static void startForResult(Activity activity) {
        activity.startActivityForResult(new Intent(activity, NaverLoginActivity.class),
                activity.getResources().getInteger(R.integer.REQUEST_CODE_PICK_NAVER_LOGIN));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResult(RESULT_CANCELED);
        finish();
    }
}
