package com.dj.standin;

/** What the stand-in's SMS gateway and picture code would show a person: the newest codes. */
public class Codes {
    public static String pic() {
        synchronized (StandInServer.LOCK) {
            String last = null;
            for (String c : StandInServer.picCodes.values()) last = c;
            return last;
        }
    }

    public static String sms(String phone) {
        synchronized (StandInServer.LOCK) {
            String[] c = StandInServer.smsCodes.get(phone);
            return c == null ? null : c[0];
        }
    }
}
