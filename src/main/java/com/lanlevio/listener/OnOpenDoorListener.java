/*
 * Callback that passes three strings: a session id, an account and a door id.
 */
package com.lanlevio.listener;

public interface OnOpenDoorListener {
    void onOpenDoor(String sessionId, String account, String doorId);
}
