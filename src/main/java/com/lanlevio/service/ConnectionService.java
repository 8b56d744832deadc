/*
 * Runs a foreground service whose only job is to listen for a login broadcast and pass that
 * broadcast's loginToken extra to UCSManager.connect. onCreate shows the ongoing notification
 * first and then registers the receiver. onDestroy unregisters it, so the receiver lives exactly
 * as long as the service does. The service is started, not bound, and asks the system to recreate
 * it if it is killed.
 */
package com.lanlevio.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.IBinder;
import android.support.v4.app.NotificationCompat;

import com.yzxtcp.UCSManager;

/**
 * 云之讯连接服务 (前台服务): 收到 VideoPlugin.loginYzx 的广播后用 loginToken 连接
 */
public class ConnectionService extends Service {

	private static final String ACTION_YZX_LOGIN = "action_yzx_login";
	private static final String CHANNEL_ID = "connection_service";
	private static final int NOTIFICATION_ID = 1001;

	private final BroadcastReceiver loginReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			// If the intent has no loginToken extra, getStringExtra returns null, and that null is
			// passed to connect as it is.
			UCSManager.connect(intent.getStringExtra("loginToken"));
		}
	};

	@Override
	public IBinder onBind(Intent intent) {
		// Returning null means no client can bind; the service can only be started.
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		// started with startForegroundService: must go foreground promptly
		startForeground(NOTIFICATION_ID, buildNotification());
		IntentFilter filter = new IntentFilter(ACTION_YZX_LOGIN);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
			// the broadcast is restricted to this package, so the receiver need not be exported
			registerReceiver(loginReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
		} else {
			registerReceiver(loginReceiver, filter);
		}
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// START_STICKY asks the system to recreate the service after it is killed. The recreated
		// service registers the receiver again in onCreate, and only broadcasts sent after that
		// reach connect.
		return START_STICKY;
	}

	@Override
	public void onDestroy() {
		unregisterReceiver(loginReceiver);
		super.onDestroy();
	}

	private Notification buildNotification() {
		// Notification channels exist only from API 26. Creating a channel whose ID already exists
		// is allowed, so this can run on every create.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			NotificationChannel channel = new NotificationChannel(CHANNEL_ID, "对讲连接",
					NotificationManager.IMPORTANCE_LOW);
			((NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE))
					.createNotificationChannel(channel);
		}
		return new NotificationCompat.Builder(this, CHANNEL_ID)
				.setSmallIcon(android.R.drawable.sym_action_call)
				.setContentTitle("对讲服务运行中")
				.setOngoing(true)
				.build();
	}
}
