/*
 * Downloads an update APK with the system DownloadManager and hands the result back to the app.
 * onStartCommand reads a Messenger and the "apkUrl" extra. initDownloadManager then queues the
 * download, registers a receiver for download completion and registers a content observer on the
 * downloads table. While the download runs, the observer sends percent progress through the
 * Messenger. On completion the receiver finds the saved file and either broadcasts its download id
 * locally (Android O and later) or launches the installer directly, then stops the service;
 * onDestroy unregisters both listeners.
 */
package com.bralemex.canteen.service;

import android.annotation.SuppressLint;
import android.app.DownloadManager;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;
import android.text.TextUtils;

import androidx.annotation.Nullable;
import androidx.core.content.FileProvider;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import es.dmoral.toasty.Toasty;

import java.io.File;

public class UpdateService extends Service {
    /**
     * The observer watches this URI with descendants included, so a change to any row beneath it
     * triggers DownloadChangeObserver.
     */
    public static final Uri CONTENT_URI = Uri.parse("content://downloads/my_downloads");

    /**
     * Holds the id returned by enqueue; the progress observer filters on it.
     */
    private long mLastDownloadId = 0L;
    private String mApkUrl = "";
    private DownloadChangeObserver mDownloadObserver;
    private DownloadReceiver mDownloadReceiver;
    private LocalBroadcastManager mLocalBroadcastManager;
    /**
     * Receives progress messages that carry the percentage in arg1.
     */
    private Messenger mMessenger;

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        //系统重启服务时intent为空，没有要下载的安装包
        if (intent == null) {
            stopSelf();
            return START_NOT_STICKY;
        }
        mLocalBroadcastManager = LocalBroadcastManager.getInstance(this);
        Bundle extras = intent.getExtras();
        // getExtras and the "messenger" entry are used without null checks, so the starting intent
        // must carry a Messenger.
        mMessenger = (Messenger) extras.get("messenger");
        mApkUrl = intent.getStringExtra("apkUrl");
        // Each start call runs this again, queuing another download and overwriting the receiver,
        // observer and download id fields.
        initDownloadManager();
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The null checks cover a destroy that happens before any download was set up, such as
        // after a null intent.
        if (mDownloadReceiver != null) {
            unregisterReceiver(mDownloadReceiver);
        }
        if (mDownloadObserver != null) {
            getContentResolver().unregisterContentObserver(mDownloadObserver);
        }
    }

    /**
     * 初始化下载管理器,准备下载
     */
    private void initDownloadManager() {
        //获得系统下载管理
        DownloadManager downloadManager = (DownloadManager) getSystemService(DOWNLOAD_SERVICE);
        mDownloadReceiver = new DownloadReceiver();
        Uri apkUri = Uri.parse(mApkUrl);
        //设置下载地址
        DownloadManager.Request request = new DownloadManager.Request(apkUri);
        //设置允许使用的网络类型
        request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_MOBILE
                | DownloadManager.Request.NETWORK_WIFI);
        //下载时通知栏显示图标
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE);
        //设置显示在下载界面
        request.setVisibleInDownloadsUi(true);
        //设置保存路径
        String pathName = apkUri.getLastPathSegment();
        // The file name is the URL's last path segment. For example, a URL ending in /update.apk
        // saves update.apk in the app's external Downloads directory.
        request.setDestinationInExternalFilesDir(this, Environment.DIRECTORY_DOWNLOADS, pathName);

        //绑定id,开始下载
        mLastDownloadId = downloadManager.enqueue(request);
        //注册receiver
        registerReceiver(mDownloadReceiver, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
        //注册下载进度观察者
        mDownloadObserver = new DownloadChangeObserver(null);
        // Because the handler is null, onChange may run on a binder thread rather than the main
        // thread.
        getContentResolver().registerContentObserver(CONTENT_URI, true, mDownloadObserver);
    }

    /**
     * 下载完成行为触发
     */
    private class DownloadReceiver extends BroadcastReceiver {
        @SuppressLint("CheckResult")
        @Override
        public void onReceive(Context context, final Intent intent) {
            String action = intent.getAction();
            if (action.equals(DownloadManager.ACTION_DOWNLOAD_COMPLETE)) {
                // A missing id gives -1, which queryDownloadedApk treats as not found.
                long downloadId = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
                File apkFile = queryDownloadedApk(downloadId);
                if (apkFile == null) {
                    // Posts the error toast to the main thread; in this case the service is not
                    // stopped.
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            Toasty.error(UpdateService.this, "没有获取到安装包").show();
                        }
                    });
                } else {
                    // From Android O the id is only broadcast locally under the action
                    // "downloadId", so installation is left to whichever component in the app
                    // listens for it. Older versions install directly from here.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        Intent broadcastIntent = new Intent("downloadId");
                        broadcastIntent.putExtra("downloadId", downloadId);
                        mLocalBroadcastManager.sendBroadcast(broadcastIntent);
                    } else {
                        installApk(downloadId);
                    }
                    // Stopping leads to onDestroy, which unregisters this receiver and the
                    // observer.
                    stopSelf();
                }

            }
        }
    }

    /**
     * 下载完成后自动安装apk
     */
    private void installApk(long downloadId) {
        //自动安装apk
        Intent intentInstall = new Intent(Intent.ACTION_VIEW);
        File apkFile = queryDownloadedApk(downloadId);
        // NEW_TASK is required because the activity is started from a service rather than from an
        // activity.
        intentInstall.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Uri fileUri = FileProvider.getUriForFile(this, "com.bralemex.canteen.fileProvider", apkFile);
            intentInstall.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intentInstall.setDataAndType(fileUri, "application/vnd.android.package-archive");
        } else {
            intentInstall.setDataAndType(Uri.fromFile(apkFile), "application/vnd.android.package-archive");
        }
        startActivity(intentInstall);
    }


    /**
     * 获取apk程序存放的路径
     */
    private File queryDownloadedApk(long downloadId) {
        File targetApkFile = null;
        DownloadManager downloader = (DownloadManager) getSystemService(DOWNLOAD_SERVICE);
        // Returns null for id -1, for a download that is not in the successful state, or when its
        // local URI column is empty.
        if (downloadId != -1) {
            DownloadManager.Query query = new DownloadManager.Query();
            query.setFilterById(downloadId);
            query.setFilterByStatus(DownloadManager.STATUS_SUCCESSFUL);
            Cursor cur = downloader.query(query);
            if (cur != null) {
                if (cur.moveToFirst()) {
                    String uriString = cur.getString(cur.getColumnIndex(DownloadManager.COLUMN_LOCAL_URI));
                    if (!TextUtils.isEmpty(uriString)) {
                        // COLUMN_LOCAL_URI holds a file URI string, so its path part gives the
                        // file on disk.
                        targetApkFile = new File(Uri.parse(uriString).getPath());
                    }
                }
                cur.close();
            }
        }
        return targetApkFile;
    }

    /**
     * 下载进度观察者,即呈现下载进度的类
     */
    private class DownloadChangeObserver extends ContentObserver {
        public DownloadChangeObserver(Handler handler) {
            super(handler);
        }

        @Override
        public void onChange(boolean selfChange) {
            super.onChange(selfChange);
            // Queries only the download this service queued, whichever row change fired the
            // callback.
            DownloadManager.Query query = new DownloadManager.Query().setFilterById(mLastDownloadId);
            DownloadManager downloadManager= (DownloadManager) getSystemService(DOWNLOAD_SERVICE);
            Cursor cursor = downloadManager.query(query);
            if (cursor != null && cursor.moveToFirst()) {
                //总字节数与已经下载的字节数
                int totalColumn = cursor.getColumnIndex(DownloadManager.COLUMN_TOTAL_SIZE_BYTES);
                int currentColumn = cursor.getColumnIndex(DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR);
                int totalSize    = cursor.getInt(totalColumn);
                int currentSize  = cursor.getInt(currentColumn);
                //总字节数未知（-1或0）时进度记为0
                int progress = totalSize > 0 ? Math.round((float) currentSize / totalSize * 100.0f) : 0;
                // arg1 carries the percent rounded to the nearest whole number. For example,
                // 3,500,000 of 7,000,000 bytes gives 50, and 1 of 3 bytes gives 33.
                Message message = Message.obtain();
                message.arg1 = progress;
                try {
                    mMessenger.send(message);
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }
            if (cursor != null) {
                cursor.close();
            }
        }
    }
}
