// Stand-in for Matisse (com.zhihu.matisse, not served by any registry here):
// why a picture may not be picked (shown to the user).
package com.zhihu.matisse.internal.entity;

public class IncapableCause {
    public final String message;

    public IncapableCause(String message) {
        this.message = message;
    }
}
