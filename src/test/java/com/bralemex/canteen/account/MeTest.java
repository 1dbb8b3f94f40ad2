/*
 * Checks the Me tab, the feedback, about and settings screens, logout, and the two shipped HTML
 * pages. The local click helper idles the main looper, clicks a view and reports which activity
 * was started, so each navigation check is a single assertEquals. Tests that need a user call
 * signIn first; logout is checked against both the stored UserAuthInfo and the cart table, which
 * the test fills through the content resolver.
 */
package com.bralemex.canteen.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.TextView;

import com.bralemex.canteen.R;
import com.bralemex.canteen.db.DataCenter;
import com.bralemex.canteen.login.LoginActivity;
import com.bralemex.canteen.login.bean.UserAuthInfo;
import com.bralemex.canteen.privacy.AgreementActivity;
import com.bralemex.canteen.privacy.PrivacyActivity;
import com.bralemex.canteen.setting.AboutUsActivity;
import com.bralemex.canteen.setting.AdviceActivity;
import com.bralemex.canteen.setting.PersonalCenterActivity;
import com.bralemex.canteen.setting.SettingsActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;

/** The Me tab, feedback, about, settings and logout, agreement and privacy. */
public class MeTest extends AccountTestBase {

    /** Clicks the view and returns the class name of the activity it started. */
    static String click(Activity activity, int id) {
        // Runs pending main-looper work first so the screen has finished loading before it is
        // clicked.
        shadowOf(Looper.getMainLooper()).idle();
        activity.findViewById(id).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        // Returns null when the click started nothing, as the logout button does when it only
        // opens its dialog.
        return next == null ? null : next.getComponent().getClassName();
    }

    /** The launcher's Me tab, once its name line shows the given text. */
    private static Activity meTab(String name) throws Exception {
        // Starts the launcher activity through the base class; the Me tab is one of MainActivity's
        // menu entries.
        Activity main = launch();
        main.findViewById(R.id.linear_main_menu_me).performClick();
        // The name line fills in after the user data loads, so the wait is on its exact text: the
        // sign-in label when signed out, the user's name when signed in.
        waitUntil("me tab", () -> {
            TextView view = main.findViewById(R.id.text_user_name);
            return view != null && name.equals(view.getText().toString());
        });
        return main;
    }

    @Test
    public void meTabSignedOutOpensLogin() throws Exception {
        Activity main = meTab("登录/注册");
        assertEquals(LoginActivity.class.getName(), click(main, R.id.text_user_name));
        assertEquals(LoginActivity.class.getName(), click(main, R.id.image_user));
    }

    @Test
    public void meTabSignedInShowsTheUserAndOpensItsPages() throws Exception {
        // "测试用户" in the next line is the name the server gives for this phone.
        signIn("13800000000");
        Activity main = meTab("测试用户");
        assertEquals("13800000000", text(main, R.id.text_user_tel));
        assertEquals(PersonalCenterActivity.class.getName(), click(main, R.id.image_user));
        assertEquals(AdviceActivity.class.getName(), click(main, R.id.text_advice));
        assertEquals(SettingsActivity.class.getName(), click(main, R.id.text_setting));
        assertEquals(AboutUsActivity.class.getName(), click(main, R.id.text_about));
    }

    @Test
    public void adviceIsSubmittedAndKeptByTheServer() {
        signIn("13800000000");
        AdviceActivity advice = Robolectric.buildActivity(AdviceActivity.class).setup().get();
        // An empty feedback field is refused on the screen, with no request sent.
        advice.findViewById(R.id.text_submit).performClick();
        assertEquals("请输入反馈内容", toast());
        shadowOf(Looper.getMainLooper()).idle();

        // System.nanoTime makes the text unique, so the contains check below can only match this
        // submission.
        String text = "希望增加夜宵 " + System.nanoTime();
        ((TextView) advice.findViewById(R.id.edit_advice)).setText(text);
        advice.findViewById(R.id.text_submit).performClick();
        waitUntil("submitted", advice::isFinishing);
        assertEquals("感谢您的反馈", toast());
        assertTrue(server.getAdvices().contains(text));
    }

    @Test
    public void adviceRefusedByTheServerKeepsTheScreen() {
        // No signIn runs first, so the feedback request goes out without a login and the screen
        // must stay open.
        AdviceActivity advice = Robolectric.buildActivity(AdviceActivity.class).setup().get();
        ((TextView) advice.findViewById(R.id.edit_advice)).setText("没有登录");
        advice.findViewById(R.id.text_submit).performClick();
        waitUntil("refused", () -> "提交失败，请稍后再试".equals(toast()));
        assertFalse(advice.isFinishing());
    }

    @Test
    public void aboutShowsNameAndVersion() {
        AboutUsActivity about = Robolectric.buildActivity(AboutUsActivity.class).setup().get();
        assertEquals(about.getString(R.string.app_name), text(about, R.id.text_app_name));
        assertEquals("版本号 V1.0.0", text(about, R.id.text_version));
    }

    /**
     * Counts every row of the cart table through the content resolver; try-with-resources closes
     * the cursor.
     */
    private static int cartRows() {
        try (Cursor c = context().getContentResolver().query(DataCenter.getUriByTableName("shop_car_foods_info"),
                null, null, null, null)) {
            return c.getCount();
        }
    }

    @Test
    public void settingsOpenPagesAndLogoutClearsEverything() {
        signIn("13800000000");
        // A cart row is inserted directly so the test can show that logout empties the cart table.
        ContentValues row = new ContentValues();
        row.put("id", "f1");
        row.put("store", "2001");
        row.put("count", 1);
        context().getContentResolver().insert(DataCenter.getUriByTableName("shop_car_foods_info"), row);
        assertEquals(1, cartRows());

        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        assertEquals(AgreementActivity.class.getName(), click(settings, R.id.text_platform_agreement));
        assertEquals(PrivacyActivity.class.getName(), click(settings, R.id.text_platform_privacy));

        // The first logout click starts no activity and only shows a dialog; the one-argument
        // click is the base class's, used on that dialog's cancel button.
        assertNull(click(settings, R.id.text_logout));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.text_action_cancel));
        assertNotNull(UserAuthInfo.getUserAuthInfo());

        settings.findViewById(R.id.text_logout).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Idles so the dialog's message text is set before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(settings.getString(R.string.log_out_msg),
                text(dialog.getWindow().getDecorView(), R.id.text_content));
        dialog.findViewById(R.id.text_action_confirm).performClick();
        waitUntil("logged out", () -> shadowOf(settings).peekNextStartedActivity() != null);
        Intent next = shadowOf(settings).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        // Flags are compared for exact equality, so the login screen must start in a new, cleared
        // task with no other flags set.
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK, next.getFlags());
        assertNull(UserAuthInfo.getUserAuthInfo());
        assertEquals(0, cartRows());
    }

    private static void showsShippedPage(Class<? extends Activity> type, String asset, String title) throws Exception {
        Activity page = Robolectric.buildActivity(type).setup().get();
        WebView web = page.findViewById(R.id.web_view);
        assertEquals("file:///android_asset/" + asset, shadowOf(web).getLastLoadedUrl());
        try (InputStream in = page.getAssets().open(asset)) {
            assertTrue(new String(in.readAllBytes(), StandardCharsets.UTF_8).contains("<h3>" + title + "</h3>"));
        }
    }

    @Test
    public void agreementAndPrivacyShowShippedTexts() throws Exception {
        showsShippedPage(AgreementActivity.class, "agreement.html", "用户协议");
        showsShippedPage(PrivacyActivity.class, "privacy.html", "隐私政策");
    }
}
