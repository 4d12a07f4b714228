/*
 * Holds int constants placed after three annotation types named Orientation, ViewType and
 * AnimationType. The annotations declare no elements or targets. Each group of constants is tied
 * to its annotation only by where it sits in the class, so a caller can pass any int in its place.
 */
package com.welbelio.transformer.library.conf;

public class PageTransformerConfig {


    public @interface Orientation {
    }

    public static final int VALUE_1 = 1;
    public static final int VALUE_2 = 2;
    public static final int VALUE_3 = 3;
    public static final int VALUE_4 = 4;

    /**
     *  滑动页面类型
     */
    public @interface ViewType {
    }


    public static final int VALUE_11 = 11;
    public static final int VALUE_12 = 12;
    public static final int VALUE_21 = 21;
    public static final int VALUE_22 = 22;

    /**
     * 动画的类型
     */
    public @interface AnimationType {
    }

    public static final int VALUE_MINUS_1 = -1;
    public static final int VALUE_MINUS_2 = -2;
    public static final int VALUE_97 = 97;
    public static final int VALUE_98 = 98;
    public static final int VALUE_99 = 99;


}
