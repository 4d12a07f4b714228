/*
 * Declares an empty utility class with no fields or methods.
 */
package com.dj.health.tools;

public class AppointmentUtil {
}
