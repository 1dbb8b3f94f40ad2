/*
 * Hosts three tab pages (home, order, me) in one frame and keeps the bottom menu's text and image
 * selection in step with the page shown; switching hides every page already created, then adds the
 * chosen one on first use or shows it. It also drives the in-app update. The update presenter
 * checks the version, and initProgressDialog starts UpdateService with a Messenger whose
 * ProgressHandler feeds a progress dialog. A local "downloadId" broadcast then records the
 * download and enters checkAndroidO, which may go through a permission request or the
 * unknown-sources settings screen before installApk opens the file found through DownloadManager.
 * Back must be pressed twice within two seconds to quit.
 */
package com.bralemex.canteen.main;

import android.Manifest;
import android.app.DownloadManager;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Messenger;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.core.app.ActivityCompat;
import androidx.core.content.FileProvider;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bralemex.canteen.MyApplication;
import com.bralemex.canteen.R;
import com.bralemex.canteen.api.ApiCache;
import com.bralemex.canteen.base.BaseActivity;
import com.bralemex.canteen.home.last.HomeFragment;
import com.bralemex.canteen.main.presenter.impl.MainPresenterImpl;
import com.bralemex.canteen.main.view.IMainView;
import com.bralemex.canteen.me.fragment.MeFragment;
import com.bralemex.canteen.order.fragment.OrderFragment;
import com.bralemex.canteen.service.UpdateService;
import com.bralemex.canteen.version.presenter.UpdatePresenter;
import com.bralemex.canteen.version.presenter.impl.UpdatePresenterImpl;
import com.bralemex.canteen.version.view.IUpdateResult;
import com.chinapay.mobilepayment.utils.Utils;
import com.cy.translucentparent.StatusNavUtils;
import com.yirong.library.annotation.NetworkListener;
import com.yirong.library.manager.NetworkManager;

import java.io.File;
import java.lang.ref.WeakReference;

