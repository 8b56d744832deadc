/*
 * Drives SetActivity against Backend. open reseeds the server, builds the activity and waits until
 * rsAppUpdateListResultVO holds the upgrade answer. The tests write files into the application
 * cache directory to check the cache size line and clearing. They change the versionCode or
 * App.packageName to get newer, equal and missing upgrades, and follow the update popup through
 * the APK download to an install intent. confirm checks and accepts the latest dialog, so it must
 * follow the click that shows it.
 */
package com.nordevo.alive;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import com.lanlevio.tool.PrefrenceUtils;
import com.nordevo.alive.app.App;
import com.nordevo.alive.backend.Backend;
import com.nordevo.alive.util.Util;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;

/** Settings (cache, version line, hotline, exit) and the update download, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class SetActivityTest {

    private final Context c = RuntimeEnvironment.getApplication();

    private SetActivity open() throws Exception {
        Backend.start();
        SetActivity a = Robolectric.buildActivity(SetActivity.class).setup().get();
        // The version line and the popup depend on this field, so nothing can be checked until the
        // upgrade request has answered.
        Looping.until(() -> a.rsAppUpdateListResultVO != null);
        return a;
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** Checks the shown CommonSetHintDialog's texts and taps 确定. */
    private static void confirm(String title, String message) {
        Dialog d = ShadowDialog.getLatestDialog();
        // Views are looked up through the dialog window's decor view.
        View v = d.getWindow().getDecorView();
        assertEquals(title, text(v, R.id.title));
        assertEquals(message, text(v, R.id.hint_message));
        v.findViewById(R.id.sure).performClick();
    }

    private static File cacheFile(String name) throws Exception {
        File f = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(f)) {
            // 2048 zero bytes, which the line below shows as 2.00KB (2048 / 1024 with two
            // decimals).
            out.write(new byte[2048]);
        }
        return f;
    }

    @Test
    public void cacheLineShowsSize_clearEmptiesCache_secondClearWithinHourOnlyToasts() throws Exception {
        File f = cacheFile("a.bin");
        SetActivity a = open();
        Looping.until(() -> text(a.getWindow().getDecorView(), R.id.tv_clean_cache).equals("清除缓存(2.00KB)"));

        a.findViewById(R.id.rel_clean_cache).performClick();
        confirm("清楚缓存", "确定清除缓存吗？");
        Looping.until(() -> text(a.getWindow().getDecorView(), R.id.tv_clean_cache).equals("清除缓存(0B)"));
        assertFalse(f.exists());

        // A file written after the first clear stays: within the hour the second confirm only
        // toasts, and the line still reads 0B.
        File g = cacheFile("b.bin");
        a.findViewById(R.id.rel_clean_cache).performClick();
        confirm("清楚缓存", "确定清除缓存吗？");
        assertEquals("成功清除缓存", ShadowToast.getTextOfLatestToast());
        assertTrue(g.exists());
        assertEquals("清除缓存(0B)", text(a.getWindow().getDecorView(), R.id.tv_clean_cache));
    }

    @Test
    public void versionLine_newerRed_sameToasts_noneToasts() throws Exception {
        SetActivity a = open();
        TextView current = (TextView) a.findViewById(R.id.tv_current_versions);
        assertEquals("版本升级(当前V1.0)", current.getText().toString());
        // The current version is shown as V1.0 and the server's V2.0 is newer, so the line turns
        // red.
        assertEquals(Color.RED, current.getCurrentTextColor());
        assertEquals("最新V2.0", text(a.getWindow().getDecorView(), R.id.tv_new_versions));

        // 服务器版本与 versionCode 相同
        shadowOf(c.getPackageManager()).getInternalMutablePackageInfo(c.getPackageName()).versionCode = 2;
        a = open();
        assertEquals(View.GONE, a.findViewById(R.id.tv_new_versions).getVisibility());
        a.findViewById(R.id.rel_versions).performClick();
        assertEquals("当前是最新版本了", ShadowToast.getTextOfLatestToast());

        // 中性包 (TYPE 16) 没有升级记录: 204
        String pkg = App.packageName;
        // The swap changes which upgrade the activity asks for; finally restores the static field
        // so that later tests see the real package.
        App.packageName = App.neutralPackage;
        try {
            a = open();
            a.findViewById(R.id.rel_versions).performClick();
            assertEquals("没有最新版本", ShadowToast.getTextOfLatestToast());
        } finally {
            App.packageName = pkg;
        }
    }

    @Test
    public void hotlineCalls_exitAsksByLoginAndOpensLogin() throws Exception {
        // A userId of "0" takes the not-logged-in exit path checked below.
        PrefrenceUtils.saveUser("userId", "0", c);
        SetActivity a = open();
        a.findViewById(R.id.rel_phone).performClick();
        confirm("拨打电话", "客服热线:" + c.getString(R.string.setPhone));
        Intent call = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:" + c.getString(R.string.setPhone), call.getDataString());

        View exit = a.findViewById(R.id.rel_exit);
        // The exit row sits two levels under a ScrollView; scrolling down and idling lays it out,
        // and the assert checks that its bottom lies inside the window.
        ScrollView rows = (ScrollView) exit.getParent().getParent();
        rows.fullScroll(View.FOCUS_DOWN);
        shadowOf(Looper.getMainLooper()).idle();
        int[] at = new int[2];
        exit.getLocationInWindow(at);
        assertTrue(at[1] + exit.getHeight() <= a.getWindow().getDecorView().getHeight());
        exit.performClick();
        confirm("提示", "您还未登陆");
        assertEquals(Login_Activity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());

        PrefrenceUtils.saveUser("userId", "1001", c);
        a = open();
        a.findViewById(R.id.rel_exit).performClick();
        confirm("退出", "确定退出吗？");
        assertEquals(Login_Activity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        // A logged-in exit opens login and also finishes the activity.
        assertTrue(a.isFinishing());
    }

    @Test
    public void updatePopup_downloadsApk_followsProgress_installsThroughFileProvider() throws Exception {
        SetActivity a = open();
        a.findViewById(R.id.rel_versions).performClick();
        // The popup is recorded on the application's shadow, not the activity's.
        PopupWindow popup = shadowOf(a.getApplication()).getLatestPopupWindow();
        View v = popup.getContentView();
        assertEquals("普通升级", text(v, R.id.popu_content));
        assertEquals("修复已知问题", text(v, R.id.popu_content2));

        v.findViewById(R.id.popu_surer).performClick();
        assertEquals(View.VISIBLE, v.findViewById(R.id.update_layout).getVisibility());
        Intent[] install = new Intent[1];
        // A one-element array lets the lambda keep the polled intent; polling stops at the first
        // started activity, the install intent.
        Looping.until(() -> (install[0] = shadowOf(a).getNextStartedActivity()) != null);
        assertEquals("服务开始下载", ShadowToast.getTextOfLatestToast());
        assertEquals(100, ((ProgressBar) v.findViewById(R.id.dp_game_progress)).getProgress());

        File apk = Util.getDownApkFile(a);
        // Backend answers an APK path that an upgrade's URL names with exactly this text.
        assertEquals("apk stand-in /apk/alive-2.apk", new String(Files.readAllBytes(apk.toPath()), "UTF-8"));
        Uri uri = install[0].getData();
        assertEquals(Intent.ACTION_VIEW, install[0].getAction());
        assertEquals("application/vnd.android.package-archive", install[0].getType());
        assertEquals("content", uri.getScheme());
        // The install goes through a content URI with the app's FileProvider authority.
        assertEquals("com.nordevo.alive.provider", uri.getAuthority());
        assertTrue(Backend.requests().contains("GET /apk/alive-2.apk"));
    }
}
