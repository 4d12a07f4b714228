package com.dj.standin;

import java.text.SimpleDateFormat;
import java.util.Date;

/** Moves a seeded clinic on as time or the patient's side would. */
public class Clinics {
    /** The consultation began that many seconds ago (so its room has that much less time left). */
    public static void startedAgo(String id, long seconds) {
        set(id, "startTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(System.currentTimeMillis() - seconds * 1000)));
    }

    /** The patient enters or leaves the video room. */
    public static void patientInRoom(String id, boolean in) {
        synchronized (StandInServer.LOCK) {
            StandInServer.find("clinics", "id", id).addProperty("patientInRoom", in);
        }
    }

    public static String get(String id, String key) {
        synchronized (StandInServer.LOCK) {
            return StandInServer.s(StandInServer.find("clinics", "id", id), key);
        }
    }

    public static void set(String id, String key, String value) {
        synchronized (StandInServer.LOCK) {
            StandInServer.find("clinics", "id", id).addProperty(key, value);
        }
    }
}
