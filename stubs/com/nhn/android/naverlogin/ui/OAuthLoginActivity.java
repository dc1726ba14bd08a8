package com.nhn.android.naverlogin.ui;

import android.app.Activity;
import android.os.Bundle;

import com.nhn.android.naverlogin.OAuthLogin;

/**
 * Stand-in for the Naver login SDK's login screen. Naver can't be reached from it, so it records
 * an error, tells the kept handler that the login failed, and finishes.
 */
public class OAuthLoginActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Unlike the Naver SDK's screen, which signs the user in, this always fails.
        OAuthLogin.getInstance().failLogin(this, "server_unreachable", "Naver's login server can't be reached");
        finish();
    }
}
