/*
 * Holds the result of a version check; UpdateView reads its fields to set its title, content list,
 * cancellability and download file name.
 */
package com.ha.cjy.common.ui.update;

import java.util.List;

/** 版本检查的结果（/api/app/update） */
public class UpdateVersionResultInfo {
    public int versionCode;
    public String versionName;
    /** apk 下载地址 */
    public String downloadUrl;
    /** 更新内容，一条一行 */
    public List<String> content;
    /** 强制更新：不能关闭更新框 */
    public boolean isForce;
}
