// Stand-in for Matisse (com.zhihu.matisse, not served by any registry here):
// the media types the picker can be limited to.
package com.zhihu.matisse;

import java.util.EnumSet;
import java.util.Set;

public enum MimeType {
    JPEG("image/jpeg"), PNG("image/png"), GIF("image/gif"), BMP("image/x-ms-bmp"), WEBP("image/webp");

    private final String mimeTypeName;

    MimeType(String mimeTypeName) {
        this.mimeTypeName = mimeTypeName;
    }

    public static Set<MimeType> ofImage() {
        return EnumSet.of(JPEG, PNG, GIF, BMP, WEBP);
    }

    /** Whether a file of this MIME type (null or unknown: by its name) is of this set. */
    public static boolean accepts(Set<MimeType> types, String mime, String path) {
        for (MimeType t : types) {
            if (t.mimeTypeName.equals(mime)) return true;
            if (mime == null && path != null && path.toLowerCase().endsWith("." + t.name().toLowerCase())) return true;
        }
        return mime == null && path != null && path.toLowerCase().endsWith(".jpg") && types.contains(JPEG);
    }
}
