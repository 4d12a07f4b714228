/*
 * Declares two listener methods: onCallback, which receives a long time value, and onComplete,
 * which takes no arguments.
 */
package com.dj.health.tools;

public interface CountdownCallback {
    void onCallback(long time);
    void onComplete();
}
