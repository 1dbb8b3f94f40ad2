/*
 * Imitates connectivity changes by setting Robolectric's active network info and calling each
 * NetworkCallback the app registered. The main looper is then idled so any work the callbacks post
 * has run before the toast assertions. Losing the network must show no toast, and getting it back
 * must show text_net_work_connect.
 */
package com.bralemex.canteen.platform;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import com.bralemex.canteen.AppTestBase;
import com.bralemex.canteen.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowConnectivityManager;
import org.robolectric.shadows.ShadowNetwork;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

/** The network state: MainActivity is told of connectivity changes and says when the network is back. */
public class NetworkStateTest extends AppTestBase {

    private static void connectivity(NetworkInfo.State state, boolean lost) {
        ConnectivityManager cm = context().getSystemService(ConnectivityManager.class);
        ShadowConnectivityManager shadow = shadowOf(cm);
        // The info is connected exactly when the network is not lost, and it carries the given
        // state.
        shadow.setActiveNetworkInfo(ShadowNetworkInfo.newInstance(null, ConnectivityManager.TYPE_WIFI, 0, !lost, state));
        // Only callbacks already registered, here by the launched MainActivity, are called. With
        // none registered, only the network info changes.
        for (ConnectivityManager.NetworkCallback callback : shadow.getNetworkCallbacks()) {
            if (lost) {
                callback.onLost(ShadowNetwork.newInstance(1));
            } else {
                callback.onAvailable(ShadowNetwork.newInstance(1));
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void networkBackShowsAToast() throws Exception {
        Activity main = launch();
        // Toasts from launching are cleared so the count only covers the offline step.
        ShadowToast.reset();
        connectivity(NetworkInfo.State.DISCONNECTED, true);
        assertEquals("no toast while offline", 0, ShadowToast.shownToastCount());

        connectivity(NetworkInfo.State.CONNECTED, false);
        assertEquals(main.getString(R.string.text_net_work_connect), ShadowToast.getTextOfLatestToast());
    }
}
