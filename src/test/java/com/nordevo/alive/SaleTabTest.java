/*
 * Opens Start_Main with a logged-in user and clicks the second bar item. It then idles the main
 * looper and checks the shop list against Backend. One test follows the list through to the
 * details intent and the SQLite copy of the shops. Another destroys the activity while a
 * pull-to-refresh is pending, and a third checks the toast for a community without shops.
 */
package com.nordevo.alive;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.support.v4.widget.SwipeRefreshLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.lanlevio.tool.PrefrenceUtils;
import com.nordevo.alive.backend.Backend;
import com.nordevo.alive.base.db.DBHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;

/** Start_Main's second tab shows the shop list (Sale_Activity) against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class SaleTabTest {

    private ListView list;
    /**
     * Kept so that a test can drive the lifecycle itself, as the refresh test does.
     */
    private ActivityController<Start_Main> controller;

    private Start_Main openShopTab(String userId, String mobile, String communityId, String operId) {
        Backend.start();
        Context c = RuntimeEnvironment.getApplication();
        PrefrenceUtils.saveUser("state", "2", c);
        PrefrenceUtils.saveUser("userId", userId, c);
        PrefrenceUtils.saveUser("MOBILE", mobile, c);
        PrefrenceUtils.saveUser("COMMUNITYID", communityId, c);
        PrefrenceUtils.saveUser("OPERID", operId, c);
        controller = Robolectric.buildActivity(Start_Main.class).setup();
        Start_Main main = controller.get();
        main.findViewById(R.id.start_main_linearLayout2).performClick();
        // Idling runs the posted tab switch, so the shop views exist before findViewById.
        shadowOf(main.getMainLooper()).idle();
        list = (ListView) main.findViewById(R.id.sale_listView1);
        return main;
    }

    private static int storedShops() {
        // Opens the app's DBHelper on each call and closes it in finally; the count is the number
        // of rows in the shops table.
        DBHelper helper = new DBHelper(RuntimeEnvironment.getApplication());
        try (Cursor cursor = helper.getReadableDatabase().rawQuery("SELECT SHOPNAME FROM shops", null)) {
            return cursor.getCount();
        } finally {
            helper.close();
        }
    }

    @Test
    public void listsShopsAndAds_storesShops_tapOpensDetails() throws Exception {
        Start_Main main = openShopTab("1001", "13800000001", "1", "1");
        // Community 1 is seeded with two shops.
        Looping.until(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
        TextView name = (TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.tv_shop_name);
        assertEquals("阳光便利店", name.getText().toString());

        // COVERS=B ads reach the ImageCycleView, which then drops its placeholder background
        Looping.until(() -> main.findViewById(R.id.main_imageView03).getBackground() == null);
        boolean coversB = false;
        // The |= keeps true once any logged request asks for ads with COVERS=B; the answer itself
        // is not checked.
        for (String r : Backend.requests()) coversB |= r.contains("getAdByPosition.do") && r.contains("COVERS=B");
        assertTrue(coversB);
        Looping.until(() -> storedShops() == 2);

        while (shadowOf(main).getNextStartedActivity() != null) ; // what the home tab started
        list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1);
        Intent i = shadowOf(main).getNextStartedActivity();
        assertEquals(SaleDetailsActivity.class.getName(), i.getComponent().getClassName());
        // Row 1, the second shop, hands each field over as its own extra, with SHOPID as an int.
        assertEquals(802, i.getIntExtra("SHOPID", 0));
        assertEquals("shop802.png", i.getStringExtra("IMG"));
        assertEquals("鲜果坊", i.getStringExtra("NAME"));
        assertEquals("水果生鲜", i.getStringExtra("REMARK"));
        assertEquals("075500000802", i.getStringExtra("TEL"));
        assertEquals("2栋底商", i.getStringExtra("ADDRESS"));
    }

    @Test
    public void leavingWhileThePullToRefreshWaitsIsQuiet() throws Exception {
        Start_Main main = openShopTab("1001", "13800000001", "1", "1");
        // Reads SwipeRefreshLayout's private mListener to trigger a refresh without a touch
        // gesture.
        SwipeRefreshLayout.OnRefreshListener pull = ReflectionHelpers.getField(main.findViewById(R.id.main_srl_view), "mListener");
        pull.onRefresh();
        controller.pause().stop().destroy();
        // Runs three seconds of main-looper time after destroy; the test passes if nothing throws.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
    }

    @Test
    public void failedCodeToastsServerMsg() throws Exception {
        openShopTab("1005", "13800000005", "2", "2"); // 翠湖苑 has no shops: "204"
        Looping.until(() -> "暂无数据".equals(ShadowToast.getTextOfLatestToast()));
        // A failed answer leaves the list with no adapter at all.
        assertNull(list.getAdapter());
    }
}
