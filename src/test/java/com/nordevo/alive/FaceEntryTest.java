/*
 * Drives ChangeFaceEntryActivity against the local backend, with the album and crop apps played by
 * the test. Each test signs in by writing preferences, builds the activity and waits with
 * Looping.until on a face tag or a toast. It then checks the backend's recorded requests and
 * tables. The static helpers here (signIn, pickAndCrop, request, has, toast) are also used by
 * GuestFaceTest.
 */
package com.nordevo.alive;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.lanlevio.tool.PrefrenceUtils;
import com.nordevo.alive.backend.Backend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.FileOutputStream;
import java.util.Map;

/** ChangeFaceEntryActivity against the backend stand-in: seed.json's 阳光花园1栋101, owner 张明 (1001), family 张丽 (1002). */
@RunWith(RobolectricTestRunner.class)
public class FaceEntryTest {

	/**
	 * Sign-in is only stored preferences: state "2" plus the fixed community, unit, block and cell
	 * IDs of the seed house, with the caller's user ID, name and type.
	 */
	static void signIn(String userId, String name, String type) {
		Context c = RuntimeEnvironment.getApplication();
		String[][] keys = {{"state", "2"}, {"userId", userId}, {"USERNAME", name}, {"USERTYPE", type},
				{"COMMUNITYID", "1"}, {"UNITID", "201"}, {"BLOCKID", "11"}, {"CELLID", "21"}};
		for (String[] k : keys) {
			PrefrenceUtils.saveUser(k[0], k[1], c);
		}
	}

	/** The album and crop apps' part: a photo is picked, the crop app writes a size x size picture where it is told, both return OK. */
	static void pickAndCrop(Activity a, int size) throws Exception {
		// The positive button of the latest alert dialog is expected to open the album; the
		// assertion below fails if it started anything else.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		ShadowActivity sa = shadowOf(a);
		Intent pick = sa.getNextStartedActivityForResult().intent;
		assertEquals(Intent.ACTION_PICK, pick.getAction());
		// Answering the pick with a media URI makes the activity go on to request a crop.
		sa.receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/external/images/media/7")));
		Intent crop = sa.getNextStartedActivityForResult().intent;
		assertEquals("com.android.camera.action.CROP", crop.getAction());
		// The crop request names the file the result must go to; the JPEG is written to that path
		// before OK is returned, as a real crop app would.
		Uri out = crop.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
		// The size decides acceptance in these tests: 200 x 200 is added, 20 x 20 is refused by
		// the backend's face check.
		Bitmap picture = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
		picture.eraseColor(Color.rgb(200, 160, 120));
		try (FileOutputStream f = new FileOutputStream(out.getPath())) {
			picture.compress(Bitmap.CompressFormat.JPEG, 90, f);
		}
		sa.receiveResult(crop, Activity.RESULT_OK, new Intent());
	}

	/** The last request to api, or null. */
	static String request(String api) {
		// The loop keeps overwriting found, so the latest matching request wins.
		String found = null;
		for (String r : Backend.requests()) {
			// The trailing space stops a prefix from matching a longer path, e.g. "getFaces.do"
			// cannot match "getFaces.do2".
			if (r.contains("/" + api + " ")) {
				found = r;
			}
		}
		return found;
	}

	/** Whether request carries the parameter kv ("USERID=1002"). */
	static boolean has(String request, String kv) {
		// Everything after the second space is taken as the parameter string and wrapped in '&'.
		// For "POST /x USERID=1002&TYPE=Y" that gives "&USERID=1002&TYPE=Y&", so "USERID=1002"
		// matches but "USERID=100" does not.
		return request != null && ("&" + request.substring(request.indexOf(' ', request.indexOf(' ') + 1) + 1) + "&").contains("&" + kv + "&");
	}

