/*
 * Shows the signed-in user's nickname, avatar, gender and phone number, opens an editor screen for
 * each, and replaces the avatar with a camera shot or a gallery pick. Each onResume asks the
 * SettingPresenter for the profile, which comes back through setUserInfo. Tapping the avatar opens
 * a PhotoWindow, and its choice lands in onCameraOpt, which starts a camera or picker activity.
 * onActivityResult then previews the image file and asks the presenter to upload it.
 * onLogoUrlResult takes the uploaded URL, updates the cached login data and asks the presenter to
 * save it on the profile.
 */
package com.bralemex.canteen.setting;

import android.Manifest;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bralemex.canteen.R;
import com.bralemex.canteen.api.ApiCache;
import com.bralemex.canteen.base.BaseActivity;
import com.bralemex.canteen.login.bean.UserAuthInfo;
import com.bralemex.canteen.login.bean.UserInfo;
import com.bralemex.canteen.setting.presenter.SettingPresenter;
import com.bralemex.canteen.setting.presenter.impl.SettingPresenterImpl;
import com.bralemex.canteen.setting.view.ISettingView;
import com.bralemex.canteen.util.PhotoFromPhotoAlbum;
import com.bralemex.canteen.util.PicUtil;
import com.cy.translucentparent.StatusNavUtils;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

public class PersonalCenterActivity extends BaseActivity implements PhotoWindow.CameraOptListener, ISettingView {
    @BindView(R.id.text_nick_name)
    TextView mTextNickName;

    @BindView(R.id.image_user)
    ImageView mImageUser;

    @BindView(R.id.text_gender)
    TextView mTextGender;

    @BindView(R.id.text_mobile)
    TextView mTextMobile;

    /**
     * Request codes let onActivityResult tell a gallery result (1) from a camera result (2), so
     * the two values must stay distinct.
     */
    private static final int ALBUM_REQUEST_CODE = 1;

    private static final int CAMERA_REQUEST_CODE = 2;

    private SettingPresenter mSettingPresenter;

