// Stand-in for the MobPush push service SDK: a notification message.
package com.mob.pushsdk;

public class MobPushNotifyMessage {
	private final String content;

	public MobPushNotifyMessage(String content) {
		this.content = content;
	}

	public String getContent() {
		return content;
	}
}
