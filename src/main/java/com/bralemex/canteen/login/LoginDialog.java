/*
 * A dialog that tells the user to log in and offers a button that opens LoginActivity. Its layout
 * is inflated in the constructor, placed in a full-width, wrap-height window with a transparent
 * background, and then bound. Both the close icon and the login button dismiss the dialog, and the
 * login button also starts LoginActivity from the stored context.
 */
package com.bralemex.canteen.login;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bralemex.canteen.R;
import com.bralemex.canteen.base.BaseDialog;

public class LoginDialog extends BaseDialog {

    @BindView(R.id.text_notation_desc)
    TextView mTextDesc;

    @BindView(R.id.text_login)
    TextView mTextLogin;

    /**
     * Used both for inflating and later for startActivity, so it must stay valid for as long as
     * the dialog can be clicked.
     */
    private Context mContext;

    public LoginDialog(Context context) {
        super(context);
        mContext = context;
        initViews();
    }

    private void initViews() {
        // Inflated with no parent, so the root's layout params come from the window settings below
        // and not from a container.
        @SuppressLint("InflateParams") View view = LayoutInflater.from(mContext).inflate(R.layout.layout_login_notation_dialog, null);
        // getWindow() is checked for null before the background, padding and size are set on it.
        if (getWindow() != null) {
            getWindow().getDecorView().setBackgroundColor(ContextCompat.getColor(mContext, android.R.color.transparent));
            getWindow().getDecorView().setPadding(0, -1, 0, -1);
            getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        setContentView(view);
        // Binding runs against the inflated view rather than the window, after it has been set as
        // the content.
        ButterKnife.bind(this, view);
    }

    @OnClick({R.id.image_close, R.id.text_login})
    public void onViewClick(View view) {
        // This runs first for every click, so the login branch also closes the dialog before
        // LoginActivity starts.
        dismiss();
        switch (view.getId()) {
            case R.id.image_close:
                dismiss();
                break;
            case R.id.text_login:
                mContext.startActivity(new Intent(mContext, LoginActivity.class));
                break;
        }
    }

}
