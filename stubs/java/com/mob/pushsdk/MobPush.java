// Stand-in for the MobPush push service SDK (plain stand-in): keeps the alias, the click setting and the
// receivers; no push server is reached.
package com.mob.pushsdk;

import java.util.ArrayList;
import java.util.List;

public class MobPush {

	private static String alias;
	private static boolean clickToLaunchMain;
	private static final List<MobPushReceiver> receivers = new ArrayList<MobPushReceiver>();

	public static void setAlias(String a) {
		alias = a;
	}

	public static void setClickNotificationToLaunchMainActivity(boolean launch) {
		clickToLaunchMain = launch;
	}

	public static void addPushReceiver(MobPushReceiver receiver) {
		synchronized (receivers) {
			receivers.add(receiver);
		}
	}

	public static void removePushReceiver(MobPushReceiver receiver) {
		synchronized (receivers) {
			receivers.remove(receiver);
		}
	}
}
