/*
 * Launches Start_Main with different stored states and phone numbers and checks the first screen.
 * A new user gets the home fragment and a login prompt, and the first verified house is saved. No
 * house, or one not yet approved, leads to the verify-house prompt, and the inApp post lands in
 * Backend's signins table. launch resets the static Start_Main.hintState first, because several
 * tests wait on its value.
 */
package com.nordevo.alive;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

import com.lanlevio.tool.PrefrenceUtils;
import com.nordevo.alive.backend.Backend;
import com.nordevo.alive.view.StateDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

/** First launch; house verification on resume and the inApp post, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class StartMainTest {

    private final Context c = RuntimeEnvironment.getApplication();

    private Start_Main launch(String state, String mobile) {
        Backend.start();
        Start_Main.hintState = -1;
        // With a null mobile nothing is saved, so the activity starts with empty preferences.
        if (mobile != null) {
            PrefrenceUtils.saveUser("state", state, c);
            PrefrenceUtils.saveUser("userId", "1001", c);
            PrefrenceUtils.saveUser("MOBILE", mobile, c);
        }
        return Robolectric.buildActivity(Start_Main.class).setup().get();
    }

    private static String name(Start_Main main) {
        return ((TextView) main.findViewById(R.id.name)).getText().toString();
    }

    /** The shown StateDialog: confirming it opens the screen for its type. */
    private static String confirmStateDialog(Start_Main main) {
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(d instanceof StateDialog && d.isShowing());
        d.findViewById(R.id.sure).performClick();
        // The class name of the started activity tells which prompt was confirmed.
        return shadowOf(main).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void newUser_homeTabAndLoginPrompt() {
        Start_Main main = launch(null, null);
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.fragment) instanceof MainActivity);
        assertEquals("请登录", name(main));
        assertEquals(Login_Activity.class.getName(), confirmStateDialog(main));
    }

    @Test
    public void firstVerifiedHouseIsSaved() throws Exception {
        Start_Main main = launch("1", "13800000001");
        // 13800000001 has one seeded house; saving it moves state from "1" to "2".
        Looping.until(() -> "2".equals(PrefrenceUtils.getStringUser("state", c)));
        assertEquals("阳光花园1栋1单元101室", PrefrenceUtils.getStringUser("HOUSING", c));
        assertEquals("1", PrefrenceUtils.getStringUser("COMMUNITYID", c));
        assertEquals("201", PrefrenceUtils.getStringUser("UNITID", c));
        assertEquals("21", PrefrenceUtils.getStringUser("CELLID", c));
        assertEquals("O", PrefrenceUtils.getStringUser("USERTYPE", c));
        assertEquals("阳光花园", name(main));
        // -1 means that no prompt was raised.
        assertEquals(-1, Start_Main.hintState);
    }

    @Test
    public void noHouse_verifyPrompt() throws Exception {
        Start_Main main = launch("1", "13800000003");
        // 13800000003 has no house: getMyUnit answers 101 with an empty list, and hintState
        // becomes 1.
        Looping.until(() -> Start_Main.hintState == 1);
        assertEquals("认证房屋", name(main));
        assertEquals(HousingSearchActivity.class.getName(), confirmStateDialog(main));
    }

    @Test
    public void houseNotApproved_toastAndVerifyPrompt() throws Exception {
        Start_Main main = launch("1", "13800000004");
        Looping.until(() -> Start_Main.hintState == 1);
        // The house of 13800000004 is not approved, so state stays "1".
        assertEquals("当前房屋没有审核，请重新认证房屋或者审核", ShadowToast.getTextOfLatestToast());
        assertEquals("1", PrefrenceUtils.getStringUser("state", c));
        assertEquals(HousingSearchActivity.class.getName(), confirmStateDialog(main));
    }

    @Test
    public void inAppPostCarriesMobile() throws Exception {
        launch("2", "13800000002");
        // With state "2" the launch posts inApp; the first signins row holds the posted MOBILE and
        // MOBILETYPE.
        Looping.until(() -> !Backend.table("signins").isEmpty());
        Map<String, String> signin = Backend.table("signins").get(0);
        assertEquals("13800000002", signin.get("MOBILE"));
        assertEquals("0", signin.get("MOBILETYPE"));
    }
}
