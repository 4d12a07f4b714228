/*
 * Callback that transforms one page view given its float position.
 */
package com.welbelio.transformer.library.conf;

import android.view.View;

public interface OnPageTransformerListener {
    void transformPage(View page,float position);
}
