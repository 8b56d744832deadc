/*
 * Bare service with no work of its own. Returning START_STICKY asks the system to recreate it
 * after it is killed.
 */
package com.nordevo.alive.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * 常驻后台服务 (首页启动)
 */
public class MainService extends Service {

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means clients cannot bind to it.
        return null;
    }
}
