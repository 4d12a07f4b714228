/*
 * Contract for duplicate filtering: isMsgFilterEd returns true when the key has already been seen.
 */
package com.dj.health.tools.im;

/**
 * 这里对消息进行过滤功能
 */
public interface IMsgFilterModel {

    boolean isMsgFilterEd(String key);
}
