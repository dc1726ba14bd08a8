/*
 * Runs a Naver OAuth login for a Unity game and hands the user's profile back to Unity as JSON.
 * Init stores the context, the credentials and a reusable InputSource. NaverLogin then initialises
 * the SDK, and either refreshes a stored refresh token on a background task or opens the login
 * screen. After a successful login, RequestApiTask fetches the profile XML with the access token
 * away from the main thread, keeps the body in the static result field and parses it in
 * onPostExecute. Unity's SetUserDataObj object receives either SetUserDataInfo with the profile or
 * SetLoginError with "error".
 */
package com.jalrorio.naverlogin;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.nhn.android.naverlogin.OAuthLogin;
import com.nhn.android.naverlogin.OAuthLoginHandler;
import com.nhn.android.naverlogin.connection.NetworkState;
import com.nhn.android.naverlogin.ui.OAuthLoginActivity;
import com.unity3d.player.UnityPlayer;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.StringReader;
import java.net.HttpURLConnection;
import java.net.URL;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.json.JSONObject;
import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

public class Main {



    /**
     * Carries data from doInBackground to onPostExecute: it holds the raw response body, or null
     * when the request threw.
     */
    private static String result;
    /**
     * Created once in Init and given a new reader each time a profile is parsed.
     */
    private static InputSource mInputSource;
    private static Context mContext;
    
    // The system property naver.profile.url points the profile request elsewhere, such as a local stand-in.
    private static String GET_USER_INFO = System.getProperty("naver.profile.url", "https://apis.naver.com/nidlogin/nid/getUserProfile.xml");


    //로그인 모듈 (naver)
    private static OAuthLogin mOAuthLoginInstance;
    /**
     * Init stores these, and every NaverLogin call passes them to the SDK's init again.
     */
    private static String mClientID;
    private static String mClientSecret;
    private static String mClientName;


    /**
     * Must run before NaverLogin, NaverLogOut or any profile parse. The context is later cast to
     * Activity, so it has to be one.
     */
    public static void Init(Context context, String clientId, String clientSecret, String clientName)
    {
        mInputSource = new InputSource();

        mOAuthLoginInstance = OAuthLogin.getInstance();

        mContext = context;

        mClientID = clientId;
        mClientSecret = clientSecret;
        mClientName = clientName;

    }


    /**
     * Shared callback for the login screen and the refresh path. Success starts the profile
     * request; failure sends SetLoginError to Unity.
     */
    private static OAuthLoginHandler mOAuthLoginHandler = new OAuthLoginHandler() {
        @Override
        public void run(boolean success) {
            if (success) {
                new RequestApiTask().execute();
            } else {
                String errorCode = mOAuthLoginInstance.getLastErrorCode(mContext).getCode();
                String errorDesc = mOAuthLoginInstance.getLastErrorDesc(mContext);
                UnityPlayer.UnitySendMessage("SetUserDataObj", "SetLoginError", "error");
            }
        }
    };

    /**
     * The Integer type parameters carry nothing. doInBackground returns null and passes its
     * outcome only through the static result field.
     */
    private static class RequestApiTask extends AsyncTask<Integer, Integer, Integer> {
        @Override
        protected void onPreExecute() {
        }

        @Override
        protected Integer doInBackground(Integer... params) {
            String accessToken = mOAuthLoginInstance.getAccessToken(mContext);
            String tokenType = "Bearer";

            HttpURLConnection con = null;
            try {
                URL url = new URL(GET_USER_INFO);
                con = (HttpURLConnection) url.openConnection();
                con.setRequestMethod("GET");
                con.setRequestProperty("Authorization", tokenType + " " + accessToken);
                int responseCode = con.getResponseCode();
                BufferedReader br;

                // A non-200 answer is read from the error stream and stored the same way, so the
                // parse step decides whether it contains any profile fields.
                if (responseCode == HttpURLConnection.HTTP_OK) {
                    br = new BufferedReader(new InputStreamReader(con.getInputStream()));
                } else {
                    br = new BufferedReader(new InputStreamReader(con.getErrorStream()));
                }

                String inputLine;
                // Lines are joined with no separator, so line breaks inside the body are dropped
                // before parsing.
                StringBuffer res = new StringBuffer();
                while ((inputLine = br.readLine()) != null) {
                    res.append(inputLine);
                }
                br.close();

                Log.d("Unity", "NaverLoginR - " + res.toString());
                result = res.toString();
            } catch (Exception e) {
                Log.d("Unity", "NaverLoginE -" + e);
                System.out.println(e);
                // No answer: an earlier login's profile must not be parsed and sent as this one's.
                result = null;
            } finally {
                // Closes the connection's stream too when reading stopped partway.
                if (con != null) {
                    con.disconnect();
                }
            }

            return null;
        }

