// Stand-in for Matisse (com.zhihu.matisse, not served by any registry here):
// where a photo taken from the picker is stored: public Pictures or the app's own folder, shared
// through the FileProvider of this authority.
package com.zhihu.matisse.internal.entity;

public class CaptureStrategy {
    public final boolean isPublic;
    public final String authority;
    public final String directory;

    public CaptureStrategy(boolean isPublic, String authority, String directory) {
        this.isPublic = isPublic;
        this.authority = authority;
        this.directory = directory;
    }
}
