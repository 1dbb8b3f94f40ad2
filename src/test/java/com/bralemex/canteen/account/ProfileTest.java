/*
 * Checks the profile screen and the screens it opens for name, gender, phone and avatar, with each
 * change confirmed on the server. Each test signs up a new user with newUser, so edits never touch
 * the shared 13800000000 account. The open helper clicks a profile line and builds the activity
 * from the intent it started, so the profile stays alive across the sub-screens; resuming it
 * through its controller shows whether it reloads from the server. The avatar test reads the
 * avatar URL back over plain HTTP, both directly and through the member endpoint with the stored
 * token.
 */
package com.bralemex.canteen.account;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.widget.TextView;

import com.bralemex.canteen.R;
import com.bralemex.canteen.login.LoginActivity;
import com.bralemex.canteen.login.bean.UserAuthInfo;
import com.bralemex.canteen.setting.BindTelActivity;
import com.bralemex.canteen.setting.GenderActivity;
import com.bralemex.canteen.setting.NickNameActivity;
import com.bralemex.canteen.setting.PersonalCenterActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.file.Files;

/** The profile, its avatar upload and the name, gender and phone screens. */
public class ProfileTest extends AccountTestBase {

    /** Clicks the view and starts the activity it asked for. */
    private static <T extends Activity> T open(Activity from, int id, Class<T> type) {
        // Idles first so the profile has loaded before its line is clicked, then asserts the
        // intent targets the expected class before building from it.
        shadowOf(Looper.getMainLooper()).idle();
        from.findViewById(id).performClick();
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(type, next).setup().get();
    }

    @Test
    public void nameGenderAndPhoneChangeOnTheServerAndShowOnResume() {
        String phone = newUser();
        ActivityController<PersonalCenterActivity> controller = Robolectric.buildActivity(PersonalCenterActivity.class).setup();
        PersonalCenterActivity profile = controller.get();
        // The profile fills in after loading, so the wait is on the phone line showing this user's
        // number.
        waitUntil("profile", () -> phone.equals(text(profile, R.id.text_mobile)));
        // A newly registered user has no name ("没有姓名") and starts as male ("男").
        assertEquals("没有姓名", text(profile, R.id.text_nick_name));
        assertEquals("男", text(profile, R.id.text_gender));

        NickNameActivity nick = open(profile, R.id.text_nick_name, NickNameActivity.class);
        ((TextView) nick.findViewById(R.id.edit_nick_name)).setText("小明");
        nick.findViewById(R.id.text_save).performClick();
        waitUntil("name saved", nick::isFinishing);

        GenderActivity gender = open(profile, R.id.text_gender, GenderActivity.class);
        gender.findViewById(R.id.text_female).performClick();
        waitUntil("gender saved", gender::isFinishing);

        BindTelActivity bind = open(profile, R.id.text_mobile, BindTelActivity.class);
        String newPhone = freshPhone();
        ((TextView) bind.findViewById(R.id.edit_phone)).setText(newPhone);
        // A new phone needs its own code; the server issues it for newPhone, and lastSmsCode reads
        // it back.
        bind.findViewById(R.id.text_sms_code).performClick();
        waitUntil("code sent", () -> "验证码已发送".equals(toast()));
        ((TextView) bind.findViewById(R.id.edit_sms_code)).setText(server.lastSmsCode(newPhone));
        // Idles after typing the code so the screen has taken it in before confirm is clicked.
        shadowOf(Looper.getMainLooper()).idle();
        bind.findViewById(R.id.text_confirm).performClick();
        waitUntil("phone changed", bind::isFinishing);

        // Pausing and resuming the kept controller makes the profile read its values again; the
        // asserts show they came from the server.
        controller.pause().resume();
        waitUntil("new values", () -> newPhone.equals(text(profile, R.id.text_mobile)));
        assertEquals("小明", text(profile, R.id.text_nick_name));
        assertEquals("女", text(profile, R.id.text_gender));
    }

    @Test
    public void phoneChangeWithAWrongCodeShowsTheServersMessage() {
        newUser();
        BindTelActivity bind = Robolectric.buildActivity(BindTelActivity.class).setup().get();
        String newPhone = freshPhone();
        ((TextView) bind.findViewById(R.id.edit_phone)).setText(newPhone);
        bind.findViewById(R.id.text_sms_code).performClick();
        waitUntil("code sent", () -> "验证码已发送".equals(toast()));
        String code = server.lastSmsCode(newPhone);
        ((TextView) bind.findViewById(R.id.edit_sms_code)).setText(code.equals("000000") ? "111111" : "000000");
        shadowOf(Looper.getMainLooper()).idle();
        bind.findViewById(R.id.text_confirm).performClick();
        waitUntil("refused", () -> "验证码错误".equals(toast()));
        assertTrue(!bind.isFinishing());
    }

    @Test
    public void avatarFromTheAlbumIsUploadedSavedAndServed() throws Exception {
        newUser();
        PersonalCenterActivity profile = Robolectric.buildActivity(PersonalCenterActivity.class).setup().get();
        profile.findViewById(R.id.image_user).performClick();
        // The avatar click opens a dialog; its album button starts an ACTION_PICK for a result.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_camera_pop_album).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(profile).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());

        // Writes an 8x8 PNG to the cache directory to hand back as the picked image.
        File image = new File(context().getCacheDir(), "avatar.png");
        try (FileOutputStream out = new FileOutputStream(image)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Returns the file's URI as the pick result, which starts the upload.
        shadowOf(profile).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(image)));
        waitUntil("avatar saved", () -> "头像修改成功".equals(toast()));

        UserAuthInfo auth = UserAuthInfo.getUserAuthInfo();
        String avatar = auth.getUserInfo().getAvatar();
        // The saved avatar URL must point at this server's port with the android_key_ prefix; the
        // URL itself is the failure message.
        assertTrue(avatar, avatar.startsWith("http://127.0.0.1:" + server.getPort() + "/android_key_"));
        try (InputStream in = new URL(avatar).openStream()) {
            // The served bytes must equal the file's bytes, so the image was uploaded and stored
            // unchanged.
            assertArrayEquals(Files.readAllBytes(image.toPath()), in.readAllBytes());
        }
        HttpURLConnection member = (HttpURLConnection) new URL("http://127.0.0.1:" + server.getPort() + "/enterprise/member").openConnection();
        // The header value is the token type, a space and the access token, both from the stored
        // UserAuthInfo.
        member.setRequestProperty("Authorization", auth.getToken_type() + " " + auth.getAccess_token());
        try (InputStream in = member.getInputStream()) {
            // The member JSON must contain exactly this avatar URL, so the server kept it for the
            // user.
            assertTrue(new String(in.readAllBytes(), "UTF-8").contains("\"avatar\":\"" + avatar + "\""));
        }
    }

    @Test
    public void cameraNeedsTheStoragePermission() {
        newUser();
        PersonalCenterActivity profile = Robolectric.buildActivity(PersonalCenterActivity.class).setup().get();
        profile.findViewById(R.id.image_user).performClick();
        // The storage permission is not granted in this test, so the camera choice shows the
        // permission toast and starts nothing.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_camera_pop_camera).performClick();
        assertEquals(profile.getString(R.string.open_permission), toast());
        assertEquals(null, shadowOf(profile).getNextStartedActivity());
    }
}
