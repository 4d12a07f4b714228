/*
 * Keeps a custom attachment's data object as JSON text in content and parses it back into an
 * object when packed. packData returns null if content is not valid JSON.
 */
package com.dj.health.tools.im.yx.extension;

import com.alibaba.fastjson.JSONObject;

/**
 * 默认自定义消息附件实现
 */
public class DefaultCustomAttachment extends CustomAttachment{

    public String content;

    @Override
    protected void parseData(JSONObject data) {
        content = data.toJSONString();
    }

    @Override
    protected JSONObject packData() {
        try {
            return JSONObject.parseObject(content);
        }catch (Exception e){
            e.printStackTrace();
        }
        return null;
    }

    public String getContent() {
        return content;
    }
}
