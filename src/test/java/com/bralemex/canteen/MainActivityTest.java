/*
 * Robolectric tests of app start and the main screen, run against AppTestBase's stub server. They
 * check the notification channel the application creates. They check that a recreated MainActivity
 * reuses its restored tab fragments. They also check that the launcher intent opens MainActivity
 * on the home tab, that menu taps switch tabs, and that a second back press exits. The shown()
 * helper also asserts that no more than one fragment is visible.
 */
package com.bralemex.canteen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.NotificationChannel;
import android.app.NotificationManager;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.bralemex.canteen.home.last.HomeFragment;
import com.bralemex.canteen.main.MainActivity;
import com.bralemex.canteen.me.fragment.MeFragment;
import com.bralemex.canteen.order.fragment.OrderFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** MyApplication from the manifest; the launcher brings up MainActivity; its tabs switch; back twice within 2 s exits. */
public class MainActivityTest extends AppTestBase {

    /**
     * Returns the single non-hidden fragment, or null if every fragment is hidden. The test fails
     * as soon as a second visible fragment is found.
     */
    private static Fragment shown(FragmentActivity activity) {
        Fragment visible = null;
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (!fragment.isHidden()) {
                assertEquals("one tab at a time", null, visible);
                visible = fragment;
            }
        }
        return visible;
    }

    @Test
    public void applicationCreatesItsNotificationChannel() {
        NotificationManager manager = context().getSystemService(NotificationManager.class);
        // The channel id is the package name. If no such channel exists, the next line throws and
        // the test fails.
        NotificationChannel channel = manager.getNotificationChannel(context().getPackageName());
        assertEquals(context().getString(R.string.app_name), channel.getName().toString());
        assertEquals(NotificationManager.IMPORTANCE_HIGH, channel.getImportance());
    }

    /** Recreated (rotation, process restore), the main screen takes up the restored tabs, adds none again. */
    @Test
    public void recreatedMainShowsOneTabAndAddsNoneAgain() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        // click() idles the main looper, so ButterKnife's debounce is lifted before the next tap.
        click(controller.get().findViewById(R.id.linear_main_menu_order));
        // After recreation the home tab is expected on top, even though the order tab was selected
        // before.
        MainActivity recreated = controller.recreate().get();
        assertTrue(shown(recreated) instanceof HomeFragment);
        click(recreated.findViewById(R.id.linear_main_menu_order));
        assertTrue(shown(recreated) instanceof OrderFragment);
        // The home and order fragments were restored from before. Tapping order again must reuse
        // the restored fragment, so the count stays 2 instead of rising to 3.
        assertEquals(2, recreated.getSupportFragmentManager().getFragments().size());
    }

    @Test
    public void launcherOpensMainWithThreeTabs() throws Exception {
        FragmentActivity activity = (FragmentActivity) launch();
        assertTrue(activity instanceof MainActivity);
        assertTrue(shown(activity) instanceof HomeFragment);

        // Uses performClick without idling, so waitUntil runs the main looper until the switch
        // becomes visible.
        activity.findViewById(R.id.linear_main_menu_order).performClick();
        waitUntil("order tab", () -> shown(activity) instanceof OrderFragment);
        assertTrue(activity.findViewById(R.id.main_menu_order).isSelected());
        assertFalse(activity.findViewById(R.id.main_menu_home).isSelected());

        activity.findViewById(R.id.linear_main_menu_me).performClick();
        waitUntil("me tab", () -> shown(activity) instanceof MeFragment);
        activity.findViewById(R.id.linear_main_menu_home).performClick();
        waitUntil("home tab", () -> shown(activity) instanceof HomeFragment);

        // The first back press only arms the exit; a second press within the window finishes the
        // activity.
        activity.onBackPressed();
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }
}
