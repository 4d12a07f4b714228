package com.ha.cjy.common.util.permission;

import android.support.annotation.NonNull;

/**
 * Told how a PermissionsUtil request ended.
 */
public interface PermissionCallback {

    /**
     * Every asked permission is granted.
     */
    void grantPermission(@NonNull String[] permissions);

    /**
     * These were refused; asking again may show the system prompt.
     */
    void denyPermission(@NonNull String[] permissions);

    /**
     * These were refused with "don't ask again"; only the app settings can grant them now.
     */
    void denyNotRemindPermission(@NonNull String[] permissions);

    /**
     * Called last, true when every permission is granted.
     */
    void isFinish(boolean isFinish);
}
