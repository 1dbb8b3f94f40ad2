/*
 * Push message receiver that hands each incoming notification to MyService. The extra fields are
 * serialized to JSON, parsed into a ReceiverMsgInfo on an io thread, and their push message, state
 * and type are passed as extras of an "aliNotification" intent started on the main thread.
 * Alongside, a local "refreshMsgCount" broadcast goes out; it is sent before the parsing finishes,
 * since startAction only schedules the work.
 */
package com.bralemex.canteen.receiver;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.alibaba.sdk.android.push.MessageReceiver;
import com.bralemex.canteen.api.ApiCache;
import com.bralemex.canteen.receiver.bean.ReceiverMsgInfo;
import com.bralemex.canteen.service.MyService;
import com.example.commonlibrary.util.LogUtil;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.Map;

public class MyAlibabaMsgReceiver extends MessageReceiver {

    /**
     * 处理推送通知
     * @param title 获取通知标题
     * @param summary 获取通知内容
     * @param extraMap 获取通知附加字段
     */
    @Override
    public void onNotification(Context context, String title, String summary, Map<String, String> extraMap) {
        LogUtil.d("MyMessageReceiver", "Receive notification, " +
                "title: " + title
                + ", summary: " + summary
                + ", extraMap: " + extraMap);
        // Notifications without extra fields are logged but neither forwarded to the service nor
        // broadcast.
        if(extraMap == null) return;
        // Any exception from serializing or broadcasting is printed and swallowed so the callback
        // returns normally.
        try {
            startAction(context, ApiCache.gson.toJson(extraMap));
            LocalBroadcastManager broadcastManager = LocalBroadcastManager.getInstance(context);
            Intent intent = new Intent();
            intent.setAction("refreshMsgCount");
            broadcastManager.sendBroadcast(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onNotificationOpened(Context context, String title, String summary, String extraMap) {
        // Opening a notification adds nothing beyond the SDK's default handling.
        super.onNotificationOpened(context, title, summary, extraMap);
    }

    @SuppressLint("CheckResult")
    private void startAction(Context context, String msg) {
        Flowable.just(msg).subscribeOn(Schedulers.io())
                .flatMap(s -> {
                    ReceiverMsgInfo receiverMsgInfo = ApiCache.gson.fromJson(s, ReceiverMsgInfo.class);
                    if(receiverMsgInfo != null){
                        return Flowable.just(receiverMsgInfo);
                    }
                    // An empty ReceiverMsgInfo keeps the chain going, so the service is still
                    // started, with null extras.
                    return Flowable.just(new ReceiverMsgInfo());
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(receiverMsgInfo -> {
                    Intent intent = new Intent(context, MyService.class);
                    intent.setAction("aliNotification");
                    intent.putExtra("content", receiverMsgInfo.getPushMsg());
                    intent.putExtra("state", receiverMsgInfo.getState());
                    intent.putExtra("type", receiverMsgInfo.getType());
                    context.startService(intent);
                        });
    }

}
