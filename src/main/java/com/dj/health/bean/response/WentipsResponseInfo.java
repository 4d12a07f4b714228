package com.dj.health.bean.response;

/**
 * A terms page (privacy policy or service agreement): its title and the address of its text.
 */
public class WentipsResponseInfo {
    private String title;//标题
    private String tips;//内容地址

    public String getTitle() {
        return title;
    }

    public String getTips() {
        return tips;
    }
}
