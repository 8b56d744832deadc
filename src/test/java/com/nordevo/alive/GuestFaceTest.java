/*
 * Tests GuestFaeActivity's guest face list against the local backend: paging, the empty case,
 * adding with a chosen validity, and deleting. The shown helper reads row RIDs straight from the
 * list adapter, while request and has inspect what the backend received. The paging test first
 * grows the data by posting directly to the backend's HTTP endpoint, outside the app.
 */
package com.nordevo.alive;

import static com.nordevo.alive.FaceEntryTest.has;
import static com.nordevo.alive.FaceEntryTest.request;
import static com.nordevo.alive.FaceEntryTest.signIn;
import static com.nordevo.alive.FaceEntryTest.toast;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.nordevo.alive.backend.Backend;
import com.nordevo.alive.vo.RsGuestPassFace;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.List;
import java.util.Map;

/** GuestFaeActivity against the backend stand-in: 张明 (1001) has guest faces 702 (24 h) and 703 (72 h) in seed.json. */
@RunWith(RobolectricTestRunner.class)
public class GuestFaceTest {

	private static GuestFaeActivity open() {
		return Robolectric.buildActivity(GuestFaeActivity.class).setup().get();
	}

	/** RIDs of the rows the list shows. */
	private static List<String> shown(GuestFaeActivity a) {
		// Before the first page arrives the adapter may be null, which yields an empty list rather
		// than an exception.
		List<String> rids = new ArrayList<>();
		ListAdapter adapter = a.<ListView>findViewById(R.id.message_listView1).getAdapter();
		for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
			rids.add(((RsGuestPassFace.GuestPassFace) adapter.getItem(i)).getRID());
		}
		return rids;
	}

	@Test
	public void listLoadsTheNextPageAtItsEnd() throws Exception {
		Backend.start();
		signIn("1001", "张明", "O");
		// 再加19张: 共21张, 两页 (PAGESIZE 20)
		Bitmap picture = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
		ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
		picture.compress(Bitmap.CompressFormat.JPEG, 90, jpeg);
		// The same form fields the app posts, sent straight to the backend; the Base64 is
		// URL-encoded because it may contain '+', '/' and '='.
		byte[] body = ("TYPE=F&USERID=-1&CJRID=1001&COMMUNITYID=1&UNITID=201&HOUR=24&IMGSTR="
				+ URLEncoder.encode(Base64.getEncoder().encodeToString(jpeg.toByteArray()), "UTF-8")).getBytes("UTF-8");
		// Nineteen posts plus the two seeded guest faces give 21, so a page size of 20 leaves one
		// row for a second page.
		for (int i = 0; i < 19; i++) {
			HttpURLConnection c = (HttpURLConnection) new URL(
					"http://www.server.example:9000/cloud-talk-lfy/appface/addfeatureByBase64").openConnection();
			c.setDoOutput(true);
			try (OutputStream out = c.getOutputStream()) {
				out.write(body);
			}
			assertEquals(200, c.getResponseCode());
		}
		// Guest face RIDs in table order, which the list is expected to follow.
		List<String> all = new ArrayList<>();
		for (Map<String, String> f : Backend.table("faces")) {
			if ("F".equals(f.get("TYPE"))) all.add(f.get("RID"));
		}

		GuestFaeActivity a = open();
		Looping.until(() -> shown(a).size() == 20);
		String first = request("getFaces.do");
		assertTrue(first, has(first, "TYPE=F") && has(first, "STARTINDX=0") && has(first, "PAGESIZE=20"));
		// The first page must be exactly the first 20 rows, in order.
		assertEquals(all.subList(0, 20), shown(a));

		// 滑到底: 下一页接在第一页之后 (onLoadMore 延时2秒)
		a.<ListView>findViewById(R.id.message_listView1).setSelection(19);
		// idleFor moves the looper clock three seconds ahead, past the two-second onLoadMore
		// delay, without real waiting.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		Looping.until(() -> shown(a).contains(all.get(20)));
		assertEquals(all, shown(a));
		// The second page request must start at index 20, right after the first page.
		assertTrue(has(request("getFaces.do"), "STARTINDX=20"));
	}

	@Test
	public void noGuestFacesSaysNoMore() throws Exception {
		Backend.start();
		signIn("1002", "张丽", "F");
		GuestFaeActivity a = open();
		// A user with no guest faces gets the no-more toast and an empty list.
		Looping.until(() -> toast("没有更多信息了"));
		assertEquals(0, shown(a).size());
	}

	@Test
	public void addAsksValidityThenPhotoAndListsIt() throws Exception {
		Backend.start();
		signIn("1001", "张明", "O");
		GuestFaeActivity a = open();
		Looping.until(() -> shown(a).size() == 2);

		a.findViewById(R.id.add_maintain).performClick();
		ArrayList<View> items = new ArrayList<>();
		// The validity choices are found by their visible text in the latest dialog, so this
		// depends on the "120小时" label.
		ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewsWithText(items, "120小时", View.FIND_VIEWS_WITH_TEXT);
		items.get(0).performClick();
		FaceEntryTest.pickAndCrop(a, 200);
		Looping.until(() -> shown(a).size() == 3);
		String post = request("appface/addfeatureByBase64");
		assertTrue(post, has(post, "HOUR=120") && has(post, "TYPE=F") && has(post, "USERID=-1") && has(post, "CJRID=1001"));
		// The chosen validity is stored with the new face row.
		assertEquals("120", Backend.table("faces").get(Backend.table("faces").size() - 1).get("HOUR"));
	}

	@Test
	public void deleteAsksThenRemovesTheRow() throws Exception {
		Backend.start();
		signIn("1001", "张明", "O");
		GuestFaeActivity a = open();
		Looping.until(() -> shown(a).size() == 2);

		ListAdapter adapter = a.<ListView>findViewById(R.id.message_listView1).getAdapter();
		// A row built by getView with no parent still has the delete listener bound for position
		// 0, which is face 702.
		adapter.getView(0, null, null).findViewById(R.id.item_delete).performClick();
		Dialog hint = ShadowDialog.getLatestDialog();
		assertEquals("确定删除该访客人脸吗？", ((TextView) hint.findViewById(R.id.hint_msg)).getText().toString());
		hint.findViewById(R.id.sure).performClick();
		// Done when only 703 remains, meaning the list was reloaded after the delete.
		Looping.until(() -> shown(a).equals(Arrays.asList("703")));
		assertTrue(has(request("delFace.do"), "RID=702"));
	}
}
