/*
 * Robolectric tests for VideoPlugin: starting the video service must bring up ConnectionService in
 * the foreground, and logging in connects only while that service runs. The startService helper
 * takes the intent the plugin sent and drives the service's create and start itself. The login
 * test then checks connection state through UCSService before, during and after exit.
 */
package com.lanlevio;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.lanlevio.api.UCSService;
import com.lanlevio.service.ConnectionService;
import com.yzxtcp.UCSManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

@RunWith(RobolectricTestRunner.class)
public class VideoPluginTest {

    /**
     * One application instance is shared by the plugin, the started-service queue and the built
     * service, so the intent the plugin sends can be read back from it.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /** startVideoService starts ConnectionService, which goes foreground as it is created. */
    private ConnectionService startService() {
        new VideoPlugin(app).startVideoService();
        // getNextStartedService removes the intent from the shadow queue, so each call sees only
        // services started since the last read.
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(ConnectionService.class.getName(), started.getComponent().getClassName());
        ServiceController<ConnectionService> c = Robolectric.buildService(ConnectionService.class, started);
        // Robolectric does not run a started service by itself; building it from the captured
        // intent and calling create then startCommand (flags 0, startId 1) runs its real start
        // path.
        return c.create().startCommand(0, 1).get();
    }

    @Test
    public void startVideoServiceRunsConnectionServiceInForeground() {
        ConnectionService service = startService();
        assertNotNull(shadowOf(service).getLastForegroundNotification());
        assertFalse(shadowOf(service).isForegroundStopped());
    }

    @Test
    public void loginConnectsThroughTheServiceAndExitDisconnects() {
        // UCSManager's connection outlives a single test, so it is dropped first to make the
        // opening assertFalse meaningful.
        UCSManager.disconnect();
        VideoPlugin plugin = new VideoPlugin(app);
        plugin.loginYzx("token-1"); // no service yet: nobody connects
        // Idling runs anything the login posted to the main thread before the connection state is
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(UCSService.isConnected());

        startService();
        plugin.loginYzx("token-1");
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(UCSService.isConnected());

        plugin.exitYzx();
        assertFalse(UCSService.isConnected());
        // A second exit while already disconnected must leave the state unchanged and not throw.
        plugin.exitYzx(); // not connected: nothing happens
        assertFalse(UCSService.isConnected());
    }
}
