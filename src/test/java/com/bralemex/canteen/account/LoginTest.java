/*
 * Drives the login, registration and code-entry screens in Robolectric against the base class's
 * server, checking toasts, started activities and the stored UserAuthInfo. Most tests build an
 * activity, fill its fields, click, then wait for a condition instead of asserting at once, since
 * the outcome depends on the server's answer. freshPhone, clickLogin and register from
 * AccountTestBase chain a login into registration for a phone the server has not seen.
 * server.lastSmsCode gives the code the server issued for a phone, so a test can type the right
 * code or one sure to differ, and server.answer sets the reply for one method and path to force
 * answers the app cannot read.
 */
package com.bralemex.canteen.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bralemex.canteen.R;
import com.bralemex.canteen.login.LoginActivity;
import com.bralemex.canteen.login.LoginActivityStep2;
import com.bralemex.canteen.login.RegisterActivity;
import com.bralemex.canteen.login.bean.UserAuthInfo;
import com.bralemex.canteen.main.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

import java.time.Duration;

/** SMS login, registration and code entry. */
public class LoginTest extends AccountTestBase {
    /**
     * Each refusal here is asserted straight after the click with no wait, so these checks are
     * made on the screen before any request is sent.
     */
    @Test
    public void phoneAndCodeAreCheckedBeforeAnyRequest() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        TextView phone = login.findViewById(R.id.edit_name);
        TextView codeButton = login.findViewById(R.id.text_sms_code);
        // With the phone field still empty, the send-code button starts disabled.
        assertTrue(!codeButton.isEnabled());
        login.findViewById(R.id.text_action_login).performClick();
        assertEquals("请输入手机号", toast());
        // Runs pending main-looper work before the next step, so the next toast read belongs to
        // the next click.
        shadowOf(Looper.getMainLooper()).idle();

        // Eleven digits are enough to enable the button, but the number still fails the format
        // check when the button is clicked.
        phone.setText("12345678901");
        assertTrue(codeButton.isEnabled());
        codeButton.performClick();
        assertEquals("手机号格式不正确", toast());
        shadowOf(Looper.getMainLooper()).idle();

