/*
 * Tests the home tab of Start_Main against the local backend: door keys, the notice marquee, ad
 * banners and intercom contacts. Each test goes through open, which starts the backend, stores a
 * signed-in user with a verified house, and builds the activity. Assertions then read widgets,
 * backend tables and requests, and what was written to the shadow content resolver.
 */
package com.nordevo.alive;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.provider.ContactsContract;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanlevio.tool.PrefrenceUtils;
import com.nordevo.alive.backend.Backend;
import com.nordevo.alive.base.db.dao.MsgDao;
import com.nordevo.alive.base.db.entity.MsgPo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** The home tab's keys, notices, ads and intercom contacts against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class HomeTabTest {

    private final Context c = RuntimeEnvironment.getApplication();

    /** A signed-in user with a verified house (seed: 1001 in 阳光花园, 1005 in 翠湖苑). */
    private Start_Main open(String userId, String communityId, String operId) {
        Backend.start();
        String[] keys = {"state", "2", "userId", userId, "MOBILE", "1380000000" + userId.substring(3), "COMMUNITYID", communityId,
                "BLOCKID", "11", "UNITID", "201", "CELLID", "21", "OPERID", operId};
        // Keys and values alternate in the array, so the index steps by two.
        for (int i = 0; i < keys.length; i += 2) PrefrenceUtils.saveUser(keys[i], keys[i + 1], c);
        return Robolectric.buildActivity(Start_Main.class).setup().get();
    }

    /**
     * True if any recorded request contains both the path and the parameter text, in whatever
     * order they appear.
     */
    private static boolean asked(String path, String param) {
        for (String r : Backend.requests()) if (r.contains(path) && r.contains(param)) return true;
        return false;
    }

    @Test
    public void keys_onlineOpens_offlineAndRefusedToast() throws Exception {
        Start_Main main = open("1001", "1", "0");
        ViewGroup row = (ViewGroup) main.findViewById(R.id.unlock_gridview);
        // Waits for both keys; the first is expected online and the second offline.
        Looping.until(() -> row.getChildCount() == 2);
        View online = row.getChildAt(0), offline = row.getChildAt(1);
        assertEquals("小区大门", ((TextView) online.findViewById(R.id.unlock_key)).getText().toString());
        // The icon's source resource tells the states apart: key4 for the online key, key7 for the
        // offline one.
        assertEquals(R.drawable.key4, shadowOf(online.findViewById(R.id.unlock_image).getBackground()).getCreatedFromResId());
        assertEquals(R.drawable.key7, shadowOf(offline.findViewById(R.id.unlock_image).getBackground()).getCreatedFromResId());

        online.performClick();
        Looping.until(() -> "开门成功".equals(ShadowToast.getTextOfLatestToast()));
        // The first opens row records lock 61, the online key's lock.
        assertEquals("61", Backend.table("opens").get(0).get("LOCKID"));

        offline.performClick();
        // Read without waiting: the offline toast appears at once.
        assertEquals("请稍后，当前设备不在线", ShadowToast.getTextOfLatestToast());

        PrefrenceUtils.saveUser("COMMUNITYID", "2", c); // house switched: the shown key is not this community's
        online.performClick();
        // With the community switched, the backend refuses the key.
        Looping.until(() -> "没有该门的开门权限".equals(ShadowToast.getTextOfLatestToast()));
        // The refused attempt adds no opens row, so the count stays at the one successful open.
        assertEquals(1, Backend.table("opens").size());
    }

    @Test
    public void pushRegistered_thenNoticesStoredAndScrolled() throws Exception {
        Start_Main main = open("1001", "1", "0");
        TextView marquee = (TextView) main.findViewById(R.id.tv_kuaibao);
        // Waiting for the second notice ensures both are in the marquee before its order is
        // checked.
        Looping.until(() -> marquee.getText().toString().contains("电梯年检"));
        assertTrue(marquee.getText().toString().startsWith("本周六停水通知"));
        // Push registration must happen first, with the user ID as the alias, and leave "1" under
        // JIGUANG.
        assertEquals("1001", Backend.table("aliases").get(0).get("ALIAS"));
        assertEquals("1", PrefrenceUtils.getStringUser("JIGUANG", c));
        // The trailing '&' makes the match exact for CELLID 21, not a longer ID beginning with 21.
        assertTrue(asked("getNotice.do", "BLOCKID=11&CELLID=21&"));
        List<String> stored = new ArrayList<>();
        for (MsgPo po : new MsgDao(c).queryAll()) stored.add(po.getTitle());
        // Notices are also stored locally, in the order they are shown.
        assertEquals("[本周六停水通知, 电梯年检]", stored.toString());
    }

    @Test
    public void communityWithoutNotices() throws Exception {
        Start_Main main = open("1005", "2", "0");
        TextView marquee = (TextView) main.findViewById(R.id.tv_kuaibao);
        Looping.until(() -> marquee.getText().toString().startsWith("暂无通知"));
    }

    @Test
    public void ads_cycleAndOpenLink_placeholderWhenGone() throws Exception {
        Start_Main main = open("1001", "1", "1");
        FrameLayout cycle = (FrameLayout) main.findViewById(R.id.main_imageView03);
        ImageView shown = (ImageView) cycle.getChildAt(0);
        View placeholder = main.findViewById(R.id.main_image);
        Looping.until(() -> shown.getDrawable() != null);
        assertEquals(View.GONE, placeholder.getVisibility());
        // Ads are asked for by the stored OPERID.
        assertTrue(asked("getAdByPosition.do", "OPERID=1&COVERS=A"));

        shown.performClick();
        Intent web = shadowOf(main).getNextStartedActivity();
        assertEquals(WebDetailActivity.class.getName(), web.getComponent().getClassName());
        // Tapping the shown ad opens WebDetailActivity with that ad's link.
        assertEquals("http://www.app-server.example:9000/ad/a1", web.getStringExtra("LINKURL"));

        TextView marquee = (TextView) main.findViewById(R.id.tv_kuaibao);
        // Waits for the notices so the ads, push and notices requests have all finished before the
        // operator changes.
        Looping.until(() -> marquee.getText().length() > 0); // the ads -> push -> notices chain is done
        PrefrenceUtils.saveUser("OPERID", "2", c); // an operator without ads
        ((MainActivity) main.getSupportFragmentManager().findFragmentById(R.id.fragment)).refresh();
        Looping.until(() -> placeholder.getVisibility() == View.VISIBLE);
    }

    @Test
    public void intercomNumbersSavedAsContacts() throws Exception {
        open("1001", "1", "0");
        ShadowContentResolver resolver = shadowOf(c.getContentResolver());
        // Waits until six inserts have reached the content resolver, then checks every name row
        // and collects the phone numbers.
        Looping.until(() -> resolver.getInsertStatements().size() == 6);
        List<String> saved = new ArrayList<>();
        for (ShadowContentResolver.InsertStatement s : resolver.getInsertStatements()) {
            ContentValues v = s.getContentValues();
            String type = v.getAsString(ContactsContract.Data.MIMETYPE);
            if (ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE.equals(type)) {
                saved.add(v.getAsString(ContactsContract.CommonDataKinds.Phone.NUMBER));
            } else if (ContactsContract.CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE.equals(type)) {
                assertEquals("阳光花园门口机", v.getAsString(ContactsContract.CommonDataKinds.StructuredName.DISPLAY_NAME));
            }
        }
        // Two intercom numbers, saved in this order.
        assertEquals("[075500000001, 075500000002]", saved.toString());
    }
}
