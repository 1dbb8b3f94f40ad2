/*
 * Sends SMS-code and phone-change requests through ApiDataFactory, passing itself as the listener
 * so both results come back through the inherited onSuccess and onFail. Each request carries its
 * own request code, and the callbacks branch on that code to pick the view method to call. Any
 * other request code does nothing here beyond the base class handling.
 */
package com.bralemex.canteen.setting.presenter.impl;

import android.content.Context;

import com.bralemex.canteen.common.BasePresenter;
import com.bralemex.canteen.network.ApiDataFactory;
import com.bralemex.canteen.network.SignEncryptionMapConfigImpl;
import com.bralemex.canteen.setting.presenter.BindTelPresenter;
import com.bralemex.canteen.setting.view.IBindTelView;

import org.json.JSONObject;

public class BindTelPresenterImpl extends BasePresenter<IBindTelView> implements BindTelPresenter {

    private static final int SMS_REQUEST = 101;
    private static final int TEL_REQUEST = 102;

    public BindTelPresenterImpl(Context context, IBindTelView v) {
        super(context, v);
    }

    @Override
    public void bindSmsCode(String phone) {
        // The SMS request also carries a signature computed over the phone number by
        // SignEncryptionMapConfigImpl.
        ApiDataFactory.bindSmsCode(SMS_REQUEST,phone,new SignEncryptionMapConfigImpl().signMobileSms(phone),this);
    }

    @Override
    public void changeTel(String phone, String smsCode) {
        ApiDataFactory.changeTel(TEL_REQUEST,phone,smsCode,this);
    }

    @Override
    public void onSuccess(int requestCode, Object model) {
        super.onSuccess(requestCode, model);
        if(requestCode == SMS_REQUEST){
            // String.valueOf turns a null model into the text "null" rather than throwing.
            String data = String.valueOf(model);
            view.onSmsCode(true,data);
        }else if(requestCode == TEL_REQUEST){
            view.changeResult(true,"");
        }
    }

    @Override
    public void onFail(int requestCode, int errorCode, String errorMessage) {
        super.onFail(requestCode, errorCode, errorMessage);
        if(requestCode==SMS_REQUEST){
            view.changeResult(false,errorMessage);
        }else if(requestCode == TEL_REQUEST){
            try {
                // On a 401 the error message is parsed as JSON and its errorMessage field is
                // shown. If parsing fails, or the field is missing, the exception is only printed
                // and the view gets no callback at all.
                if (errorCode == 401) {
                    JSONObject jsonObject = new JSONObject(errorMessage);
                    view.changeResult(false, jsonObject.getString("errorMessage"));
                } else {
                    view.changeResult(false, errorMessage);
                }
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }
}
