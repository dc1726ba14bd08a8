/*
 * Turns the Unity log into the engine's received messages by keeping entries that start with
 * "UnitySendMessage " and removing that prefix. It is rebuilt from the log on each call, so
 * clearing the log empties it.
 */
package com.unity3d.player;

import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

/** What the engine stand-in received, as "gameObject.method message". */
public final class EngineMessages {

    private static final String PREFIX = "UnitySendMessage ";

    public static List<String> received() {
        List<String> messages = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Unity")) {
            if (item.msg.startsWith(PREFIX)) {
                messages.add(item.msg.substring(PREFIX.length()));
            }
        }
        return messages;
    }
}
