package com.nhn.android.naverlogin;

/**
 * Stand-in for the Naver login SDK's OAuthLoginHandler: told whether a login succeeded.
 */
public abstract class OAuthLoginHandler {

    public abstract void run(boolean success);
}