public class MainActivity extends BaseActivity
    implements IMainView, IUpdateResult {

  @BindView(R.id.main_frame_view)
  FrameLayout mFrameLayout;
  @BindView(R.id.linear_main_menu_home)
  LinearLayout mLinearMenuHome;
  @BindView(R.id.linear_main_menu_order)
  LinearLayout mLinearMenuOrder;
  @BindView(R.id.linear_main_menu_me)
  LinearLayout mLinearMenuMe;
  /**
   * 底部导航text
   */
  @BindView(R.id.text_menu_home)
  TextView mTextMenuHome;
  @BindView(R.id.text_menu_order)
  TextView mTextMenuOrder;

  @BindView(R.id.text_menu_me)
  TextView mTextMenuMe;
  /**
   * 底部导航image
   */
  @BindView(R.id.main_menu_home)
  ImageView mImageMenuHome;
  @BindView(R.id.main_menu_order)
  ImageView mImageMenuOrder;
  @BindView(R.id.main_menu_me)
  ImageView mImageMenuMe;
  /**
   * 按下退出时间
   */
  private long mPressedTime;
  /**
   * Request code for the runtime install permission; its answer comes back in
   * onRequestPermissionsResult.
   */
  private static final int INSTALL_PACKAGES_REQUEST_CODE = 100;
  /**
   * Request code for the unknown-sources settings screen; onActivityResult re-runs checkAndroidO
   * when that screen returns.
   */
  private static final int GET_UNKNOWN_APP_SOURCES = 101;

  /**
   * A result for this code whose data is non-null carries "pagerIndex", which selects the tab to
   * show.
   */
  private static final int LOGIN_REQUEST_CODE =10;

  /**
   * 退出时间间隔
   */
  private static final int QUIT_LIMIT = 2000;
  /**
   * index为0展示首页 index为1展示订单 index为2展示个人中心
   */
  private HomeFragment mHomeFragment;
  private OrderFragment mOrderFragment;
  private MeFragment mMeFragment;
  private ProgressDialog mProgressDialog;
  private UpdatePresenter mUpdatePresenter;
  private DownloadIdReceiver mDownloadIdReceiver;
  private LocalBroadcastManager mLocalBroadcastManager;
  /**
   * -1 means no download is known yet; DownloadIdReceiver sets it, and checkAndroidO and
   * queryDownloadedApk test for -1.
   */
  private long downloadId = -1;
  /**
   * Created with the activity so the Messenger passed to UpdateService always targets this
   * handler.
   */
  private ProgressHandler mProgressHandler = new ProgressHandler(this);
  /**
   * Hands the download URL and a Messenger to UpdateService, then shows a horizontal dialog that
   * cannot be cancelled; only ProgressHandler at 100 or onDestroy dismisses it.
   */
  @Override public void initProgressDialog(String url) {
    Intent intent = new Intent(this, UpdateService.class);
    intent.putExtra("messenger", new Messenger(mProgressHandler));
    intent.putExtra("apkUrl", url);
    startService(intent);
    mProgressDialog = new ProgressDialog(this);
    mProgressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
    mProgressDialog.setCancelable(false);
    mProgressDialog.setCanceledOnTouchOutside(false);
    mProgressDialog.setIcon(R.mipmap.ic_launcher);
    mProgressDialog.setTitle("下载中");
    mProgressDialog.show();
  }

  @Override public void onCheckVersionResult() {

  }

  @Override public void forceClose() {
    finish();
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_main);
    StatusNavUtils.setStatusBarColor(this,Color.TRANSPARENT);
    ButterKnife.bind(this);
    // Registration lets networkAction receive network changes; onDestroy unregisters it.
    NetworkManager.getDefault().registerObserver(this);
    ApiCache.getInstance().putIsFirstLaunch();
    new MainPresenterImpl(this,this);
    mUpdatePresenter = new UpdatePresenterImpl(this, false, this);
    // The receiver listens for the local "downloadId" action, which starts the install flow;
    // onDestroy unregisters it.
    mLocalBroadcastManager = LocalBroadcastManager.getInstance(this);
    mDownloadIdReceiver = new DownloadIdReceiver();
    IntentFilter intentFilter = new IntentFilter();
    intentFilter.addAction("downloadId");
    mLocalBroadcastManager.registerReceiver(mDownloadIdReceiver,intentFilter);
    if (savedInstanceState != null) {
      // 重建时FragmentManager已恢复各页fragment，取回它们而不是再添加一份
      FragmentManager fm = getSupportFragmentManager();
      mHomeFragment = (HomeFragment) fm.findFragmentByTag("home");
      mOrderFragment = (OrderFragment) fm.findFragmentByTag("order");
      mMeFragment = (MeFragment) fm.findFragmentByTag("me");
    }
    // Always opens on the home tab, including after a restore, where the fragments recovered above
    // are shown instead of added again.
    setChoiceItem(0);
    enableHome();
    checkVersion();
    Utils.setPackageName(getPackageName());
  }

  @Override protected void onResume() {
    super.onResume();
  }

  /**
   * Sends the installed versionName with the platform string "ANDROID"; if the package lookup
   * fails, the error is only logged and no check is made.
   */
  private void checkVersion() {
    PackageManager manager = getPackageManager();
    try {
      PackageInfo info = manager.getPackageInfo(getPackageName(), 0);
      String version = info.versionName;
      mUpdatePresenter.checkVersion("ANDROID", version);
    } catch (PackageManager.NameNotFoundException e) {
      e.printStackTrace();
    }
  }

  /**
   * Maps the three menu layouts to page indices 0 (home), 1 (order) and 2 (me).
   */
  @OnClick({ R.id.linear_main_menu_home,R.id.linear_main_menu_me,R.id.linear_main_menu_order }) public void onViewClick(View view){
    switch (view.getId()){
      case R.id.linear_main_menu_home:
        setChoiceItem(0);
          break;
      case R.id.linear_main_menu_order:
        setChoiceItem(1);
          break;
      case R.id.linear_main_menu_me:
          setChoiceItem(2);
          break;
    }
  }

  /**
   * Pages are added once, with tags so a restore can find them, and afterwards only shown or
   * hidden, so each keeps its state. Example: index 1 on first use hides home, adds a new
   * OrderFragment tagged "order" and highlights the order menu. An index outside 0 to 2 leaves
   * every page hidden and the menu unchanged.
   */
  private void setChoiceItem(int index) {
    FragmentManager fm = getSupportFragmentManager();
    // 开启一个Fragment事务
    FragmentTransaction transaction = fm.beginTransaction();
    hideFragments(transaction); //隐藏所有fragment
    switch (index) {
      case 0:
        if (mHomeFragment == null) {
          mHomeFragment = HomeFragment.getInstance();
          transaction.add(R.id.main_frame_view, mHomeFragment, "home");
        } else {
          // 如果首页界面不为空，则直接显示出来
          transaction.show(mHomeFragment);
        }
        enableHome();
        break;
      case 1:
        if (mOrderFragment == null) {
          mOrderFragment = new OrderFragment();
          transaction.add(R.id.main_frame_view, mOrderFragment, "order");
        } else {
          // 如果订单界面不为空，则直接显示出来
          transaction.show(mOrderFragment);
        }
        enableOrder();
        break;
      case 2:
        if (mMeFragment == null) {
          mMeFragment = new MeFragment();
          transaction.add(R.id.main_frame_view, mMeFragment, "me");
        } else {
          transaction.show(mMeFragment);
        }
        enableMe();
        break;
      default:
        break;
    }
    transaction.commit();
  }


  /**
   * Only pages that already exist are hidden; ones never opened are still null and are skipped.
   */
  private void hideFragments(FragmentTransaction transaction) {
    if (mHomeFragment != null) {
      transaction.hide(mHomeFragment);
    }
    if (mOrderFragment != null) {
      transaction.hide(mOrderFragment);
    }
    if (mMeFragment != null) {
      transaction.hide(mMeFragment);
    }
  }

  /**
   * A login result with no data changes nothing. Returning from the unknown-sources screen
   * re-checks the install permission whatever resultCode is, because the user may or may not have
   * allowed it.
   */
  @Override
  protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    if(requestCode == LOGIN_REQUEST_CODE && data != null){
      int pagerIndex = data.getIntExtra("pagerIndex",0);
      setChoiceItem(pagerIndex);
    }else if (requestCode == GET_UNKNOWN_APP_SOURCES){
      checkAndroidO();
    }
  }

  /**
   * If the permission is granted, the recorded download is installed at once. Otherwise the app's
   * own unknown-sources settings page opens, and its return re-enters checkAndroidO through
   * onActivityResult.
   */
  @RequiresApi(api = Build.VERSION_CODES.O)
  @Override public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
      @NonNull int[] grantResults) {
    super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    if (requestCode ==INSTALL_PACKAGES_REQUEST_CODE) {
      if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
        installApk(downloadId);
      }else {
        Intent intent = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES);
        intent.setData(Uri.parse("package:" + getPackageName()));
        startActivityForResult(intent,GET_UNKNOWN_APP_SOURCES);
      }
    }
  }

  /**
   * Each enable method selects one menu's text and image and clears the other two; home and order
   * use initStatusBarColor, while me uses initStatusBarWhite.
   */
  private void enableHome() {
    initStatusBarColor();
    mTextMenuHome.setSelected(true);
    mImageMenuHome.setSelected(true);
    mTextMenuOrder.setSelected(false);
    mImageMenuOrder.setSelected(false);
    mTextMenuMe.setSelected(false);
    mImageMenuMe.setSelected(false);
  }

  private void enableOrder() {
    initStatusBarColor();
    mImageMenuOrder.setSelected(true);
    mTextMenuOrder.setSelected(true);
    mTextMenuHome.setSelected(false);
    mImageMenuHome.setSelected(false);
    mTextMenuMe.setSelected(false);
    mImageMenuMe.setSelected(false);
  }

  private void enableMe() {
    initStatusBarWhite();
    mTextMenuMe.setSelected(true);
    mImageMenuMe.setSelected(true);
    mTextMenuHome.setSelected(false);
    mImageMenuHome.setSelected(false);
    mTextMenuOrder.setSelected(false);
    mImageMenuOrder.setSelected(false);
  }

  /**
   * Example: a press at 10000 ms shows the hint and stores 10000; a press at 11500 ms gives 1500,
   * which is not above 2000, so the activity finishes; a press at 12500 ms gives 2500 and shows
   * the hint again.
   */
  @Override
  public void onBackPressed() {
    long currentTime = System.currentTimeMillis();
    if ((currentTime - mPressedTime) > QUIT_LIMIT) {
      showSuccess(getString(R.string.text_press_exist));
      mPressedTime = currentTime;
    } else {
      finish();
    }
  }

  /**
   * The dialog is dismissed first; the unregister calls are wrapped so that any exception they
   * throw is logged and does not stop destruction.
   */
  @Override
  protected void onDestroy() {
    super.onDestroy();
    if (mProgressDialog != null) {
      mProgressDialog.dismiss();
    }
    try {
      NetworkManager.getDefault().unRegisterObserver(this);
      NetworkManager.getDefault().unRegisterAllObserver();
      if (mDownloadIdReceiver != null){
        mLocalBroadcastManager.unregisterReceiver(mDownloadIdReceiver);
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }


  /**
   * Maps the type string to a code. Only CMNET, AUTO and WIFI (codes 0 to 2) mark the network
   * available and show the connected message; NONE and unknown strings change nothing here.
   */
  @NetworkListener(type = "NONE")
  public void networkAction(String type) {
    // 0: CMNET, 1: AUTO, 2: WIFI, 3: NONE
    int networkType = -1;
    switch (type) {
      case "CMNET":
        networkType = 0;
        break;
      case "AUTO":
        networkType = 1;
        break;
      case "WIFI":
        networkType = 2;
        break;
      case "NONE":
        networkType = 3;
        break;
      default:
        break;
    }
    if (networkType == 0
        || networkType == 1
        || networkType == 2) {
      MyApplication.getApplication().setNetAvailable(true);
      showSuccess(getString(R.string.text_net_work_connect));
    }
  }

  /**
   * A static class holding only a weak reference, so queued progress messages do not keep a
   * destroyed activity alive. msg.arg1 is taken as a percentage, and a value of 100 closes the
   * dialog.
   */
  public static class ProgressHandler extends Handler {

    private final WeakReference<MainActivity> mActivity;

    private ProgressHandler(MainActivity activity) {
      this.mActivity = new WeakReference<>(activity);
    }

    @Override public void handleMessage(Message msg) {
      super.handleMessage(msg);
      MainActivity activity = mActivity.get();
      if (activity != null) {
        int progress = msg.arg1;
        if (activity.mProgressDialog != null) {
          activity.mProgressDialog.setProgress(progress);
        }
        if (progress == 100 && activity.mProgressDialog != null) {
          activity.mProgressDialog.dismiss();
        }
      }
    }
  }

  /**
   * On Android O and later, installing needs the user's permission to install unknown apps. If it
   * is missing, the permission is requested and onRequestPermissionsResult continues the flow.
   * Below O, the recorded download is installed directly.
   */
  private void checkAndroidO() {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
      boolean canInstall = getPackageManager().canRequestPackageInstalls();
      if (canInstall) {
        if (downloadId != -1){
          installApk(downloadId);
        }
      } else {
        ActivityCompat.requestPermissions(this, new String[] { Manifest.permission.REQUEST_INSTALL_PACKAGES }, INSTALL_PACKAGES_REQUEST_CODE);
      }
    } else {
      installApk(downloadId);
    }
  }

  /**
   * From Android N, the file must be exposed through FileProvider as a content URI with read and
   * write grants. Earlier versions pass a plain file URI. NEW_TASK is added to the intent before
   * the installer is started.
   */
  private void installApk(long downloadId) {
    Intent intentInstall = new Intent(Intent.ACTION_VIEW);
    File apkFile = queryDownloadedApk(downloadId);
    intentInstall.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
      if (apkFile != null) {
        Uri contentUri = FileProvider.getUriForFile(this, "com.bralemex.canteen.fileProvider", apkFile);
        //对目标应用临时授权该Uri所代表的文件
        intentInstall.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent
            .FLAG_GRANT_WRITE_URI_PERMISSION);
        intentInstall.setDataAndType(contentUri, "application/vnd.android.package-archive");
      }
    } else {
      intentInstall.setDataAndType(Uri.fromFile(apkFile), "application/vnd.android.package-archive");
    }
    startActivity(intentInstall);
  }

  /**
   * Returns the local file only for a download with this id whose status is successful. It returns
   * null when the id is -1, when no row matches or when the local URI is empty. The cursor is
   * closed whenever one is returned.
   */
  private File queryDownloadedApk(long downloadId) {
    File targetApkFile = null;
    DownloadManager downloader = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
    if (downloadId != -1) {
      DownloadManager.Query query = new DownloadManager.Query();
      query.setFilterById(downloadId);
      query.setFilterByStatus(DownloadManager.STATUS_SUCCESSFUL);
      Cursor cur = downloader.query(query);
      if (cur != null) {
        if (cur.moveToFirst()) {
          String uriString = cur.getString(cur.getColumnIndex(DownloadManager.COLUMN_LOCAL_URI));
          if (!TextUtils.isEmpty(uriString)) {
            targetApkFile = new File(Uri.parse(uriString).getPath());
          }
        }
        cur.close();
      }
    }
    return targetApkFile;
  }

  /**
   * Stores the broadcast id, using -1 when the extra is absent, then starts the install check.
   */
  class DownloadIdReceiver extends BroadcastReceiver{
    @Override public void onReceive(Context context, Intent intent) {
      downloadId = intent.getLongExtra("downloadId", -1);
      checkAndroidO();
    }
  }
}
