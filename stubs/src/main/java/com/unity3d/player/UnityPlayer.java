/*
 * STAND-IN for the Unity engine's com.unity3d.player.UnityPlayer (the engine is not rebuilt here).
 * UnitySendMessage prints each message and keeps it in SENT_MESSAGES, where the example and the
 * tests read what a Unity game would have received.
 */
package com.unity3d.player;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class UnityPlayer {

	/** Each message sent, as { gameObject, method, message }. */
	public static final List<String[]> SENT_MESSAGES = Collections.synchronizedList(new ArrayList<String[]>());

	public static void UnitySendMessage(String gameObject, String method, String message) {
		System.out.println("UnitySendMessage(" + gameObject + ", " + method + ", " + message + ")");
		SENT_MESSAGES.add(new String[] { gameObject, method, message });
	}
}