        // A well-formed phone and a typed code are still refused, because no code was requested on
        // this screen first.
        phone.setText("13800000000");
        ((TextView) login.findViewById(R.id.edit_sms_code)).setText("123456");
        login.findViewById(R.id.text_action_login).performClick();
        assertEquals("请先发送验证码", toast());
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void codeCountdownEndsAndAllowsAnotherRequest() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        requestCode(login, "13800000000");
        TextView codeButton = login.findViewById(R.id.text_sms_code);
        assertTrue(!codeButton.isEnabled());
        // Moves the main looper's clock 61 simulated seconds ahead so the countdown runs out; the
        // button then shows the retry label and is enabled again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        assertEquals("重新获取", codeButton.getText().toString());
        assertTrue(codeButton.isEnabled());
    }

    /** An unknown phone registers with a picked enterprise, then login opens MainActivity. */
    @Test
    public void unknownPhoneRegistersThenMainOpens() {
        // A phone made by freshPhone is unknown to the server, so the login leads to the register
        // screen instead of signing in.
        String phone = freshPhone();
        LoginActivity login = clickLogin(new Intent(context(), LoginActivity.class), phone);
        waitUntil("register screen", () -> shadowOf(login).peekNextStartedActivity() != null);
        // LoginActivity starts registration for a result, and it passes the phone and the code it
        // used in the intent extras.
        ShadowActivity.IntentForResult toRegister = shadowOf(login).getNextStartedActivityForResult();
        assertEquals(RegisterActivity.class.getName(), toRegister.intent.getComponent().getClassName());
        assertEquals(phone, toRegister.intent.getStringExtra("phone"));
        assertEquals(server.lastSmsCode(phone), toRegister.intent.getStringExtra("code"));

        // Picks index 1, the second enterprise; the school checked below ("1002") comes from that
        // pick.
        RegisterActivity reg = register(toRegister.intent, 1);
        assertEquals(Activity.RESULT_OK, shadowOf(reg).getResultCode());
        UserAuthInfo auth = UserAuthInfo.getUserAuthInfo();
        assertEquals(phone, auth.getUserInfo().getPhone());
        assertEquals("1002", auth.getUserInfo().getSchool());

        // Hands RESULT_OK back to the login screen as if registration had returned; login then
        // starts MainActivity and finishes.
        shadowOf(login).receiveResult(toRegister.intent, Activity.RESULT_OK, null);
        assertEquals(MainActivity.class.getName(),
                shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        assertTrue(login.isFinishing());
    }

    /** An unknown phone signing in for an order registers, then the order screen gets RESULT_OK. */
    @Test
    public void unknownPhoneSigningInForAnOrderReturnsToIt() {
        // With loginAction set to "submitOrder", a finished registration makes login return
        // RESULT_OK to its caller instead of opening MainActivity.
        Intent forOrder = new Intent(context(), LoginActivity.class).putExtra("loginAction", "submitOrder");
        LoginActivity login = clickLogin(forOrder, freshPhone());
        waitUntil("register screen", () -> shadowOf(login).peekNextStartedActivity() != null);
        ShadowActivity.IntentForResult toRegister = shadowOf(login).getNextStartedActivityForResult();
        register(toRegister.intent, 0);
        shadowOf(login).receiveResult(toRegister.intent, Activity.RESULT_OK, null);
        assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
        // the newest start is still the register screen: no MainActivity after it
        assertEquals(RegisterActivity.class.getName(),
                shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        assertTrue(login.isFinishing());
    }

    @Test
    public void wrongCodeIsRefusedWithTheServersMessage() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        requestCode(login, "13800000000");
        // Chooses a code that differs from the issued one: if the server sent 000000 the test
        // types 111111, otherwise it types 000000.
        String code = server.lastSmsCode("13800000000");
        ((TextView) login.findViewById(R.id.edit_sms_code)).setText(code.equals("000000") ? "111111" : "000000");
        login.findViewById(R.id.text_action_login).performClick();
        // The toast text must match the server's refusal message, which is why the test waits for
        // that exact text.
        waitUntil("refusal", () -> "验证码错误".equals(toast()));
        assertNull(UserAuthInfo.getUserAuthInfo());
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    /** A login answer without the token keys is told as a failed login; the screen stays. */
    @Test
    public void unreadableLoginAnswerIsToldAsAFailure() {
        // The override is set before clickLogin, so the login request gets this partial body.
        server.answer("POST /auth/oauth/member/mobile", "{\"access_token\":\"t\"}");
        LoginActivity login = clickLogin(new Intent(context(), LoginActivity.class), "13800000000");
        waitUntil("failure told", () -> "登录失败".equals(toast()));
        assertNull(UserAuthInfo.getUserAuthInfo());
        assertTrue(!login.isFinishing());
    }

    /** Registration: an enterprise list or a login answer that cannot be read is told; the screen stays. */
    @Test
    public void registrationTellsAnswersItCannotRead() {
        // A fresh phone is needed so the flow reaches registration, where both overrides below
        // apply.
        LoginActivity login = clickLogin(new Intent(context(), LoginActivity.class), freshPhone());
        waitUntil("register screen", () -> shadowOf(login).peekNextStartedActivity() != null);
        // Both overrides are set before RegisterActivity is built, so the enterprise request it
        // sends on setup already gets the list-less answer.
        server.answer("GET /enterprise/data/enterprise", "{\"status\":\"SUCCESS\"}");
        server.answer("POST /auth/oauth/member/mobile", "{\"access_token\":\"t\"}");
        RegisterActivity reg = Robolectric.buildActivity(RegisterActivity.class,
                shadowOf(login).getNextStartedActivity()).setup().get();
        waitUntil("list failure told", () -> "获取企业列表失败".equals(toast()));
        // Setting null for the enterprise path lets pickEnterprise's repeated clicks load a real
        // list; the login override stays in force for the register click.
        server.answer("GET /enterprise/data/enterprise", null);
        pickEnterprise(reg, 0);
        reg.findViewById(R.id.text_action_register).performClick();
        waitUntil("login failure told", () -> "登录失败".equals(toast()));
        assertTrue(!reg.isFinishing());
    }

    @Test
    public void registrationWithoutEnterpriseIsRefused() {
        // Built directly with phone and code extras and no enterprise picked, so the register
        // click has nothing to send.
        RegisterActivity reg = Robolectric.buildActivity(RegisterActivity.class,
                new Intent().putExtra("phone", freshPhone()).putExtra("code", "123456")).setup().get();
        reg.findViewById(R.id.text_action_register).performClick();
        assertEquals("请选择所属企业", toast());
        assertTrue(!reg.isFinishing());
    }

    /** Code entry: resend works after each countdown; a wrong code keeps the screen, the right one signs in. */
    @Test
    public void stepTwoResendsAfterEachCountdownAndSignsIn() {
        // LoginActivityStep2 reads the phone from the "tel" extra, and its countdown is already
        // running once setup returns.
        LoginActivityStep2 step2 = Robolectric.buildActivity(LoginActivityStep2.class,
                new Intent().putExtra("tel", "13800000000")).setup().get();
        TextView timer = step2.findViewById(R.id.text_timer);
        String again = step2.getString(R.string.text_get_sms_again);
        // Two rounds show that sending again works after each countdown, not only after the first
        // one.
        for (int round = 0; round < 2; round++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
            assertEquals(again, timer.getText().toString());
            timer.performClick();
            // The timer text leaving the retry label shows that a new countdown started after the
            // send.
            waitUntil("code sent", () -> !again.equals(timer.getText().toString()));
            assertEquals("验证码已发送", toast());
        }
        String code = server.lastSmsCode("13800000000");
        assertNotNull(code);
        // Child 1 of verify_view is the text input; setting its text is enough to submit the code,
        // with no button click.
        TextView input = (TextView) ((ViewGroup) step2.findViewById(R.id.verify_view)).getChildAt(1);
        input.setText(code.equals("000000") ? "111111" : "000000");
        waitUntil("refusal", () -> "验证码错误".equals(toast()));
        assertTrue(!step2.isFinishing());
        input.setText(code);
        waitUntil("signed in", step2::isFinishing);
        assertEquals(step2.getString(R.string.login_success), toast());
        // A stored access token shows the right code signed the user in.
        assertNotEquals(null, UserAuthInfo.getUserAuthInfo().getAccess_token());
        assertEquals(MainActivity.class.getName(), shadowOf(step2).getNextStartedActivity().getComponent().getClassName());
    }
}
