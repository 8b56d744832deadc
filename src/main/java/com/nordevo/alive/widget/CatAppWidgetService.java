/*
 * Started service that runs a background thread broadcasting ACTION_UPDATE_ALL every five seconds
 * until the service is destroyed. onCreate must set mContext before it starts the thread, because
 * the loop sends through it at once. onDestroy interrupts the thread; the sleep then throws and
 * ends the loop. START_STICKY lets the system recreate the service, which runs onCreate again and
 * starts a fresh thread.
 */
package com.nordevo.alive.widget;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

public class CatAppWidgetService extends Service {
	
	private static final String TAG = "CatAppWidgetService";
	
	/**
	 * 5 * 1000 milliseconds, the five-second pause between broadcasts.
	 */
	private static final int UPDATE_TIME = 5 * 1000;
	
	private Context mContext;
	
	private final String ACTION_UPDATE_ALL = "com.nordevo.alive.UPDATE_ALL";
	
	private UpdateThread mUpdateThread;

	@Override
	public IBinder onBind(Intent intent) {
		// Returning null means clients cannot bind; the service can only be started.
		return null;
	}
	
    @Override  
    public void onCreate() {  
    	// the update thread uses mContext right away
    	mContext = getApplicationContext();
    	
    	mUpdateThread = new UpdateThread();
    	mUpdateThread.start();
    	
        super.onCreate();
    }  
 
    @Override  
    public void onDestroy() {  
    	if (mUpdateThread != null) {
    		mUpdateThread.interrupt();
    	}
        super.onDestroy();  
    }  
 
    @Override  
    public int onStartCommand(Intent intent, int flags, int startId) {  
        Log.d(TAG, "onStartCommand");  
        super.onStartCommand(intent, flags, startId);  
        return START_STICKY;  
    }  
    
    /**
     * Reset to 0 at the start of each run and used only in the log message.
     */
    private int count = 0;
    private class UpdateThread extends Thread {
    	
    	public void run() {
    		super.run();
    		
    		try {
    			count = 0;
				while (true) {
					Log.d(TAG, "run ... count:" + count);
					count++;
					Intent intent = new Intent(ACTION_UPDATE_ALL);
					mContext.sendBroadcast(intent);
					Thread.sleep(UPDATE_TIME);
				}
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
    	}
    }  

}
