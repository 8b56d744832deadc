/*
 * Starts the connection service, asks for a login by broadcasting a token inside the app's own
 * package, and disconnects from the UCS manager when a connection is reported.
 */
package com.lanlevio;

import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.lanlevio.api.UCSService;
import com.lanlevio.service.ConnectionService;
import com.yzxtcp.UCSManager;

public class VideoPlugin {
    private static VideoPlugin instance;
     private Context context;

    public VideoPlugin(Context context) {
        this.context = context;
    }


    public static synchronized VideoPlugin getInstance(Context context) {
        synchronized (VideoPlugin.class) {
            // The first Context passed builds the single shared instance. Later calls return that
            // instance and ignore their argument.
            if (instance == null) {
                instance = new VideoPlugin(context);
            }
        }
        return instance;
    }


    /**
     * 启动连接服务
     */
    public void startVideoService() {
        //启动前台服务需要权限 <uses-permission android:name="android.permission.FOREGROUND_SERVICE"></uses-permission>
        Intent intent = new Intent(context, ConnectionService.class);
        // Android 8.0 (API 26) and later need startForegroundService to start this service, while
        // older versions use startService.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            context.startForegroundService(intent);
        } else {
            context.startService(intent);
        }
    }

    /**
     * 云之讯登录
     * @param loginToken
     */
    public void loginYzx(String loginToken){
        if(context!=null) {
            Intent intent = new Intent("action_yzx_login");
            // Limiting the broadcast to this package keeps other apps from receiving the token.
            intent.setPackage(context.getPackageName());
            intent.putExtra("loginToken", loginToken);
            context.sendBroadcast(intent);
        }
    }


    /**
     * 云之讯退出
     */
    public void exitYzx(){
        if(UCSService.isConnected()){
            UCSManager.disconnect();
        }
    }
}
