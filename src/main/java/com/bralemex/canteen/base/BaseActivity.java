/*
 * Screen base class that colours the status bar, wires the toolbar from the content view, shows
 * short toasts and keeps one reusable progress dialog that subclasses show and dismiss around slow
 * work.
 */
package com.bralemex.canteen.base;

import android.app.ProgressDialog;
import android.graphics.Color;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import com.bralemex.canteen.R;
import com.cy.translucentparent.StatusNavUtils;

/**
 * Activity base: status bar colour, the shared layout_toolbar, toasts and a progress dialog.
 */
public class BaseActivity extends AppCompatActivity {
    /**
     * Set only by initToolBar and null until that call, so subclasses must call initToolBar before
     * setting a title.
     */
    protected TextView mTitle;
    private ProgressDialog mLoadingDialog;

    protected void initStatusBarColor() {
        StatusNavUtils.setStatusBarColor(this, ContextCompat.getColor(this, R.color.main_theme_color));
    }

    protected void initStatusBarWhite() {
        StatusNavUtils.setStatusBarColor(this, Color.WHITE);
    }

    /**
     * Finds R.id.toolbar and R.id.toolbar_title in the content view; with showBack the
     * navigation arrow closes the screen.
     */
    protected void initToolBar(boolean showBack) {
        // Looks in the current content view, so setContentView must come before this call.
        Toolbar toolbar = findViewById(R.id.toolbar);
        mTitle = findViewById(R.id.toolbar_title);
        if (showBack) {
            toolbar.setNavigationIcon(R.drawable.abc_ic_ab_back_material);
            toolbar.setNavigationOnClickListener(v -> finish());
        }
    }

    public void showSuccess(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    public void showWarning(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    public void showProgressDialog(String msg, boolean cancelable) {
        // One dialog per activity, created on first use; later calls reuse it and only change its
        // message and cancelability.
        if (mLoadingDialog == null) {
            mLoadingDialog = new ProgressDialog(this);
        }
        mLoadingDialog.setMessage(msg);
        mLoadingDialog.setCancelable(cancelable);
        mLoadingDialog.show();
    }

    public void dismissProgressDialog() {
        // Does nothing when no dialog was ever shown or it is already hidden, so error paths can
        // call it unconditionally.
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
        }
    }
}
