package com.bralemex.canteen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.bralemex.canteen.login.LoginActivity;
import com.bralemex.canteen.login.bean.UserAuthInfo;
import com.bralemex.canteen.main.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** Signing in against the stub server, and the Home tab showing the user's enterprise. */
public class LoginServerTest extends AppTestBase {

    @Test
    public void signInWithTheServersCodeThenHomeShowsTheEnterprise() throws Exception {
        Intent next = signIn("13800000000");
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertNotNull(UserAuthInfo.getUserAuthInfo());

        MainActivity main = (MainActivity) launch();
        TextView title = main.findViewById(R.id.title);
        waitUntil("enterprise name", () -> "示例科技有限公司".equals(title.getText().toString()));
    }

    @Test
    public void wrongCodeIsRefusedWithTheServersMessage() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        requestCode(login, "13800000000");
        String code = server.lastSmsCode("13800000000");
        ((TextView) login.findViewById(R.id.edit_sms_code)).setText(code.equals("000000") ? "111111" : "000000");
        login.findViewById(R.id.text_action_login).performClick();
        waitUntil("refusal", () -> "验证码错误".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        assertNull(UserAuthInfo.getUserAuthInfo());
        assertNull(shadowOf(login).getNextStartedActivity());
    }
}
