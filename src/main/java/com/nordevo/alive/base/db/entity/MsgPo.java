/*
 * Holds one notice title read back from the local msg table.
 */
package com.nordevo.alive.base.db.entity;

/**
 * 本地保存的通知
 */
public class MsgPo {

    private String title;

    public MsgPo(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }
}
