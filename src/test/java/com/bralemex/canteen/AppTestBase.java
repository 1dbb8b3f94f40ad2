package com.bralemex.canteen;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.bralemex.canteen.api.ApiCache;
import com.bralemex.canteen.login.LoginActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.util.function.BooleanSupplier;

import stubserver.StubServer;

/**
 * Runs the app in Robolectric against an in-process stub server on a free port: the app is
 * started from its manifest, and the server-address setting points at the stub.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    protected static StubServer server;

    @BeforeClass
    public static void startServer() throws IOException {
        if (server == null) {
            server = new StubServer(0);
            server.start();
        }
    }

    /** The app talks to the stub, which offers no update and answers as it does unless a test asks otherwise. */
    @Before
    public void pointAtServer() {
        ApiCache.getInstance().putString(ApiCache.SERVER_URL, "http://127.0.0.1:" + server.getPort() + "/");
        server.setVersionName("1.0.0");
        server.setForceUpdate(false);
        server.answer(null, null);
    }

    /** ButterKnife re-enables clicks on the main looper, which the next test would not run. */
    @After
    public void resetForNextTest() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static Context context() {
        return RuntimeEnvironment.getApplication();
    }

    /** Starts the launcher activity the way the system does: from the manifest's launch intent. */
    @SuppressWarnings("unchecked")
    protected static Activity launch() throws ClassNotFoundException {
        Intent intent = context().getPackageManager().getLaunchIntentForPackage(context().getPackageName());
        Class<? extends Activity> type =
                (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /**
     * Signs in through LoginActivity as a user does: the phone, the code the server made for it,
     * then the login button. Returns the activity the login started (MainActivity, or
     * RegisterActivity for a phone the server does not know).
     */
    protected static Intent signIn(String phone) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        requestCode(login, phone);
        ((TextView) login.findViewById(R.id.edit_sms_code)).setText(server.lastSmsCode(phone));
        login.findViewById(R.id.text_action_login).performClick();
        waitUntil("login", () -> shadowOf(login).peekNextStartedActivity() != null);
        return shadowOf(login).getNextStartedActivity();
    }

    /** Types the phone and asks for a code; returns once the countdown runs. */
    protected static void requestCode(LoginActivity login, String phone) {
        ((TextView) login.findViewById(R.id.edit_name)).setText(phone);
        TextView codeButton = login.findViewById(R.id.text_sms_code);
        codeButton.performClick();
        waitUntil("sms code", () -> codeButton.getText().toString().endsWith(login.getString(R.string.sms_code_later)));
    }

    /** Clicks as a user does; ButterKnife ignores further clicks until the main looper runs. */
    protected static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    protected static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    /** Runs the main looper until the condition holds; network answers arrive on it. */
    protected static void waitUntil(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting for " + what);
            }
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
