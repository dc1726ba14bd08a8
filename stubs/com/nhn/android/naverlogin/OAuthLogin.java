package com.nhn.android.naverlogin;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.nhn.android.naverlogin.ui.OAuthLoginActivity;

/**
 * Stand-in for the Naver login SDK's OAuthLogin; sign-in is not rebuilt. The tokens are kept in the
 * app's SharedPreferences, as an earlier login leaves them, and the last error beside them.
 */
public class OAuthLogin {

    public static final String PREFERENCES = "naver_oauth_login";
    public static final String ACCESS_TOKEN = "access_token";
    public static final String REFRESH_TOKEN = "refresh_token";
    private static final String LAST_ERROR_CODE = "last_error_code";
    private static final String LAST_ERROR_DESC = "last_error_desc";

    private static OAuthLogin instance;

    private String clientId;
    private String clientSecret;
    private String clientName;
    private OAuthLoginHandler loginHandler;

    public static synchronized OAuthLogin getInstance() {
        if (instance == null) {
            instance = new OAuthLogin();
        }
        return instance;
    }

    public void init(Context context, String clientId, String clientSecret, String clientName) {
        this.clientId = clientId;
        this.clientSecret = clientSecret;
        this.clientName = clientName;
    }

    public String getAccessToken(Context context) {
        return preferences(context).getString(ACCESS_TOKEN, "");
    }

    public String getRefreshToken(Context context) {
        return preferences(context).getString(REFRESH_TOKEN, "");
    }

    /** Gives the kept access token while a refresh token is kept; else "" and an error. */
    public String refreshAccessToken(Context context) {
        // Unlike the Naver SDK, which asks Naver's server for a new access token, this stub sends
        // no request and returns the kept access token unchanged.
        if (TextUtils.isEmpty(getRefreshToken(context))) {
            setLastError(context, "no_refresh_token", "No refresh token is kept");
            return "";
        }
        return getAccessToken(context);
    }

    public void startOauthLoginActivity(Activity activity, OAuthLoginHandler handler) {
        loginHandler = handler;
        activity.startActivity(new Intent(activity, OAuthLoginActivity.class));
    }

    /** Called by the login screen when the login can't be made: records why and tells the handler. */
    public void failLogin(Context context, String code, String description) {
        setLastError(context, code, description);
        if (loginHandler != null) {
            loginHandler.run(false);
        }
    }

    public void logout(Context context) {
        preferences(context).edit().remove(ACCESS_TOKEN).remove(REFRESH_TOKEN).apply();
    }

    public OAuthErrorCode getLastErrorCode(Context context) {
        return new OAuthErrorCode(preferences(context).getString(LAST_ERROR_CODE, "none"));
    }

    public String getLastErrorDesc(Context context) {
        return preferences(context).getString(LAST_ERROR_DESC, "");
    }

    private void setLastError(Context context, String code, String description) {
        preferences(context).edit().putString(LAST_ERROR_CODE, code).putString(LAST_ERROR_DESC, description).apply();
    }

    private static SharedPreferences preferences(Context context) {
        return context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
    }
}
