/*
 * Checks two widget-package pieces under Robolectric. CatAppWidgetService runs an update thread
 * that broadcasts UPDATE_ALL until the service is destroyed. A C2BHttpRequest built with an
 * activity shows NetworkRequestDialog2 while its request runs and dismisses it once the answer
 * arrives.
 */
package com.nordevo.alive.widget;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import com.nordevo.alive.Looping;
import com.nordevo.alive.R;
import com.nordevo.alive.backend.Backend;
import com.nordevo.alive.base.C2BHttpRequest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class WidgetTest {

    /**
     * Finds the service's thread by its class name, since the test holds no reference to it.
     */
    private static boolean updateThreadAlive() {
        for (Thread t : Thread.getAllStackTraces().keySet()) {
            if (t.isAlive() && t.getClass().getName().endsWith("CatAppWidgetService$UpdateThread")) return true;
        }
        return false;
    }

    @Test
    public void catAppWidgetServiceBroadcastsUpdateAllUntilDestroyed() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // startCommand(0, 1) passes flags 0 and start id 1.
        ServiceController<CatAppWidgetService> c = Robolectric.buildService(CatAppWidgetService.class).create().startCommand(0, 1);
        Looping.until(() -> {
            for (Intent i : shadowOf(app).getBroadcastIntents()) {
                if ("com.nordevo.alive.UPDATE_ALL".equals(i.getAction())) return true;
            }
            return false;
        });
        assertTrue(updateThreadAlive());
        c.destroy();
        // Destroying the service must end the thread; polling allows for the time it takes to
        // leave its loop.
        Looping.until(() -> !updateThreadAlive());
    }

    @Test
    public void loadingDialogShowsWhileARequestRuns() throws Exception {
        Backend.start();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final String[] answer = new String[1];
        new C2BHttpRequest(activity, (s, what) -> answer[0] = s)
                .getHttpResponse("http://api.example:9000/cloud-talk-lfy/appcity/getUpgrade.do?TYPE=3", 1);

        // The dialog is already showing when the request call returns, before any answer.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof NetworkRequestDialog2);
        assertTrue(dialog.isShowing());
        assertEquals("请求中,请稍候...", ((TextView) dialog.findViewById(R.id.id_tv_loadingmsg)).getText().toString());

        Looping.until(() -> answer[0] != null);
        assertTrue(answer[0].contains("VERSIONNUMBER"));
        // Dismissed once the callback has run.
        assertFalse(dialog.isShowing());
    }
}
