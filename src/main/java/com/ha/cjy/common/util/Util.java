/*
 * Small static helpers: null-safe collection emptiness checks with alias names, reading resource
 * ids from an array resource, hiding the soft keyboard and formatting amounts to two decimals.
 */
package com.ha.cjy.common.util;

import android.content.Context;
import android.content.res.TypedArray;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import java.text.DecimalFormat;
import java.util.Collection;
import java.util.List;

/**
 * Common helpers.
 */
public class Util {

    /**
     * True for a null or empty collection.
     */
    public static boolean isEmpty(Collection<?> collection) {
        // Null and empty are treated alike, so callers need no separate null check.
        return collection == null || collection.isEmpty();
    }

    public static boolean isCollectionEmpty(Collection<?> collection) {
        // Forwards unchanged to isEmpty.
        return isEmpty(collection);
    }

    public static boolean isListEmpty(List<?> list) {
        // Forwards unchanged to isEmpty.
        return isEmpty(list);
    }

    /**
     * The resource ids held by an array resource, e.g. an array of string references.
     */
    public static int[] getIntArray(Context context, int arrayId) {
        TypedArray array = context.getResources().obtainTypedArray(arrayId);
        int[] ids = new int[array.length()];
        for (int i = 0; i < ids.length; i++) {
            // An entry that is not a resource reference yields 0.
            ids[i] = array.getResourceId(i, 0);
        }
        // The TypedArray is released once all ids have been copied out; it must not be read after
        // recycle.
        array.recycle();
        return ids;
    }

    public static void hideKeyboard(Context context, View view) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // The keyboard is hidden for the window that the view is attached to, found through its
        // window token.
        if (imm != null && view != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * Two decimals, e.g. 3 gives "3.00".
     */
    public static String formatFee(float fee) {
        // The pattern always gives two decimals and at least one integer digit, so 0.5 becomes
        // "0.50". The decimal separator follows the default locale.
        return new DecimalFormat("0.00").format(fee);
    }

    public static String formatPrice(float price) {
        // Forwards unchanged to formatFee.
        return formatFee(price);
    }
}
