/*
 * Application entry point that prepares process-wide state before any screen runs.
 * attachBaseContext installs MultiDex and records the package name. onCreate then switches off the
 * hidden-API warning dialog, builds a C2BHttpRequest with itself as listener and loading dialogs
 * off, resets dialog settings, starts Bugly crash reporting and creates the shared Toast. The
 * static helpers toast and runUi depend on state that onCreate sets up. A nested handler writes an
 * uncaught exception's stack trace to a file on external storage.
 */
package com.nordevo.alive.app;

import android.app.Activity;
import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Environment;
import android.os.Handler;
import android.support.multidex.MultiDex;
import android.util.Log;
import android.widget.Toast;

import com.kongzue.dialog.v2.DialogSettings;
import com.nordevo.alive.base.C2BHttpRequest;
import com.nordevo.alive.base.HttpListener;
import com.lanlevio.utils.DataPaser;
import com.nordevo.alive.vo.BaseModel;
import com.tencent.bugly.crashreport.CrashReport;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.PrintWriter;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

/**
 * Acts as the HttpListener for its own c2BHttpRequest, so responses to requests made through that
 * field arrive in OnResponse.
 */
public class App extends Application implements HttpListener {

    private static String APPKEY = "YOUR_APP_KEY";

    private static String APPSECRET = "YOUR_APP_SECRET";

    public static String neutralPackage = "com.xiaokong.alive";

    /**
     * new Handler() binds to the Looper of the thread that first initializes this class, which for
     * an Application subclass is the main thread, so runUi posts there.
     */
    private static final Handler sHandler = new Handler();
    /**
     * A single reused Toast makes each new message replace the one on screen instead of queueing
     * behind it.
     */
    private static Toast sToast;

    private static final String TAG = "App";

    private Map<String, String> infos = new HashMap<>();
    public static Context applicationContext;


    public static App mInstance;
    public static String packageName;
    public static int notifactionType = 0;
    public static int screenHeight;
    public static int screenWidth;
    /**
     * 键盘高度
     */
    public static int mKeyBoardH;
    public static NotificationManager nm;
    C2BHttpRequest c2BHttpRequest;
    public String targetId = "";

    private Activity resumeActivity;
    /**
     * MultiDex.install must run this early, before classes from secondary dex files are loaded;
     * packageName is therefore set before onCreate.
     */
    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(newBase);
        MultiDex.install(this);
        packageName = newBase.getPackageName();
    }

    public Activity getResumeActivity() {
        return resumeActivity;
    }

    public void setResumeActivity(Activity resumeActivity) {
        this.resumeActivity = resumeActivity;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Runs before any other setup so the reflective flag is set as early as possible.
        closeAndroidPDialog();
        applicationContext = this;
        // The one-argument constructor leaves the Activity context null, and setShow(false) keeps
        // the request paths from showing dialogs or toasts with it.
        c2BHttpRequest = new C2BHttpRequest(this);
        c2BHttpRequest.setShow(false);
        initDialog();
        CrashReport.initCrashReport(getApplicationContext(), "YOUR_BUGLY_APP_ID", false);
        sToast = Toast.makeText(this, "", Toast.LENGTH_SHORT);
        // Assigned last, so getInstance returns null until onCreate has finished.
        mInstance = this;
    }

    public static App getInstance() {
        return mInstance;
    }

    public static NotificationManager getNotificationManager() {
        return nm;
    }

    /**
     * Precondition: onCreate must have created sToast, otherwise this throws NullPointerException.
     */
    public static void toast(String text, int duration) {
        sToast.setText(text);
        sToast.setDuration(duration);
        sToast.show();
    }

    /**
     * Even when called on the main thread, the runnable runs later from the message queue, not
     * inline.
     */
    public static void runUi(final Runnable runnable) {
        sHandler.post(runnable);
    }


    class GlobarCatchException implements Thread.UncaughtExceptionHandler {

        /**
         * PrintWriter(File) truncates, so the log only holds the latest crash; if the file cannot
         * be opened, the error is logged and the trace is lost.
         */
        @Override
        public void uncaughtException(Thread t, Throwable e) {
            File file = new File(Environment.getExternalStorageDirectory().getAbsolutePath(), "ask_error.log");
            try {
                PrintWriter printWriter = new PrintWriter(file);
                e.printStackTrace(printWriter);

                printWriter.close();
            } catch (FileNotFoundException e1) {
                Log.e("Application","error : ", e1);
                e1.printStackTrace();
            }
        }
    }

    /**
     * Puts the dialog library's global style, theme and notifactionType to 0 before any dialog is
     * built.
     */
    private void initDialog() {
        DialogSettings.style = 0;
        notifactionType = 0;
        DialogSettings.dialog_theme = 0;
    }


    /**
     * Android P禁止对非sdk的api调用，在P版本或以上关闭此限制
     */

    private void closeAndroidPDialog(){
        // Each reflective step is in its own try block, so a missing class or member in one does
        // not stop the other from running.
        try {
            Class clazz = Class.forName("android.content.pm.PackageParser$Package");
            Constructor<?> cons = clazz.getDeclaredConstructor(String.class);
            cons.setAccessible(true);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            // Gets the process's ActivityThread through its static currentActivityThread and sets
            // mHiddenApiWarningShown to true, so the framework treats the warning as already
            // shown.
            Class<?> cls = Class.forName("android.app.ActivityThread");
            Method declaredMethod = cls.getDeclaredMethod("currentActivityThread");
            declaredMethod.setAccessible(true);
            Object activityThread = declaredMethod.invoke(null);
            Field mHiddenApiWarningShown = cls.getDeclaredField("mHiddenApiWarningShown");
            mHiddenApiWarningShown.setAccessible(true);
            mHiddenApiWarningShown.setBoolean(activityThread, true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    @Override
    public void OnResponse(String result, int reqId) {
        Log.i("日志添加接口返回", String.valueOf(result));
        if (result != null) {
            try {
                BaseModel baseModel = DataPaser.json2Bean(result, BaseModel.class);
                "101".equals(baseModel.getCode());
            } catch (Exception e) {

            }
        }
    }
}
