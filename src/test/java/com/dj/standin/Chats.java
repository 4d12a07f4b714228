package com.dj.standin;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

/** What the stand-in server keeps of a clinic's chat, as a person checking its state would see it. */
public class Chats {
    /** The clinic's chat records (copies), oldest first. */
    public static List<JsonObject> of(String reservationId) {
        synchronized (StandInServer.LOCK) {
            List<JsonObject> l = new ArrayList<>();
            for (JsonObject m : ChatApi.chats(StandInServer.find("clinics", "id", reservationId))) l.add(m.deepCopy());
            return l;
        }
    }

    /** Messages of the clinic the doctor has not read. */
    public static int unread(String reservationId) {
        synchronized (StandInServer.LOCK) {
            return ChatApi.unread(StandInServer.find("clinics", "id", reservationId));
        }
    }
}
