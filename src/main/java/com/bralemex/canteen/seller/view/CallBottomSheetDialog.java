/*
 * A bottom-sheet dialog that shows a title and a phone number, inflating its layout and binding
 * its views in its constructor. Callers fill the text with initData and register a
 * CallActionListener. Tapping the number forwards to that listener, while the call button only
 * dismisses the sheet.
 */
package com.bralemex.canteen.seller.view;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bralemex.canteen.R;
import com.bralemex.canteen.base.BaseBottomSheetDialog;

public class CallBottomSheetDialog extends BaseBottomSheetDialog {
    @BindView(R.id.text_title)
    TextView mTextTitle;
    @BindView(R.id.text_tel)
    TextView mTextTel;

    private CallActionListener mCallActionListener;

    public CallBottomSheetDialog(@NonNull Context context) {
        super(context);
        initViews();
    }

    private void initViews() {
        // The layout must be set before binding, because ButterKnife looks up the annotated ids
        // inside it.
        setContentView(R.layout.layout_call_window);
        ButterKnife.bind(this);
    }

    public void initData(String tel, String name) {
        mTextTitle.setText(name);
        mTextTel.setText(tel);
    }

    @OnClick({R.id.text_tel, R.id.btn_call})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.text_tel:
                // With no listener set, tapping the number does nothing.
                if (mCallActionListener != null) {
                    mCallActionListener.actionCall();
                }
                break;
            case R.id.btn_call:
                dismiss();
                break;
            default:
                break;
        }
    }

    public void setCallActionListener(CallActionListener callActionListener) {
        mCallActionListener = callActionListener;
    }

    public interface CallActionListener {
        void actionCall();
    }
}
