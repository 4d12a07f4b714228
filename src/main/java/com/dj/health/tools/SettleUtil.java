/*
 * Tells whether any settlement entry carries medicine. It scans until the first entry whose isDrug
 * flag is "1" or "true" in any letter case, since Boolean.valueOf ignores case. A null or empty
 * list gives false. Example: flags "0", "TRUE" give true at the second entry.
 */
package com.dj.health.tools;

import com.dj.health.bean.SettleInfo;
import com.dj.health.utils.Util;

import java.util.List;

public class SettleUtil {

    public static boolean hasDrug(List<SettleInfo> settleInfos) {
        boolean hasDrug = false;

        if (!Util.isCollectionEmpty(settleInfos)) {
            int size = settleInfos.size();
            for(int i=0;i<size;i++) {
                SettleInfo settleInfo = settleInfos.get(i);
                // 是否有药: 1-有药
                String drug = settleInfo.isDrug;
                if ("1".equals(drug) || Boolean.valueOf(drug)) {
                    hasDrug = true;
                    break;
                }
            }
        }

        return hasDrug;
    }
}
