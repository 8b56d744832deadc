/*
 * Drives MemberMangerActivity under Robolectric against the Backend HTTP server. Each test calls
 * open, which reseeds the server, saves a logged-in user's ids and waits until the member list has
 * an adapter. The test then acts on rows, dialogs or the long-press listener and checks three
 * things: rendered rows through row and name, the latest toast, and the server side through member
 * and sent. Backend.start clears the store and the request log, so every open starts from seed
 * data, even a second open within one test.
 */
package com.nordevo.alive;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.Switch;
import android.widget.TextView;

import com.lanlevio.tool.PrefrenceUtils;
import com.nordevo.alive.backend.Backend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

/** Family members of unit 201 (owner 张明 1001, family 张丽 1002) against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class MemberMangerActivityTest {

    /**
     * Replaced by every open, so row and name always read the most recently opened activity.
     */
    private ListView listView;

    /**
     * The preferences are saved before setup so that they are in place when the activity is
     * created.
     */
    private MemberMangerActivity open(String userId, String communityId, String unitId) throws Exception {
        Backend.start();
        Context c = RuntimeEnvironment.getApplication();
        PrefrenceUtils.saveUser("state", "2", c);
        PrefrenceUtils.saveUser("userId", userId, c);
        PrefrenceUtils.saveUser("COMMUNITYID", communityId, c);
        PrefrenceUtils.saveUser("UNITID", unitId, c);
        PrefrenceUtils.saveUser("BLOCKID", "11", c);
        MemberMangerActivity a = Robolectric.buildActivity(MemberMangerActivity.class).setup().get();
        listView = (ListView) a.findViewById(R.id.message_listView1);
        // The member list comes from an HTTP answer, so the adapter stays null until Looping.until
        // sees it set.
        Looping.until(() -> listView.getAdapter() != null);
        return a;
    }

    private View row(int i) {
        // Builds a fresh view with a null convertView, so the row reflects the adapter's current
        // data rather than a view on screen.
        return listView.getAdapter().getView(i, null, listView);
    }

    private String name(int i) {
        return ((TextView) row(i).findViewById(R.id.tv_name)).getText().toString();
    }

    private Map<String, String> member(String rid) {
        // Gives null when no row has that RID, which the delete test uses to prove that the row is
        // gone.
        for (Map<String, String> m : Backend.table("family")) if (rid.equals(m.get("RID"))) return m;
        return null;
    }

    /** Whether one request holds all the parts. */
    private static boolean sent(String... parts) {
        // The labelled continue moves to the next request as soon as one part is missing, so parts
        // spread over two requests never count.
        next:
        for (String r : Backend.requests()) {
            for (String part : parts) if (!r.contains(part)) continue next;
            return true;
        }
        return false;
    }

    private static boolean toast(String text) {
        // Only the most recent toast counts; a matching toast followed by another one gives false.
        return text.equals(ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void listsMembersWithCallSwitch_andEmptyHouseholdShowsNone() throws Exception {
        open("1001", "1", "201");
        // Unit 201 in community 1 is seeded with the owner first, call switch on, and one family
        // member second, switch off.
        assertEquals(2, listView.getAdapter().getCount());
        assertEquals("张明", name(0));
        assertTrue(((Switch) row(0).findViewById(R.id.sb_call)).isChecked());
        assertEquals("张丽", name(1));
        assertFalse(((Switch) row(1).findViewById(R.id.sb_call)).isChecked());

        // Unit 301 in community 2 gives an adapter with zero rows, not a null adapter.
        open("1005", "2", "301");
        assertEquals(0, listView.getAdapter().getCount());
    }

    @Test
    public void callSwitchFlipsCallFlagOnServer() throws Exception {
        open("1001", "1", "201");
        row(1).findViewById(R.id.sb_call).performClick();
        Looping.until(() -> toast("修改成功"));
        assertEquals("1", member("502").get("CALLFLAG"));
        // Uses a freshly built row, so this waits for the adapter data to change and not just for
        // the clicked switch.
        Looping.until(() -> ((Switch) row(1).findViewById(R.id.sb_call)).isChecked());
    }

    private static void addTenant(MemberMangerActivity a) {
        a.findViewById(R.id.add_lrj).performClick();
        // Read right after the click, so the add dialog must be shown by the click itself.
        Dialog d = ShadowDialog.getLatestDialog();
        ((RadioButton) d.findViewById(R.id.rb_tenant)).setChecked(true);
        ((EditText) d.findViewById(R.id.et_mobile)).setText("13900000009");
        ((EditText) d.findViewById(R.id.et_name)).setText("王租");
        ((EditText) d.findViewById(R.id.et_code)).setText("6688");
        d.findViewById(R.id.sure).performClick();
    }

    @Test
    public void addsMemberThroughDialog() throws Exception {
        MemberMangerActivity a = open("1001", "1", "201");
        addTenant(a);
        Looping.until(() -> toast("添加成功") && listView.getAdapter().getCount() == 3);
        assertEquals("王租", name(2));
        assertEquals("租户", ((TextView) row(2).findViewById(R.id.tv_type)).getText().toString());
        // All five parts must appear in one logged line, which Backend writes as the method, the
        // path and the decoded parameters.
        assertTrue(sent("addFamilyMember", "TYPE=R", "MOBILE=13900000009", "CODE=6688", "REALNAME=王租"));
    }

    @Test
    public void addThatFailsOnTheWayCanBeSentAgain() throws Exception {
        MemberMangerActivity a = open("1001", "1", "201");
        // Only the next addFamilyMember request answers 404, so the second addTenant shows that
        // the activity still works after a failed request.
        Backend.failNext("appcity/addFamilyMember");
        addTenant(a);
        // the failed answer closes the loading dialog
        Looping.until(() -> sent("addFamilyMember") && !ShadowDialog.getLatestDialog().isShowing());
        addTenant(a);
        Looping.until(() -> toast("添加成功") && listView.getAdapter().getCount() == 3);
    }

    @Test
    public void renamesMember_emptyNameRefused() throws Exception {
        open("1001", "1", "201");
        listView.performItemClick(row(1), 1, 1);
        Dialog d = ShadowDialog.getLatestDialog();
        EditText input = (EditText) d.findViewById(R.id.input_edit);
        // Whitespace alone is refused: the dialog stays open and nothing is sent.
        input.setText("  ");
        d.findViewById(R.id.sure).performClick();
        assertTrue(toast("昵称不能为空"));
        assertTrue(d.isShowing());
        assertFalse(sent("editMyFamily"));

        input.setText("丽丽");
        d.findViewById(R.id.sure).performClick();
        Looping.until(() -> toast("昵称修改成功") && "丽丽".equals(name(1)));
        assertEquals("丽丽", member("502").get("USERNAME"));
    }

    @Test
    public void deletesMemberByLongPress_selfRefused() throws Exception {
        open("1001", "1", "201");
        // Row 0 is the owner: confirming only toasts and sends no delMyFamily request.
        listView.getOnItemLongClickListener().onItemLongClick(listView, row(0), 0, 0);
        ShadowDialog.getLatestDialog().findViewById(R.id.sure).performClick();
        assertTrue(toast("不允许删除"));
        assertFalse(sent("delMyFamily"));

        listView.getOnItemLongClickListener().onItemLongClick(listView, row(1), 1, 1);
        ShadowDialog.getLatestDialog().findViewById(R.id.sure).performClick();
        Looping.until(() -> toast("删除成功") && listView.getAdapter().getCount() == 1);
        assertEquals("张明", name(0));
        assertEquals(null, member("502"));
    }
}
