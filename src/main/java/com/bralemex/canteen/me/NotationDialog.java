/*
 * Shows a confirm/cancel dialog with a message and scales it in with an animation, then reports
 * the user's choice to a listener. Nothing is inflated until initViews stores the texts and calls
 * setView, so the bound views are null before that. Each choice dismisses the dialog first and
 * then calls actionCancel or actionConfirm if a listener was given.
 */
package com.bralemex.canteen.me;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bralemex.canteen.R;
import com.bralemex.canteen.base.BaseDialog;

public class NotationDialog extends BaseDialog {
    private String mContent;
    private String mConfirm;
    private String mCancel;
    private Context mContext;
    private DialogClickListener mDialogClickListener;
    @BindView(R.id.text_content)
    TextView mTextContent;
    @BindView(R.id.text_action_cancel)
    TextView mBtnCancel;
    @BindView(R.id.text_action_confirm)
    TextView mBtnConFirm;

    public NotationDialog(Context context, DialogClickListener dialogClickListener) {
        super(context, R.style.CustomDialog);
        mContext = context;
        mDialogClickListener = dialogClickListener;
    }

    public void initViews(String title, String content, String confirm, String cancel) {
        mContent = content;
        mConfirm = confirm;
        mCancel = cancel;
        setView();
    }

    private void setView() {
        View view = LayoutInflater.from(mContext).inflate(R.layout.layout_notation_dialog, null);
        setContentView(view);
        ButterKnife.bind(this, view);
        // The scale animation is attached to the root view and started right away, so it plays as
        // the content first appears. Each later initViews call inflates the layout again and
        // replays it.
        Animation myAnimation = AnimationUtils.loadAnimation(mContext, R.anim.standard_dialog_scale);
        view.setAnimation(myAnimation);
        myAnimation.start();
        mTextContent.setText(mContent);
        mBtnCancel.setText(mCancel);
        mBtnConFirm.setText(mConfirm);
    }


    /**
     * Each button is registered twice, by its label and by its surrounding container, so a tap on
     * either reaches this method. Both ids of a pair share one branch and trigger the same
     * callback.
     */
    @OnClick({R.id.text_action_cancel, R.id.relative_action_confirm, R.id.relative_action_cancel, R.id.text_action_confirm})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.text_action_cancel:
            case R.id.relative_action_cancel:
                dismiss();
                if (mDialogClickListener != null) {
                    mDialogClickListener.actionCancel();
                }
                break;
            case R.id.relative_action_confirm:
            case R.id.text_action_confirm:
                dismiss();
                if (mDialogClickListener != null) {
                    mDialogClickListener.actionConfirm();
                }
                break;
        }
    }

    public interface DialogClickListener {
        void actionCancel();

        void actionConfirm();
    }
}
