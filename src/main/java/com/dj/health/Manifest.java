/*
 * Builds permission names by appending suffixes to the application id, e.g.
 * com.dj.health.doctor.permission.JPUSH_MESSAGE in this build.
 */
package com.dj.health;

public final class Manifest {
    public static final class permission {

        private static final String BASE = BuildConfig.APPLICATION_ID;
        public static final String JPUSH_MESSAGE = BASE + ".permission.JPUSH_MESSAGE";
        public static final String RECEIVE_MSG = BASE + ".permission.RECEIVE_MSG";
        public static final String permission = BASE + ".permission";
    }
}
