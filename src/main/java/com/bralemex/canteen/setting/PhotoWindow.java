/*
 * A bottom-sheet menu with camera, album and cancel buttons, which reports the choice to a
 * CameraOptListener as TAKE_CAMERA or SELECT_PHOTO and then closes. The listener must be set
 * before a tap. Without one, the camera and album buttons do nothing and the sheet stays open,
 * while cancel always dismisses it.
 */
package com.bralemex.canteen.setting;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

import com.bralemex.canteen.R;
import com.bralemex.canteen.base.BaseBottomSheetDialog;

/**
 * 选择图片菜单窗口类
 */
public class PhotoWindow extends BaseBottomSheetDialog implements View.OnClickListener {
    private View mContentView;
    private Context mContext;
    /**
     * Values passed to onCameraOpt; PersonalCenterActivity compares the value it receives against
     * these constants.
     */
    public static final int TAKE_CAMERA = 0;
    public static final int SELECT_PHOTO = 1;
    private CameraOptListener mCameraOptListener;

    public interface CameraOptListener {
        void onCameraOpt(int optType);
    }

    public PhotoWindow(Context context) {
        super(context);
        mContext = context;
        // Inflated with no parent because the dialog provides the container through
        // setContentView.
        mContentView = LayoutInflater.from(mContext).inflate(R.layout.camera_pop_menu, null);
        setContentView(mContentView);
        initViews();
    }

    private void initViews() {
        Button takePhotoBtn = mContentView.findViewById(R.id.btn_camera_pop_camera);
        Button pickPhotoBtn = mContentView.findViewById(R.id.btn_camera_pop_album);
        Button cancelBtn = mContentView.findViewById(R.id.btn_camera_pop_cancel);

        takePhotoBtn.setOnClickListener(this);
        pickPhotoBtn.setOnClickListener(this);
        cancelBtn.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Each of the three buttons reaches this method, because the window registers itself as
        // their listener in initViews.
        switch (view.getId()){
            case R.id.btn_camera_pop_camera:
                if (mCameraOptListener != null){
                    mCameraOptListener.onCameraOpt(TAKE_CAMERA);
                    dismiss();
                }
                break;
            case R.id.btn_camera_pop_album:
                if (mCameraOptListener != null){
                    mCameraOptListener.onCameraOpt(SELECT_PHOTO);
                    dismiss();
                }
                break;
            case R.id.btn_camera_pop_cancel:
                dismiss();
                break;
        }
    }

    public void setCameraOptListener(CameraOptListener cameraOptListener) {
        mCameraOptListener = cameraOptListener;
    }
}
