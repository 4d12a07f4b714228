/*
 * Returns a default avatar drawable: empty or unrecognised sex values get the unknown avatar, and
 * both recognised values get the male drawable.
 */
package com.dj.health.tools;

import com.dj.health.R;
import com.dj.health.utils.StringUtil;

public class AvatarUtil {
    public static int getDefaultAvatar(String sex){
        if(StringUtil.isEmpty(sex) || (!"男".equals(sex) && !"女".equals(sex))){
            return R.drawable.unknow_avatar;
        }else{
            return R.drawable.male;
        }
    }
}
