/*
 * Checks the app's push wiring. Startup stores the push device id in ApiCache. An Alibaba RECEIVE
 * broadcast with extras becomes a MyService start, whose command sends two local broadcasts.
 * Huawei REGISTRATION tokens reach the test server, kept until sign-in if they arrive before it.
 */
package com.bralemex.canteen.platform;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.alibaba.sdk.android.push.noonesdk.PushServiceFactory;
import com.bralemex.canteen.AppTestBase;
import com.bralemex.canteen.api.ApiCache;
import com.bralemex.canteen.service.MyService;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The push device id, Alibaba notifications into MyService, the Huawei token reported to the server. */
public class PushTest extends AppTestBase {

    /**
     * The receiver records actions in arrival order. It listens through LocalBroadcastManager, so
     * only local broadcasts are seen, and it stays registered for the rest of the test.
     */
    private static List<String> localBroadcasts(String... actions) {
        List<String> seen = new ArrayList<>();
        IntentFilter filter = new IntentFilter();
        for (String action : actions) {
            filter.addAction(action);
        }
        LocalBroadcastManager.getInstance(context()).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                seen.add(intent.getAction());
            }
        }, filter);
        return seen;
    }

    @Test
    public void applicationSavesThePushDeviceId() {
        String id = ApiCache.getInstance().getString(ApiCache.DEVICE_ID);
        assertFalse(id.isEmpty());
        // The ids match because the push factory keeps its generated id in the "push" preferences
        // and returns it again.
        assertEquals(PushServiceFactory.getCloudPushService().getDeviceId(), id);
    }

    @Test
    public void notificationWithExtrasBecomesMyServiceWork() {
        Application app = (Application) context();
        List<String> seen = localBroadcasts("refreshMsgCount", "com.bralemex.canteen.errands");
        // With only title and summary, the receiver's extra map is null, and the app must forward
        // nothing.
        Intent push = new Intent("com.alibaba.sdk.android.push.RECEIVE").setPackage(app.getPackageName())
                .putExtra("title", "订单").putExtra("summary", "跑腿订单有更新");
        app.sendBroadcast(push);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull("no extras, nothing forwarded", shadowOf(app).getNextStartedService());
        assertTrue(seen.isEmpty());

        // putExtra changes the same intent, so title and summary are still sent along with type,
        // pushMsg and state.
        app.sendBroadcast(push.putExtra("type", "ERRANDS").putExtra("pushMsg", "已接单").putExtra("state", "TAKEN"));
        waitUntil("MyService started", () -> shadowOf(app).peekNextStartedService() != null);
        Intent work = shadowOf(app).getNextStartedService();
        assertEquals(MyService.class.getName(), work.getComponent().getClassName());
        // pushMsg arrives in the service intent as "content", and state keeps its name.
        assertEquals("已接单", work.getStringExtra("content"));
        assertEquals("TAKEN", work.getStringExtra("state"));
        // Robolectric records started services without running them, so MyService is built from
        // the recorded intent and given one start command.
        Robolectric.buildService(MyService.class, work).create().startCommand(0, 1);
        shadowOf(Looper.getMainLooper()).idle();
        // refreshMsgCount must come before the errands broadcast.
        assertEquals(Arrays.asList("refreshMsgCount", "com.bralemex.canteen.errands"), seen);
    }

    private static void hmsToken(String token) {
        // The broadcast is limited to the app's package and carries the token as the "token"
        // extra.
        context().sendBroadcast(new Intent("com.huawei.android.push.intent.REGISTRATION")
                .setPackage(context().getPackageName()).putExtra("token", token));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void tokenKeptBeforeSignInIsReportedBySignIn() {
        hmsToken("hms-before-login");
        // Before sign-in the token is not sent to the server.
        assertFalse(server.getPushTokens().containsValue("hms-before-login"));
        signIn("13800000000");
        // Signing in must report the token received earlier.
        waitUntil("token reported", () -> server.getPushTokens().containsValue("hms-before-login"));

        hmsToken("hms-signed-in");
        // Once signed in, a new token is reported without another sign-in.
        waitUntil("new token reported", () -> server.getPushTokens().containsValue("hms-signed-in"));
    }
}
