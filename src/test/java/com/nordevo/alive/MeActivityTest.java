/*
 * Tests the Me tab of Start_Main for each stored sign-in state and user type, and which screen
 * each tap opens. The activity is built once and reused; meTab switches to tab one and then back
 * to tab four to make the tab re-read the preferences changed in between. tap clears the
 * started-activity queue first, so its answer is the screen that tap opened.
 */
package com.nordevo.alive;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.lanlevio.tool.PrefrenceUtils;
import com.nordevo.alive.backend.Backend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

/** The Me tab (fourth tab of Start_Main) by the stored sign-in state, measured with real text widths. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MeActivityTest {

    private final Context c = RuntimeEnvironment.getApplication();
    /**
     * Kept across meTab calls within a test, so later calls reuse the same activity.
     */
    private Activity main;

    private void user(String state, String userType) {
        PrefrenceUtils.saveUser("state", state, c);
        PrefrenceUtils.saveUser("USERTYPE", userType, c);
    }

    /** Opens (or reopens, which refreshes) the Me tab. */
    private void meTab() {
        if (main == null) {
            // hintState is static and outlives earlier activities, so it is reset before building.
            Start_Main.hintState = 0;
            main = Robolectric.buildActivity(Start_Main.class).setup().get();
        }
        // Going to the first tab and back to the fourth forces the Me tab to refresh with the
        // current preferences.
        main.findViewById(R.id.start_main_linearLayout1).performClick();
        main.findViewById(R.id.start_main_linearLayout4).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private String header() {
        return ((TextView) main.findViewById(R.id.textView12)).getText().toString();
    }

    /** The header wraps left of "我的房屋" instead of running under it. */
    private void assertHeaderLeftOfMyHouse() {
        // Right edge at or left of the "我的房屋" view's left edge means the two do not overlap; this
        // relies on real text measurement.
        assertTrue(main.findViewById(R.id.textView12).getRight() <= main.findViewById(R.id.my_hous).getLeft());
    }

    private int visibility(int id) {
        return main.findViewById(id).getVisibility();
    }

    /** Taps a view and returns the screen it opened. */
    private String tap(int id) {
        // Clearing the queue means a tap that starts nothing makes getNextStartedActivity return
        // null and the call throw.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        main.findViewById(id).performClick();
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void houseUser_headerShowsRole_ownerRowsOnlyForOwner_tapsOpenScreens() throws Exception {
        Backend.start();
        user("2", "F");
        PrefrenceUtils.saveUser("userId", "1002", c);
        PrefrenceUtils.saveUser("MOBILE", "13800000002", c);
        PrefrenceUtils.saveUser("HOUSING", "阳光花园1栋1单元101室", c);
        PrefrenceUtils.saveUser("COMMUNITYID", "1", c);
        PrefrenceUtils.saveUser("UNITID", "201", c);
        meTab();
        // The header is the stored house, a newline, then the role from USERTYPE: F is 家属.
        assertEquals("阳光花园1栋1单元101室\n身份：（家属）", header());
        // The owner-only row stays hidden for family and tenants.
        assertEquals(View.GONE, visibility(R.id.lin_layout10));

        user("2", "R");
        meTab();
        assertEquals("阳光花园1栋1单元101室\n身份：（租客）", header());
        assertEquals(View.GONE, visibility(R.id.lin_layout10));

        user("2", "O");
        meTab();
        assertEquals("阳光花园1栋1单元101室\n身份：（业主）", header());
        assertHeaderLeftOfMyHouse();
        assertEquals(View.VISIBLE, visibility(R.id.lin_layout10));
        assertEquals(View.GONE, visibility(R.id.rel_layout8));

        assertEquals(SetActivity.class.getName(), tap(R.id.rel_layout3));
        assertEquals(MemberMangerActivity.class.getName(), tap(R.id.rl_people));
        assertEquals(CallOrderActivity.class.getName(), tap(R.id.lin_layout10));
        assertEquals(IndoorUnitActivity.class.getName(), tap(R.id.rel_layout11));
        assertEquals(FleaMarketActivity.class.getName(), tap(R.id.rel_layout4));
        assertEquals(MemberInfoActivity.class.getName(), tap(R.id.textView12));
    }

    @Test
    public void signedOutAndUnverified_tapsAskToLogInOrVerifyFirst() throws Exception {
        Backend.start();
        user("0", "0");
        meTab();
        assertEquals("登录/注册", header());
        // Signed out, a protected row opens login and shows the please-log-in toast.
        assertEquals(Login_Activity.class.getName(), tap(R.id.rl_people));
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
        assertEquals(Login_Activity.class.getName(), tap(R.id.lin_finger));
        assertEquals(Login_Activity.class.getName(), tap(R.id.textView12));
        // The about row opens its screen without sign-in.
        assertEquals(SynopsisActivity.class.getName(), tap(R.id.rel_guanyu));

        // State "1" is signed in without a verified house: taps lead to house verification instead
        // of login.
        user("1", "0");
        meTab();
        assertEquals("您尚未认证（点击认证房屋）", header());
        assertHeaderLeftOfMyHouse();
        assertEquals(HousingList.class.getName(), tap(R.id.rel_layout13));
        assertEquals("请先验证房屋", ShadowToast.getTextOfLatestToast());
        assertEquals(QRCodeActivity.class.getName(), tap(R.id.lin_finger));
        assertEquals(HousingSearchActivity.class.getName(), tap(R.id.textView12));
    }
}
