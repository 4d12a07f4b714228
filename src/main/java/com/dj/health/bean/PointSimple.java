/*
 * Holds a pair of width and height scale factors as plain public doubles, with no behavior.
 */
package com.dj.health.bean;

public class PointSimple {
    public double width_scale;
    public double height_scale;
}