	/**
	 * Only the most recent toast is compared, so an earlier matching toast is not enough once
	 * another has appeared.
	 */
	static boolean toast(String text) {
		return text.equals(ShadowToast.getTextOfLatestToast());
	}

	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	@Test
	public void ownerPicksMemberAndEntersTheirFace() throws Exception {
		Backend.start();
		signIn("1001", "张明", "O");
		ChangeFaceEntryActivity a = Robolectric.buildActivity(ChangeFaceEntryActivity.class).setup().get();
		ListView list = a.findViewById(R.id.message_listView1);
		ImageView face = a.findViewById(R.id.add_face_bg1);
		// 家属列表, 然后本人的人脸 (701)
		Looping.until(() -> Integer.valueOf(1).equals(face.getTag()));
		// Two rows: the owner and the one family member in the seed house.
		assertEquals(2, list.getAdapter().getCount());
		assertTrue(has(request("getFaces.do"), "USERID=1001"));
		assertEquals("张明(业主)", text(a, R.id.user_type));
		assertEquals("张明正在录入人脸", text(a, R.id.title));

		// 点张丽: 改为给她录入, 她还没有人脸
		list.getAdapter().getView(1, null, list).performClick();
		Looping.until(() -> toast("没有人脸信息了"));
		assertEquals("张丽正在录入人脸", text(a, R.id.title));
		assertTrue(has(request("getFaces.do"), "USERID=1002"));

		// Tapping the face opens the dialog whose positive button pickAndCrop presses.
		face.performClick();
		pickAndCrop(a, 200);
		Looping.until(() -> toast("添加成功"));
		String post = request("appface/addfeatureByBase64");
		// The post must carry the member as USERID and the signed-in owner as CJRID.
		assertTrue(post, has(post, "USERID=1002") && has(post, "CJRID=1001") && has(post, "TYPE=Y"));

		// 再点张丽: 新人脸已在她的人脸列表里
		Map<String, String> added = Backend.table("faces").get(Backend.table("faces").size() - 1);
		assertEquals("1002", added.get("USERID"));
		list.getAdapter().getView(1, null, list).performClick();
		// Done only when the tag is 1 again and the backend has served the new picture's image
		// path.
		Looping.until(() -> Integer.valueOf(1).equals(face.getTag()) && Backend.requests().toString().contains("GET /" + added.get("IMGPATH")));
	}

	@Test
	public void refusedPictureAsksAgainWithThePlaceholder() throws Exception {
		Backend.start();
		signIn("1001", "张明", "O");
		ChangeFaceEntryActivity a = Robolectric.buildActivity(ChangeFaceEntryActivity.class).setup().get();
		ImageView face = a.findViewById(R.id.add_face_bg1);
		Looping.until(() -> Integer.valueOf(1).equals(face.getTag()));
		// The face count is taken before upload so a refused picture can be shown not to add a
		// row.
		int faces = Backend.table("faces").size();

		face.performClick();
		pickAndCrop(a, 20);
		Looping.until(() -> toast("人脸不符合规则,请重新上传"));
		// Tag 0 marks the placeholder state, confirmed by the drawable's resource just below.
		assertEquals(0, face.getTag());
		assertEquals(R.drawable.add_face, shadowOf(face.getDrawable()).getCreatedFromResId());
		assertEquals(faces, Backend.table("faces").size());
	}

	@Test
	public void familyMemberSeesNoListOnlyOwnFace() throws Exception {
		Backend.start();
		signIn("1002", "张丽", "F");
		ChangeFaceEntryActivity a = Robolectric.buildActivity(ChangeFaceEntryActivity.class).setup().get();
		Looping.until(() -> toast("没有人脸信息了"));
		// A family member gets neither the member list nor the checkbox.
		assertEquals(View.GONE, a.findViewById(R.id.message_listView1).getVisibility());
		assertEquals(View.GONE, a.findViewById(R.id.checkbox).getVisibility());
		assertEquals("张丽(家属)", text(a, R.id.user_type));
		assertTrue(has(request("getFaces.do"), "USERID=1002"));
		// No family list is ever asked for when the signed-in user is family.
		assertNull(request("getMyFamily.do"));
	}
}
