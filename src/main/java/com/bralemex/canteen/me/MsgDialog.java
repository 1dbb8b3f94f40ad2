/*
 * Shows a message dialog with a title, body text and close icon, and tells a listener when it is
 * closed. The constructor only stores the context and listener. initViews stores the texts and
 * inflates and binds the layout, so the text views are null until it runs. Tapping the close icon
 * dismisses the dialog and then calls actionClose.
 */
package com.bralemex.canteen.me;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bralemex.canteen.R;
import com.bralemex.canteen.base.BaseDialog;

public class MsgDialog extends BaseDialog {
    private String mTitle;
    private String mContent;
    private Context mContext;
    /**
     * Null is allowed; onViewClick checks for it before calling back.
     */
    private DialogClickListener mDialogClickListener;
    @BindView(R.id.text_title)
    TextView mTextTitle;
    @BindView(R.id.text_content)
    TextView mTextContent;

    public MsgDialog(Context context, DialogClickListener dialogClickListener) {
        super(context, R.style.CustomDialog);
        mContext = context;
        mDialogClickListener = dialogClickListener;
    }

    public void initViews(String title, String content) {
        mTitle = title;
        mContent = content;
        setView();
    }

    private void setView() {
        View view = LayoutInflater.from(mContext).inflate(R.layout.layout_msg_dialog, null);
        setContentView(view);
        // Binding runs after setContentView on the inflated view, so the two TextViews and the
        // close click exist only once this method has run.
        ButterKnife.bind(this, view);
        mTextTitle.setText(mTitle);
        mTextContent.setText(mContent);
    }


    @OnClick({R.id.image_close})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.image_close:
                dismiss();
                if (mDialogClickListener != null) {
                    mDialogClickListener.actionClose();
                }
                break;
        }
    }

    public interface DialogClickListener {
        void actionClose();
    }
}
