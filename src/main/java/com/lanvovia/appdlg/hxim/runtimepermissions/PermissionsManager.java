/*
 * Checks Android runtime permissions and requests the missing ones through a headless support
 * Fragment that receives the result itself. requestPermissionsIfNecessaryForResult drops already
 * granted permissions, answers onGranted at once when none are missing, and otherwise finds or
 * adds the tagged RequestFragment and hands it the missing list with the callback. The fragment
 * holds that callback as its one pending action and clears it before reporting, so each answered
 * request reaches its action once.
 */
package com.lanvovia.appdlg.hxim.runtimepermissions;

import android.content.Context;
import android.content.pm.PackageManager;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * 运行时权限：检查、申请。申请结果由一个不显示的Fragment收到，页面无需转发onRequestPermissionsResult
 */
public class PermissionsManager {
    private static final String FRAGMENT_TAG = "PermissionsManager";
    /**
     * Created lazily by the synchronized getInstance.
     */
    private static PermissionsManager instance;

    private PermissionsManager() {
    }

    public static synchronized PermissionsManager getInstance() {
        if (instance == null) {
            instance = new PermissionsManager();
        }
        return instance;
    }

    /**
     * Stops at the first permission not granted; an empty array returns true.
     */
    public boolean hasAllPermissions(Context context, String[] permissions) {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /**
     * 已有全部权限时直接onGranted，否则只申请缺少的权限，结果回调action
     */
    public void requestPermissionsIfNecessaryForResult(FragmentActivity activity, String[] permissions, PermissionsResultAction action) {
        List<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        if (missing.isEmpty()) {
            action.onGranted();
            return;
        }
        FragmentManager manager = activity.getSupportFragmentManager();
        // Looking the fragment up by tag keeps one headless fragment per activity across repeated
        // requests.
        RequestFragment fragment = (RequestFragment) manager.findFragmentByTag(FRAGMENT_TAG);
        if (fragment == null) {
            fragment = new RequestFragment();
            // commitNow attaches the fragment before request is called on the next line, since a
            // fragment must be attached to request permissions; allowing state loss lets this run
            // after the activity saved its state.
            manager.beginTransaction().add(fragment, FRAGMENT_TAG).commitNowAllowingStateLoss();
        }
        fragment.request(missing.toArray(new String[missing.size()]), action);
    }

    public static class RequestFragment extends Fragment {
        private static final int REQUEST_CODE = 0x5e;
        private PermissionsResultAction pending;

        void request(String[] permissions, PermissionsResultAction action) {
            // A new request replaces any callback still waiting, so the earlier caller then gets
            // no answer.
            pending = action;
            requestPermissions(permissions, REQUEST_CODE);
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
            if (requestCode != REQUEST_CODE || pending == null) {
                return;
            }
            PermissionsResultAction action = pending;
            // Cleared before calling out, so an action that starts another request installs a
            // fresh pending callback instead of having it wiped here.
            pending = null;
            // 申请被取消或中断时结果为空，没有任何权限被允许
            if (grantResults.length == 0) {
                action.onDenied(null);
                return;
            }
            // Example: permissions {CAMERA, RECORD_AUDIO} with results {GRANTED, DENIED} calls
            // onDenied(RECORD_AUDIO); only the first denied permission is reported.
            for (int i = 0; i < permissions.length; i++) {
                if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                    action.onDenied(permissions[i]);
                    return;
                }
            }
            action.onGranted();
        }
    }
}