        @Override
        protected void onPostExecute(Integer integer) {
            try {
                // Runs on the main thread after doInBackground. Any exception here is reported to
                // Unity as SetLoginError, including the one new StringReader throws when result is
                // null.
                DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
                // Refuse DTDs where the parser supports it, so external entities are never resolved
                try {
                    dbf.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
                } catch (ParserConfigurationException ignored) {
                }
                dbf.setExpandEntityReferences(false);
                DocumentBuilder db = dbf.newDocumentBuilder();
                mInputSource.setCharacterStream(new StringReader(result));
                Document doc = db.parse(mInputSource);
                Node root = doc.getDocumentElement();
                String Email = null;
                String ProfileImage = null;
                String NickName = null;
                String Gender = null;
                // Searches two levels below the root: for each child of the root, it scans that
                // child's children for the four tag names. A profile shaped as root > response >
                // email is therefore found, and a later match overwrites an earlier one.
                if (root.hasChildNodes()) {
                    for (int i = 0; i < root.getChildNodes().getLength(); i++) {

                        NodeList children = root.getChildNodes().item(i).getChildNodes();
                        if (children.getLength() > 0) {


                            for (int j = 0; j < children.getLength(); j++) {
                                if (children.item(j).getNodeName().equals("email"))
                                    Email = children.item(j).getTextContent();
                                if (children.item(j).getNodeName().equals("profile_image"))
                                    ProfileImage = children.item(j).getTextContent();
                                if (children.item(j).getNodeName().equals("nickname"))
                                    NickName = children.item(j).getTextContent();
                                if (children.item(j).getNodeName().equals("gender"))
                                    Gender = children.item(j).getTextContent();
                            }
                        }
                    }
                }

                // A tag that was never found leaves its value null, and put with a null value
                // leaves that key out, so Unity can receive JSON without the field. The loginType
                // value is always "4".
                JSONObject json = new JSONObject();
                json.put("emailAddress", Email);
                json.put("profileUrl", ProfileImage);
                json.put("nickName", NickName);
                json.put("sex", Gender);
                json.put("loginType", "4");

                UnityPlayer.UnitySendMessage("SetUserDataObj", "SetUserDataInfo", json.toString());

            } catch (Exception e) {
                UnityPlayer.UnitySendMessage("SetUserDataObj", "SetLoginError", "error");
                e.printStackTrace();

            }
        }
    }

    /**
     * Refreshes the access token from the stored refresh token away from the main thread. An empty
     * result opens the SDK's login activity; any other result continues as a successful login
     * through the shared handler.
     */
    private static class OAuthLoginTask extends AsyncTask<Void, Void, String> {
        private Context _context;

        OAuthLoginTask(Context context) {
            _context = context;
        }

        @Override
        protected void onPreExecute() {
        }

        @Override
        protected String doInBackground(Void... params) {
            return mOAuthLoginInstance.refreshAccessToken(_context);
        }

        @Override
        protected void onPostExecute(String res) {
            if (TextUtils.isEmpty(res)) {
                Intent intent = new Intent(mContext, OAuthLoginActivity.class);
                mContext.startActivity(intent);
            } else {
                mOAuthLoginHandler.run(true);
            }
        }
    }


    /**
     * The return value of checkConnectivity selects the normal path. The retry listener opens the
     * login screen with the handler argument when its result is ok. On the normal path, a stored
     * refresh token starts the refresh task; otherwise the login screen opens with
     * mOAuthLoginHandler, whichever handler was passed in.
     */
    public static void startOauthLoginActivity(final Activity activity, final OAuthLoginHandler handler) {
        if (NetworkState.checkConnectivity(activity, true, new NetworkState.RetryListener() {
            @Override
            public void onResult(boolean ok) {
                if (ok) {
                    mOAuthLoginInstance.startOauthLoginActivity(activity, handler);
                }
            }
        })) {
            if (!TextUtils.isEmpty(mOAuthLoginInstance.getRefreshToken(activity)))
                new OAuthLoginTask(activity).execute();
            else
                mOAuthLoginInstance.startOauthLoginActivity((Activity) mContext, mOAuthLoginHandler);
        }
    }


    /**
     * Calls the SDK's init again on every login, using the credentials saved by Init, then starts
     * the flow with the shared handler.
     */
    public static void NaverLogin()
    {
        mOAuthLoginInstance.init(mContext, mClientID, mClientSecret, mClientName);
		startOauthLoginActivity((Activity) mContext, mOAuthLoginHandler);
    }

    /**
     * Clears the SDK's login state for mContext; no message is sent to Unity.
     */
    public static void NaverLogOut()
    {
        mOAuthLoginInstance.logout(mContext);
    }

    public void showMessage(String message) {
        Toast.makeText(mContext, message, Toast.LENGTH_SHORT).show();
    }

}
