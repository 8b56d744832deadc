// Stand-in for the MobPush push service SDK: a custom (pass-through) message.
package com.mob.pushsdk;

public class MobPushCustomMessage {
	private final String content;

	public MobPushCustomMessage(String content) {
		this.content = content;
	}

	public String getContent() {
		return content;
	}
}
