// Stand-in for Matisse (com.zhihu.matisse, not served by any registry here):
// a rule a picture must pass to be picked.
package com.zhihu.matisse.filter;

import android.content.Context;

import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.internal.entity.IncapableCause;
import com.zhihu.matisse.internal.entity.Item;

import java.util.Set;

public abstract class Filter {
    /** The types this rule looks at; other pictures pass untested. */
    protected abstract Set<MimeType> constraintTypes();

    /** null when the picture passes, else why it may not be picked. */
    public abstract IncapableCause filter(Context context, Item item);

    /** Whether this rule looks at the picture at all. */
    public boolean needFiltering(Item item) {
        return MimeType.accepts(constraintTypes(), item.mimeType, item.path);
    }
}
