package com.ha.cjy.common.util.permission;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * Runtime permissions. A request adds a hidden fragment to the activity that asks the system and
 * hands the answer to the PermissionCallback, so the activity needs no result code of its own.
 */
public class PermissionsUtil {

    /**
     * True when the permission is NOT granted yet, i.e. it still has to be asked for.
     */
    public boolean checkPermission(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED;
    }

    public void requestPermissions(Activity activity, String permission, int requestCode, PermissionCallback callback) {
        requestPermissions(activity, requestCode, callback, permission);
    }

    public void requestPermission(Activity activity, String permission, int requestCode, PermissionCallback callback) {
        requestPermissions(activity, requestCode, callback, permission);
    }

    /**
     * Granted at once when nothing is missing. A context that is no activity cannot show the
     * system prompt, so the missing permissions are reported as refused.
     */
    public void requestPermissions(Context context, int requestCode, PermissionCallback callback, String... permissions) {
        List<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            if (checkPermission(context, permission)) {
                missing.add(permission);
            }
        }
        if (missing.isEmpty()) {
            callback.grantPermission(permissions);
            callback.isFinish(true);
        } else if (!(context instanceof Activity) || Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            callback.denyPermission(missing.toArray(new String[0]));
            callback.isFinish(false);
        } else {
            RequestFragment fragment = new RequestFragment();
            fragment.permissions = permissions;
            fragment.missing = missing.toArray(new String[0]);
            fragment.requestCode = requestCode;
            fragment.callback = callback;
            FragmentManager fm = ((Activity) context).getFragmentManager();
            fm.beginTransaction().add(fragment, "permission_request_" + requestCode).commitAllowingStateLoss();
        }
    }

    /**
     * Asks once it is attached and removes itself after the answer.
     */
    public static class RequestFragment extends Fragment {
        String[] permissions;
        String[] missing;
        int requestCode;
        PermissionCallback callback;

        @Override
        public void onCreate(android.os.Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            if (callback == null) {
                // Re-created by the system without its request: nothing to answer.
                getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            } else {
                requestPermissions(missing, requestCode);
            }
        }

        @Override
        public void onRequestPermissionsResult(int code, String[] asked, int[] grantResults) {
            if (code != requestCode || callback == null) {
                return;
            }
            List<String> denied = new ArrayList<>();
            boolean notRemind = false;
            for (int i = 0; i < asked.length; i++) {
                if (i >= grantResults.length || grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                    denied.add(asked[i]);
                    notRemind |= !shouldShowRequestPermissionRationale(asked[i]);
                }
            }
            if (asked.length == 0) {
                // The request was interrupted; nothing was answered.
                denied.addAll(java.util.Arrays.asList(missing));
            }
            if (denied.isEmpty()) {
                callback.grantPermission(permissions);
            } else if (notRemind) {
                callback.denyNotRemindPermission(denied.toArray(new String[0]));
            } else {
                callback.denyPermission(denied.toArray(new String[0]));
            }
            callback.isFinish(denied.isEmpty());
            callback = null;
            getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
        }
    }
}