    /**
     * Output Uri handed to the camera; it is kept in a field because onActivityResult reads the
     * photo from here rather than from the result Intent.
     */
    private Uri mFileUri;
    /**
     * Latest profile received through setUserInfo.
     */
    private UserInfo mUserInfo;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_personal_canter);
        StatusNavUtils.setStatusBarColor(this, Color.TRANSPARENT);
        initStatusBarColor();
        // Binding has to follow setContentView so the annotated views already exist in the layout.
        ButterKnife.bind(this);
        initToolBar(true);
        mTitle.setText(getString(R.string.settings));

        // The presenter gets this activity both as its context and as the ISettingView that
        // receives its callbacks.
        mSettingPresenter = new SettingPresenterImpl(PersonalCenterActivity.this, this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Fetching here rather than in onCreate reloads the fields after returning from the
        // nickname, gender or phone screens.
        mSettingPresenter.getUserInfo();
    }

    @OnClick({R.id.text_nick_name, R.id.image_user, R.id.text_gender, R.id.text_mobile})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.text_nick_name:
                startActivity(new Intent(PersonalCenterActivity.this, NickNameActivity.class));
                break;
            case R.id.image_user:
                // A new sheet is built on each tap, with this activity as its listener so the
                // user's choice arrives in onCameraOpt.
                PhotoWindow menuWindow = new PhotoWindow(PersonalCenterActivity.this);
                menuWindow.setCameraOptListener(this);
                menuWindow.show();
                break;
            case R.id.text_gender:
                startActivity(new Intent(PersonalCenterActivity.this, GenderActivity.class));
                break;
            case R.id.text_mobile:
                startActivity(new Intent(PersonalCenterActivity.this, BindTelActivity.class));
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled result, or a gallery result with null data, is ignored and leaves the
        // current avatar in place.
        switch (requestCode) {
            case ALBUM_REQUEST_CODE:
                if (resultCode == RESULT_OK) {
                    if (data != null) {
                        // The picked content Uri becomes a file path that is previewed at once and
                        // uploaded, while the "uploading" (正在上传) progress dialog shows.
                        Uri uri = data.getData();
                        String imagePath = PhotoFromPhotoAlbum.getRealPathFromUri(this, uri);
                        PicUtil.loadHttpPicNoCorner(this, imagePath, mImageUser);
                        mSettingPresenter.uploadUserImage(imagePath);
                        showProgressDialog("正在上传", true);
                    }
                }
                break;
            case CAMERA_REQUEST_CODE:
                if (resultCode == RESULT_OK) {
                    // The camera's result Intent is not read; the photo is taken from mFileUri,
                    // which was set before the capture started.
                    if (mFileUri != null) {
                        String imagePath = PhotoFromPhotoAlbum.getRealPathFromUri(this, mFileUri);
                        PicUtil.loadHttpPicNoCorner(this, imagePath, mImageUser);
                        mSettingPresenter.uploadUserImage(imagePath);
                        showProgressDialog("正在上传", true);
                    }
                }
                break;
        }
    }

    @Override
    public void onCameraOpt(int optType) {
        if (optType == PhotoWindow.TAKE_CAMERA) {
            getPicFromCamera();
        } else if (optType == PhotoWindow.SELECT_PHOTO) {
            getPicFromAlbum();
        }
    }

    private void getPicFromCamera() {
        int currentApiVersion = Build.VERSION.SDK_INT;
        String photoName;
        Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // Names the file by the capture time with second resolution, in the pattern
        // yyyy_MM_dd_HH_mm_ss plus .jpg, at the root of external storage, so two shots in the same
        // second get the same name.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy_MM_dd_HH_mm_ss");
        photoName = dateFormat.format(new Date());
        File photoFile = new File(Environment.getExternalStorageDirectory(), photoName + ".jpg");
        if (currentApiVersion < Build.VERSION_CODES.N) {
            mFileUri = Uri.fromFile(photoFile);
            cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, mFileUri);
        } else {
            ContentValues contentValues = new ContentValues(1);
            contentValues.put(MediaStore.Images.Media.DATA, photoFile.getAbsolutePath());
            // Without write permission it shows a warning and returns before inserting the row or
            // launching the camera, so mFileUri keeps its previous value.
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                showWarning(getString(R.string.open_permission));
                return;
            }
            mFileUri = this.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);
            cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, mFileUri);
        }
        startActivityForResult(cameraIntent, CAMERA_REQUEST_CODE);
    }

    private void getPicFromAlbum() {
        // The picker is limited to image types, and its result comes back under
        // ALBUM_REQUEST_CODE.
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setType("image/*");
        startActivityForResult(intent, ALBUM_REQUEST_CODE);
    }

    @Override
    public void onLogoUrlResult(String logoUrl) {
        PicUtil.loadCirclePic(this, logoUrl, mImageUser);
        UserAuthInfo userAuthInfo = UserAuthInfo.getUserAuthInfo();
        if (userAuthInfo != null) {
            userAuthInfo.getUserInfo().setAvatar(logoUrl);
            ApiCache.getInstance().putString("userAuthInfo", ApiCache.gson.toJson(userAuthInfo));
        }
        mSettingPresenter.setUserAvatar(logoUrl);
    }

    @Override
    public void onUpdateImageResult(boolean success, String message) {
        // Closes the dialog opened in onActivityResult. On success it shows "avatar changed"
        // (头像修改成功); otherwise it shows the presenter's message.
        dismissProgressDialog();
        if (success) {
            showSuccess("头像修改成功");
        } else {
            showWarning(message);
        }
    }

    @Override
    public void setUserInfo(UserInfo userInfo) {
        this.mUserInfo = userInfo;
        String nickName = this.mUserInfo.getNickname();
        // An empty or null nickname shows the placeholder 没有姓名 ("no name"), and an empty or null
        // avatar falls back to ic_default_user.
        if (nickName == null || TextUtils.isEmpty(nickName)) {
            mTextNickName.setText("没有姓名");
        } else {
            mTextNickName.setText(nickName);
        }
        String avatarUrl = this.mUserInfo.getAvatar();
        if (avatarUrl == null || TextUtils.isEmpty(avatarUrl)) {
            mImageUser.setImageResource(R.drawable.ic_default_user);
        } else {
            PicUtil.loadCirclePic(this, this.mUserInfo.getAvatar(), mImageUser);
        }

        // Gender 1 shows 男 (male); every other value, for example 0 or 2, shows 女 (female).
        mTextGender.setText(userInfo.getGender() == 1 ? "男" : "女");
        mTextMobile.setText(this.mUserInfo.getPhone());
    }


    @Override
    public void onLoadError(String error) {
        // Closes any progress dialog left open by an upload before showing the error.
        dismissProgressDialog();
        showWarning(error);
    }
}
