package com.dj.health.bean.zndz;

/**
 * 症状
 */
public class ZndzSymptomInfo {
    public String name;//症状名称
}
