/*
 * Bridges a Unity game to Android's runtime permission flow for READ_PHONE_STATE, reporting
 * results back by sending "GRANT" or "NOTGRANT" strings to the Unity object SetUserDataObj. Init
 * must run first: it stores the context and a headless fragment in static fields that every later
 * call relies on. RequestPermission either answers at once or asks the system through that
 * fragment, whose onRequestPermissionsResult receives the answer. A denial that the system will no
 * longer prompt for leads to an explanatory dialog, whose positive button opens the app's settings
 * page. onActivityResult then re-checks the permission when the user returns.
 */
package com.jalrorio.android_native;

import android.annotation.SuppressLint;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;

import androidx.core.app.ActivityCompat;

import com.unity3d.player.UnityPlayer;

public class PC_AN_Main extends Fragment implements PC_AN_DialogFragment.Listener
{
    public static final String TAG = "PC_AN_Main";

    /**
     * Request codes let the fragment's callbacks tell the permission prompt apart from the return
     * from the settings screen.
     */
    private static final int REQUEST_CODE_ASK_PHONE_STATE_PERMISSIONS = 1003;
    private static final int REQUEST_CODE_READ_PHONE_STATE_SETTING = 1004;

    /**
     * Shared by the static entry points called from Unity; both are null until Init runs.
     */
    private static PC_AN_Main mInstance;
    private static Context mContext;

    public static void Init(Context context)
    {
        mInstance = new PC_AN_Main();
        mContext = context;

        // The fragment is added only so it can issue permission and activity requests and receive
        // their callbacks; commit() schedules the add rather than performing it immediately.
        UnityPlayer.currentActivity.getFragmentManager().beginTransaction().add(mInstance, TAG).commit();

        // Runtime permissions exist only from API 23 (M); below that the install-time grant
        // counts, so GRANT is reported.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
        {
            if(
                    ActivityCompat.checkSelfPermission(mContext, android.Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED
            )
            {
                // Init reports to InitPermissionGranted, whereas the request and result paths
                // report to SetPermissionGranted.
                UnityPlayer.UnitySendMessage("SetUserDataObj", "InitPermissionGranted", "GRANT");
            }
            else
            {
                UnityPlayer.UnitySendMessage("SetUserDataObj", "InitPermissionGranted", "NOTGRANT");
            }
        }
        // 마시멜로 미만 버전은 동의하는 모습을 보이지 않아도 된다.
        else
        {
            UnityPlayer.UnitySendMessage("SetUserDataObj", "InitPermissionGranted", "GRANT");
        }
    }

    public static void RequestPermission()
    {
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
        {
            // 만약 유저가 동의 했던 적이 있다던가 동의상태라면 그냥 GRANT 반환
            if(
                    ActivityCompat.checkSelfPermission(mContext, android.Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED
            )
            {
                UnityPlayer.UnitySendMessage("SetUserDataObj", "SetPermissionGranted", "GRANT");
            }
            // 동의 이력이 하나도 없다면..물어보도록 한다.
            else
            {
                // The answer arrives asynchronously in onRequestPermissionsResult with code 1003,
                // not here.
                mInstance.requestPermissions(new String[] { android.Manifest.permission.READ_PHONE_STATE }, REQUEST_CODE_ASK_PHONE_STATE_PERMISSIONS);
            }
        }
        // 마시멜로 미만 버전은 동의하는 모습을 보이지 않아도 된다.
        else
        {
            UnityPlayer.UnitySendMessage("SetUserDataObj", "SetPermissionGranted", "GRANT");
        }
    }

    @SuppressLint("NewApi")
    @Override
    public void onRequestPermissionsResult(
            int requestCode,
            String permissions[],
            int[] grantResults
    )
    {
        switch(requestCode)
        {
            case REQUEST_CODE_ASK_PHONE_STATE_PERMISSIONS:
            {
                // An interrupted request comes back with empty arrays: no answer, so nothing is sent.
                if(grantResults.length == 0)
                {
                    break;
                }
                if(grantResults[0] == PackageManager.PERMISSION_GRANTED)
                {
                    UnityPlayer.UnitySendMessage("SetUserDataObj", "SetPermissionGranted", "GRANT");
                }
                else
                {
                    // After a denial, false here means the system will not show the prompt again
                    // (for example "don't ask again" was chosen), so the settings screen is the
                    // only route left; when true, nothing is sent and Unity can ask again later.
                    boolean showRationale = ActivityCompat.shouldShowRequestPermissionRationale
                            (
                                getActivity(),
                                android.Manifest.permission.READ_PHONE_STATE
                            );

                    if(!showRationale)
                    {
                        mInstance.dialogShow();
                    }
                }
                break;
            }
            default:
            {
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                break;
            }
        }
    }

    @Override public void onActivityResult(
            int requestCode,
            int resultCode,
            Intent data
    )
    {
        switch(requestCode)
        {
            case REQUEST_CODE_READ_PHONE_STATE_SETTING:
            {
                // Only a GRANT is ever sent from here; if the user comes back without enabling the
                // permission, Unity receives no message.
                if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
                {
                    if (
                            ActivityCompat.checkSelfPermission(mContext, android.Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED
                    )
                    {
                        UnityPlayer.UnitySendMessage("SetUserDataObj", "SetPermissionGranted", "GRANT");
                    }
                }
                break;
            }
            default:
            {
                break;
            }
        }
    }

    /**
     * Kept as fields so dialogDidFinishWithResult can compare the pressed button against the
     * positive label set in dialogShow.
     */
    String message;
    String title;
    String positiveButtonTitle;
    String negativeButtonTitle;
    void dialogShow()
    {
        title = "포커 마스터";
        message = "플레이 중 걸려오는 전화를 받거나 \n기존의 플레이 정보 유지를 위해서는 \n전화 권한 동의가 필요합니다.\n('애플리케이션 정보'->권한->전화) \n\n* 아니오를 선택하시면 메뉴로 돌아갑니다.";
        positiveButtonTitle = "예";
        negativeButtonTitle = "아니오";

        PC_AN_DialogFragment.newInstance(title, message, positiveButtonTitle, negativeButtonTitle).show(getFragmentManager(), title);
    }

    @Override
    public void dialogDidFinishWithResult(PC_AN_DialogFragment dialog, String buttonTitle)
    {
        // Any other button, including the negative one, sends nothing back to Unity.
        if(buttonTitle == positiveButtonTitle)
        {
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
            {
                if(ActivityCompat.checkSelfPermission(mContext, android.Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED)
                {
                    UnityPlayer.UnitySendMessage("SetUserDataObj", "SetPermissionGranted", "GRANT");
                }
                else
                {
                    Intent intent = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                    // The "package:" URI opens this app's own details page, where the user can
                    // enable the phone permission; the return is handled in onActivityResult with
                    // code 1004.
                    intent.setData(Uri.parse("package:" + mInstance.getActivity().getPackageName()));
                    startActivityForResult(intent, REQUEST_CODE_READ_PHONE_STATE_SETTING);
                }
            }
        }
    }
}
