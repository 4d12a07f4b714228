package com.dj.health.tools.maintenance;

/**
 * 系统维护公告回调接口
 */
public interface MaintenanceNoticeCallback {
    /**
     * @param notInMaintenance 当前时间未到维护开始时间时为true
     */
    void onResult(boolean notInMaintenance);
}
