package com.bralemex.canteen.account;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.bralemex.canteen.AppTestBase;
import com.bralemex.canteen.R;
import com.bralemex.canteen.login.LoginActivity;
import com.bralemex.canteen.login.RegisterActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Sign-up helpers shared by the account tests. */
abstract class AccountTestBase extends AppTestBase {
    private static long seq;

    /** A phone the server does not know yet. */
    static String freshPhone() {
        return "137" + String.format("%08d", (System.currentTimeMillis() * 10 + seq++) % 100000000L);
    }

    static String toast() {
        return String.valueOf(ShadowToast.getTextOfLatestToast());
    }

    /** Login screen with phone and the server's code entered and the login button clicked. */
    static LoginActivity clickLogin(Intent intent, String phone) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, intent).setup().get();
        requestCode(login, phone);
        ((TextView) login.findViewById(R.id.edit_sms_code)).setText(server.lastSmsCode(phone));
        login.findViewById(R.id.text_action_login).performClick();
        return login;
    }

    /** Registers a new phone through RegisterActivity, picking the enterprise at index pick. */
    static RegisterActivity register(Intent registerIntent, int pick) {
        RegisterActivity reg = Robolectric.buildActivity(RegisterActivity.class, registerIntent).setup().get();
        pickEnterprise(reg, pick);
        reg.findViewById(R.id.text_action_register).performClick();
        waitUntil("registered", reg::isFinishing);
        return reg;
    }

    /** Opens the enterprise popup (asking again while the list is missing) and picks index pick. */
    static void pickEnterprise(RegisterActivity reg, int pick) {
        TextView enterprise = reg.findViewById(R.id.text_enterprise);
        waitUntil("enterprise popup", () -> {
            click(enterprise);
            PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
            return popup != null && popup.isShowing();
        });
        ListView list = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.list_enterprise_view);
        list.performItemClick(list.getAdapter().getView(pick, null, list), pick, pick);
        assertEquals(pick == 0 ? "示例科技有限公司" : "示例制造有限公司", enterprise.getText().toString());
    }

    /** Signs up a new user through login and registration; returns the phone. */
    static String newUser() {
        String phone = freshPhone();
        LoginActivity login = clickLogin(new Intent(context(), LoginActivity.class), phone);
        waitUntil("register screen", () -> shadowOf(login).peekNextStartedActivity() != null);
        register(shadowOf(login).getNextStartedActivity(), 0);
        return phone;
    }
}
