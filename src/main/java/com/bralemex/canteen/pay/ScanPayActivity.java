/*
 * Scan-pay screen whose onCreate only sets the layout, a toolbar with a back action and the title
 * 扫码支付; it has no further logic.
 */
package com.bralemex.canteen.pay;

import android.os.Bundle;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bralemex.canteen.R;
import com.bralemex.canteen.base.BaseActivity;

/**
 * 扫码支付: an amount and the pay types.
 */
public class ScanPayActivity extends BaseActivity {

    EditText mEditMoney;
    ListView mListPayView;
    TextView mTextConfirm;
    ImageView mImageClear;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scan_pay);
        initToolBar(true);
        // Binding runs after setContentView, since it looks the views up in the inflated layout.
        ButterKnife.bind(this);
        mTitle.setText("扫码支付");
    }
}
