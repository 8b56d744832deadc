/*
 * Opens GoodsDetailActivity with a hand-built Tiaozao as its "data" extra and reads the fields
 * shown. It then checks the flea table's view count, which must rise only when someone other than
 * the publisher opens the page. A second test covers how the publish time is shown by day and how
 * type letters map to categories.
 */
package com.nordevo.alive;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lanlevio.tool.PrefrenceUtils;
import com.nordevo.alive.backend.Backend;
import com.nordevo.alive.vo.Tiaozao;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Map;

/** The goods detail page, opened with seed flea 901 (张丽 1002's bicycle) as its "data" extra. */
@RunWith(RobolectricTestRunner.class)
public class GoodsDetailActivityTest {

    /**
     * Produces credate strings in the same shape the goods carry, so the test can build today's
     * and yesterday's times.
     */
    private static final SimpleDateFormat FULL = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    /**
     * Only userId is stored before opening; the page compares it with the goods' USERID (1002) to
     * decide whether the view counts.
     */
    private static Activity open(String userId, String type, String credate) {
        Context c = RuntimeEnvironment.getApplication();
        PrefrenceUtils.saveUser("userId", userId, c);
        Tiaozao t = new Tiaozao();
        t.setRID("901");
        t.setUSERID("1002");
        t.setLXR("张丽");
        t.setCOMMUNITYNAME("阳光花园");
        t.setVIEWS(5);
        t.setTITLE("九成新自行车");
        t.setCONTENT("骑过几次");
        t.setPRICE("200");
        t.setOLD("九成新");
        t.setTEL("13800000002");
        t.setTYPE(type);
        // Two comma-separated picture names, which should make exactly two thumbnails visible.
        t.setPIC("flea901.png,flea902.png");
        t.setCREDATE(credate);
        Intent i = new Intent(c, GoodsDetailActivity.class).putExtra("data", t);
        return Robolectric.buildActivity(GoodsDetailActivity.class, i).setup().get();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * Reads VIEWS for row 901 directly from the backend's flea table; null if the row is missing.
     */
    private static String views() {
        for (Map<String, String> f : Backend.table("flea")) if ("901".equals(f.get("RID"))) return f.get("VIEWS");
        return null;
    }

    @Test
    public void showsEveryField_andBumpsViewsOnlyForOthersGoods() throws Exception {
        Backend.start();
        // Opened by its own publisher, so the backend count must stay unchanged.
        open("1002", "A", "2024-05-01 12:00:00"); // own goods: not counted
        Activity a = open("1001", "A", "2024-05-01 12:00:00");
        assertEquals("张丽", text(a, R.id.tvPublisherName));
        // A date older than yesterday shows up to minutes: "2024-05-01 12:00:00" becomes
        // "2024-05-01 12:00".
        assertEquals("2024-05-01 12:00", text(a, R.id.tvPublishTime));
        assertEquals("阳光花园", text(a, R.id.tvCommunityName));
        assertEquals("5人", text(a, R.id.tvBrowsePerson));
        assertEquals("九成新自行车", text(a, R.id.tvGoodsTitle));
        assertEquals("骑过几次", text(a, R.id.tvDescribe));
        assertEquals("200元", text(a, R.id.tvPrice));
        assertEquals("九成新", text(a, R.id.tvNewLevel));
        assertEquals("数码产品", text(a, R.id.tvCategory));
        assertEquals("13800000002", text(a, R.id.tvPhoneNum));
        ViewGroup pics = (ViewGroup) a.findViewById(R.id.severalThumbnailView);
        int shown = 0;
        for (int i = 0; i < pics.getChildCount(); i++) if (pics.getChildAt(i).getVisibility() == View.VISIBLE) shown++;
        assertEquals(2, shown);

        // The extra sleep after reaching "1" lets any late second increment land, so the assert
        // proves the publisher's own open was not counted.
        Looping.until(() -> "1".equals(views()));
        Thread.sleep(300);
        assertEquals("1", views());
    }

    @Test
    public void publishTimeByDay_andCategoryByType() throws Exception {
        Backend.start();
        Calendar now = Calendar.getInstance();
        String today = FULL.format(now.getTime());
        now.add(Calendar.DAY_OF_MONTH, -1);
        String yesterday = FULL.format(now.getTime());
        // Characters 11 to 16 of "yyyy-MM-dd HH:mm:ss" are HH:mm, so "2024-05-01 12:00:00" gives
        // "12:00".
        assertEquals(today.substring(11, 16), text(open("1002", "B", today), R.id.tvPublishTime));
        assertEquals("昨天 " + yesterday.substring(11, 16), text(open("1002", "B", yesterday), R.id.tvPublishTime));

        String[] names = {"数码产品", "家电家私", "生活用品", "电脑办公", "手机配件", "儿童玩具", "户外运动", "其他"};
        for (int i = 0; i < names.length; i++) {
            // Type letters run A to H in step with the names array: 'A' + 0 is "数码产品", 'A' + 7 is
            // "其他".
            String type = String.valueOf((char) ('A' + i));
            assertEquals(type, names[i], text(open("1002", type, today), R.id.tvCategory));
        }
    }
}
