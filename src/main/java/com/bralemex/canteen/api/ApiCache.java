/*
 * Keeps app settings and session values in the default MMKV store behind one lazily created
 * instance, and turns the server's order-status, payment, weekday and meal codes into Chinese
 * display text. The static string constants do two jobs: some are MMKV keys for the put/get
 * methods, others are code values compared with what the server sends. Every getter falls back to
 * a fixed default when its key is absent. getInstance must not run before MMKV.initialize, which
 * MyApplication does at start-up.
 */
package com.bralemex.canteen.api;

import android.text.TextUtils;

import com.bralemex.canteen.MyApplication;
import com.bralemex.canteen.R;
import com.google.gson.Gson;
import com.tencent.mmkv.MMKV;

public class ApiCache {
    /**
     * One Gson shared by all callers; Gson instances can be used from several threads.
     */
    public static Gson gson = new Gson();

    /**
     * Held only in memory on this instance, not in MMKV, so it is false again each time the
     * process starts.
     */
    private boolean isBlackSkin = false;

    public boolean isBlackSkin() {
        return isBlackSkin;
    }

    public void setBlackSkin(boolean blackSkin) {
        isBlackSkin = blackSkin;
    }

    /**
     * Some of these strings are MMKV keys (DEVICE_ID, WX_APP_ID and SERVER_URL are used that way
     * in the shown code); others are values matched against server codes, as the order-status and
     * payment ones are in the methods below.
     */
    public static final String APP_VERSION_NAME = "appVersionName"; //app版本

    public static final String USER_NAME = "userName"; //用户名

    public static final String PLACE_NAME = "placeName"; //地点名称

    public static final String PLACE_ADDRESS = "placeAddress"; //收货地点

    public static final String PLACE_TEL = "placeTel"; //联系方式

    public static final String UNION_ORDER_NO = "unionOrderNo"; //联合订单号

    public static final String USER_ADDRESS = "userAddress"; //送餐地点

    public static final String USER_TEL = "userTel"; //联系方式

    public static final String USER_SCHOOL_ID = "userSchoolId"; //学校id

    public static final String USER_SCHOOL_NAME = "userSchoolName"; //学校名称

    public static final String COMMON_PAY = "common"; //普通下单

    public static final String APPEND_PAY = "append"; //追加下单

    public static final String USER_REGISTER = "REGISTER"; //用户注册

    public static final String USER_BIND = "BIND"; //用户绑定

    public static final String HMS_TOKEN = "hmsToken"; //华为推送

    public static final String DEVICE_ID = "deviceId"; //阿里云推送

    public static final String ORDER_SUBMIT_NORMAL = "normal";//普通订单

    public static final String ORDER_SUBMIT_GROUP = "GROUP"; //拼团订单

    public static final String ORDER_SUBMIT_SECKILL = "KILL";//秒杀订单

    public static final String OFFLINE = "OFFLINE";//直接支付

    /**
     * Payment-type codes matched by getPayName; e.g. CHINA_PAY's value "CHINAPAY" shows as 云闪付.
     */
    public static final String WX_PAY = "WECHAT"; //微信支付

    public static final String CHINA_PAY = "CHINAPAY"; //银联支付

    public static final String ALI_PAY = "ALIPAY"; //支付宝支付

    public static final String MEMBER = "MEMBER"; //会员卡支付

    public static final String CMPAY_PAY = "CMPAY"; //和包支付

    public static final String QQ_PAY = "QPAY"; //QQ支付

    public static final String BESTPAY_PAY = "BESTPAY"; //翼支付

    public static final String EPAY_PAY = "EPAY"; //沃支付

    public static final String CHINA_BOC = "BOC"; //中国银行

    public static final String CHINA_POSTAL = "PSBC"; //邮政支付

    /**
     * Key for a WeChat app id stored by other code; MyApplication reads it at start-up and
     * registers its built-in id when it is empty.
     */
    public static final String WX_APP_ID = "WXAppId";

    public static final String DIALOG_TIP_FEE = "tipFee";

    public static final String DIALOG_ASSESS_FEE = "assessFee";


    public static final String PREPAYMENT_ORDER_NO = "PrepaymentOrderNo";

    public static final String TRADE_TYPE = "APP";

    public static final String ANDROID = "ANDROID";

    public static final String PERIPHERY_COUPON_DISCOUNT = "DISCOUNT";

    public static final String PERIPHERY_COUPON_FULL = "FULL";

    public static final String PERIPHERY_COUPON_VOUCHER = "VOUCHER";

    public static final String ORDER_ALL = "All";

    public static final String ORDER_GOING = "OnGoing";

    public static final String ORDER_REFUND = "Refund";

    public static final String ORDER_COMMEND = "Commend";

    public static final String PERIPHERY = "PERIPHERY";

    public static final String ERRAND = "ERRANDS";

    public static final String SHOP = "SHOP";

    public static final String HAGGLE = "HAGGLE";

    public static final String FOODS_ORDER = "FOODS_ORDER";

    public static final String ERRANDS_ORDER = "ERRANDS_ORDER";

    public static final String ERRANDS_TIP = "ERRANDS_TIP";

    /**
     * Used as the MMKV key by getIsFirstLaunch and putIsFirstLaunch; reassigning this static field
     * changes which key both use.
     */
    public static String isFirstLaunch = "isFirstLaunch";

    public static final String FOOD = "FOOD";

    //    deliverType 取值
    public static final String DELIVERY_TAKE = "TAKE"; //送餐上门

    public static final String DELIVERY_PLATFORM = "PLATFORM";

    public static final String DELIVERY_CANTEEN = "CANTEEN";

    public static final String DELIVERY_SELF = "SELF";

    /**
     * Order status codes; getOrderState and getOrderStateDesc map them to a short label and a
     * longer hint.
     */
    public static final String TYPE_CREATED = "CREATED";// 待付款

    public static final String TYPE_PAID = "PAID"; // 等待商家接单

    public static final String PAID_WAIT = "PAID_WAIT";// 待接单

    public static final String TYPE_STORE_CONFIRMED = "STORE_CONFIRMED";//商家已接单 待接单

    public static final String TYPE_STORE_UNCONFIRMED = "STORE_UNCONFIRMED";//商家拒绝接单

    public static final String TYPE_STORE_READIED = "STORE_READIED"; //商家已接单, 待取餐

    public static final String TYPE_BEE_CONFIRMED = "BEE_CONFIRMED"; // 配送员接单

    public static final String TYPE_DELIVERY = "DELIVERY"; // 正在配送 待接单

    public static final String TYPE_DELIVERY_COMPLETE = "DELIVERY_COMPLETE"; // 配送完成 待接单

    public static final String TYPE_REFUNDED = "REFUNDED"; //订单申请退款完成

    /**
     * Same string as REFUND_APPLY below, so either constant matches the same status.
     */
    public static final String TYPE_REFUND_APPLY = "REFUND_APPLY"; //订单申请退款

    public static final String TYPE_REFUND_ING = "REFUND_ING"; //订单退款中

    public static final String CLOSE_END = "CLOSE_END"; //订单已关闭

    public static final String REFUND_APPLY = "REFUND_APPLY"; //订单申请退款中

    public static final String REFUND_FAIL = "REFUND_FAIL"; //退款申请被驳回

    public static final String FINISH = "FINISH"; //订单完成

    public static final String TYPE_REASSIGN = "REASSIGN"; //商家已接单

    public static final String TYPE_ORDER_GROUPED = "GROUPED"; //等待商家接单

    public static final String TYPE_ORDER_GROUPING = "GROUPING"; //正在拼团

    /**
     * Same string as ERRAND_ORDER_INVALID, which is the constant the status methods test.
     */
    public static final String TYPE_ORDER_INVALID = "ORDER_INVALID"; //订单已过期


    public static final String ERRANDS_BUY = "buy";

    public static final String ERRANDS_FETCH = "fetch";

    public static final String ERRANDS_SEND = "send";

    public static final String ERRANDS_EXPRESS = "express";

    public static final String ERRAND_BASE_FEE = "errandBaseFee";

    public static final String ERRAND_BASE_FEE_RATE = "BaseFeeRate";

    public static final String ERRAND_GRATUITY_FEE_RATE = "gratuityFeeRate";

    public static final String ERRAND_ORDER_INVALID = "ORDER_INVALID";

    public static final String DELIVERY_NAME = "deliveryName";

    public static final String DELIVERY_TEL = "deliveryTel";

    public static final String STORE_NAME = "storeName";

    public static final String STORE_TEL = "storeTel";

    public static final String STORE_ADDRESS = "storeAddress";

    /**
     * A mutable static starting empty, shared across the process and not stored in MMKV, so its
     * value is lost when the process ends.
     */
    public static String PAY_ORDER_TYPE = "";

    public static String DELIVERY_TYPE_STR = "deliveryStr";

    public static final String FOOD_NOTATION_URL = "foodNotationUrl";

    /**
     * Key of the saved server address read by getServerUrl.
     */
    public static final String SERVER_URL = "serverUrl"; //服务器地址

    /**
     * Built on the first getInstance call and kept for the life of the process.
     */
    private static ApiCache mInstance;
    private MMKV mKV;

    private ApiCache() {
        // defaultMMKV needs MMKV.initialize to have run; MyApplication.onCreate does that before
        // its first use of this class.
        this.mKV = MMKV.defaultMMKV();
    }

    /**
     * synchronized so two threads making the first call cannot each build an instance; every later
     * call also takes the lock.
     */
    public static synchronized ApiCache getInstance() {
        if (mInstance == null) {
            mInstance = new ApiCache();
        }
        return mInstance;
    }

    public void putString(String key, String value) {
        mKV.putString(key, value).commit();
    }

    public String getString(String key) {
        // An absent key gives the empty string.
        return mKV.getString(key, "");
    }

    /**
     * The server's address, ending in "/": the saved setting, else R.string.server_url.
     */
    public String getServerUrl() {
        String url = getString(SERVER_URL);
        // MyApplication.getApplication() is null before the application's onCreate runs, so this
        // must not be called earlier.
        return TextUtils.isEmpty(url) ? MyApplication.getApplication().getString(R.string.server_url) : url;
    }

    public void putInt(String key, int value) {
        mKV.putInt(key, value).commit();
    }

    public int getInt(String key) {
        // 0 when absent, so a stored 0 and a missing key look the same.
        return mKV.getInt(key, 0);
    }

    public void putBoolean(String key, boolean value) {
        mKV.putBoolean(key, value).commit();
    }

    public boolean getBoolean(String key) {
        // false when absent, as with getInt's 0.
        return mKV.getBoolean(key, false);
    }

    /**
     * 设置用户是否第一次打开
     */
    public void putIsFirst(boolean value) {
        // Uses the literal key "isFirst", separate from the isFirstLaunch key, so the two
        // first-open flags are independent.
        mKV.putBoolean("isFirst", value).commit();
    }

    /**
     * 是否是用户第一次打开
     */
    public boolean getIsFirst() {
        // Defaults to true, so a fresh install reads as first open until putIsFirst(false) is
        // stored.
        return mKV.getBoolean("isFirst", true);
    }

    public void putFloat(String key, float value) {
        mKV.putFloat(key, value);
    }

    public float getFloat(String key) {
        return mKV.getFloat(key, 0);
    }

    public void removeString(String key) {
        mKV.remove(key).commit();
    }

    public void clear() {
        // Wipes every key in the default store, including the server address, WeChat app id and
        // push device id, so getServerUrl falls back to the resource afterwards; isBlackSkin is
        // untouched because it is not stored here.
        mKV.clear();
    }

    public boolean getIsFirstLaunch() {
        // true until putIsFirstLaunch runs; only clear or removeString(isFirstLaunch) makes it
        // read true again.
        return mKV.getBoolean(isFirstLaunch, true);
    }

    public void putIsFirstLaunch() {
        mKV.putBoolean(isFirstLaunch, false).commit();
    }


    /**
     * Returns a short label for an order status, or an empty string for null or any unknown code;
     * TextUtils.equals compares exactly and case-sensitively and treats null as unequal to each
     * constant. Branches are tried top to bottom and the first match wins: e.g. "STORE_CONFIRMED"
     * and "REASSIGN" both give 等待骑手接单, and "PAID", "PAID_WAIT" and "GROUPED" all give 等待商家接单.
     */
    public String getOrderState(String status) {
        String statusText = "";
        if (TextUtils.equals(status, TYPE_CREATED)) {
            //待付款
            statusText = "待支付";
        } else if (TextUtils.equals(status, TYPE_PAID)
            || TextUtils.equals(status, PAID_WAIT)) {
            //待自取 待接单
            statusText = "等待商家接单";
        } else if (TextUtils.equals(status, TYPE_DELIVERY)) {
            //正在配送 待接单
            statusText = "骑手配送中";
        } else if (TextUtils.equals(status, TYPE_DELIVERY_COMPLETE)) {
            //配送完成 待接单
            statusText = "配送完成";
        } else if (TextUtils.equals(status, TYPE_STORE_CONFIRMED) || TextUtils.equals(status, TYPE_REASSIGN)) {
            //商家已接单 待接单
            statusText = "等待骑手接单";
        } else if (TextUtils.equals(status, TYPE_BEE_CONFIRMED)) {
            //配送员已接单 待自取
            statusText = "骑手取餐中";
        } else if (TextUtils.equals(status, TYPE_REFUND_APPLY)) {
            //申请退款
            statusText = "退款申请中";
        } else if (TextUtils.equals(status, TYPE_REFUNDED)) {
            //已退款
            statusText = "退款完成";
        } else if (TextUtils.equals(status, TYPE_STORE_READIED)) {
            //商家已出货 待自取
            statusText = "骑手取餐中";
        } else if (TextUtils.equals(status, TYPE_REFUND_ING)) {
            //申请退款
            statusText = "退款申请中";
        } else if (TextUtils.equals(status, ERRAND_ORDER_INVALID)) {
            //订单过期
            statusText = "订单已过期";
        } else if (TextUtils.equals(status, REFUND_APPLY)) {
            //退款申请
            statusText = "退款申请中";
        } else if (TextUtils.equals(status, REFUND_FAIL)) {
            //退款被拒绝
            statusText = "退款被拒绝";
        } else if (TextUtils.equals(status, FINISH)) {
            //订单完成
            statusText = "订单已完成";
        } else if (TextUtils.equals(status, CLOSE_END)) {
            //订单关闭
            statusText = "订单已关闭";
        } else if (TextUtils.equals(status, TYPE_STORE_UNCONFIRMED)) {
            statusText = "商家拒绝接单";
        } else if (TextUtils.equals(status, TYPE_ORDER_GROUPING)) {
            //订单拼团中
            statusText = "正在拼团";
        } else if (TextUtils.equals(status, TYPE_ORDER_GROUPED)) {
            statusText = "等待商家接单";
        } else if (TextUtils.equals(status, TYPE_REASSIGN)) {
            statusText = "商家已接单";
        }
        return statusText;
    }

    /**
     * Gives the longer hint shown alongside getOrderState's label, with the same branch order and
     * the same empty result for unknown codes, so the two must be edited together to stay in step.
     * E.g. "FINISH" and "CLOSE_END" share one hint, and "STORE_UNCONFIRMED" gives the same text as
     * its label.
     */
    public String getOrderStateDesc(String status) {
        String statusText = "";
        if (TextUtils.equals(status, TYPE_CREATED)) {
            //待付款
            statusText = "请在规定时间内完成订单支付，超时订单将自动取消";
        } else if (TextUtils.equals(status, TYPE_PAID)
            || TextUtils.equals(status, PAID_WAIT)) {
            //待自取 待接单
            statusText = "请等待商家接单...";
        } else if (TextUtils.equals(status, TYPE_DELIVERY)) {
            //正在配送 待接单
            statusText = "骑手正拼命赶路中，请您耐心等待...";
        } else if (TextUtils.equals(status, TYPE_DELIVERY_COMPLETE)) {
            //配送完成 待接单
            statusText = "祝您用餐愉快...";
        } else if (TextUtils.equals(status, TYPE_STORE_CONFIRMED) || TextUtils.equals(status, TYPE_REASSIGN)) {
            //商家已接单 待接单
            statusText = "正在接单，请耐心等待...";
        } else if (TextUtils.equals(status, TYPE_BEE_CONFIRMED)) {
            //配送员已接单 待自取
            statusText = "骑手正拼命赶路中，请您耐心等待...";
        } else if (TextUtils.equals(status, TYPE_REFUND_APPLY)) {
            //申请退款
            statusText = "退款申请中，请耐心等待...";
        } else if (TextUtils.equals(status, TYPE_REFUNDED)) {
            //已退款
            statusText = "退款已完成，请记得查看退款金额是否到账";
        } else if (TextUtils.equals(status, TYPE_STORE_READIED)) {
            //商家已出货 待自取
            statusText = "骑手正赶往商家，请耐心等待...";
        } else if (TextUtils.equals(status, TYPE_REFUND_ING)) {
            //申请退款
            statusText = "退款中，请耐心等待...";
        } else if (TextUtils.equals(status, ERRAND_ORDER_INVALID)) {
            //订单过期
            statusText = "该订单已经过期了，请重新购买";
        } else if (TextUtils.equals(status, REFUND_APPLY)) {
            //退款申请
            statusText = "退款申请中，请耐心等待...";
        } else if (TextUtils.equals(status, REFUND_FAIL)) {
            //退款被拒绝
            statusText = "退款被拒绝，请及时联系商家沟通";
        } else if (TextUtils.equals(status, FINISH)) {
            //订单完成
            statusText = "亲，可以再来一单哦";
        } else if (TextUtils.equals(status, CLOSE_END)) {
            //订单关闭
            statusText = "亲，可以再来一单哦";
        } else if (TextUtils.equals(status, TYPE_STORE_UNCONFIRMED)) {
            statusText = "商家拒绝接单";
        } else if (TextUtils.equals(status, TYPE_ORDER_GROUPING)) {
            //订单拼团中
            statusText = "正在拼团，可以邀请好友参团拼单...";
        } else if (TextUtils.equals(status, TYPE_ORDER_GROUPED)) {
            //等待商家接单
            statusText = "请等待商家接单...";
        } else if (TextUtils.equals(status, TYPE_REASSIGN)) {
            statusText = "商家已接单";
        }
        return statusText;
    }

    /**
     * Maps "1" to "7" to a weekday name, Monday first, so "7" is Sunday; "0", " 1" or any other
     * text gives an empty string.
     */
    public String getWeekStr(String val) {
        String week = "";
        if (TextUtils.equals("1", val)) {
            week = "周一";
        } else if (TextUtils.equals("2", val)) {
            week = "周二";
        } else if (TextUtils.equals("3", val)) {
            week = "周三";
        } else if (TextUtils.equals("4", val)) {
            week = "周四";
        } else if (TextUtils.equals("5", val)) {
            week = "周五";
        } else if (TextUtils.equals("6", val)) {
            week = "周六";
        } else if (TextUtils.equals("7", val)) {
            week = "周天";
        }
        return week;
    }

    /**
     * Case-sensitive: "lunch" gives 午饭, but "Lunch" or null gives an empty string.
     */
    public String getMealStr(String val) {
        String meal = "";
        if (TextUtils.equals("breakfast", val)) {
            meal = "早饭";
        } else if (TextUtils.equals("lunch", val)) {
            meal = "午饭";
        } else if (TextUtils.equals("dinner", val)) {
            meal = "晚饭";
        }
        return meal;
    }

    /**
     * Codes without a branch, such as OFFLINE, MEMBER or null, give an empty string.
     */
    public String getPayName(String payType) {
        String payName = "";
        if (TextUtils.equals(payType, WX_PAY)) {
            payName = "微信支付";
        } else if (TextUtils.equals(payType, ALI_PAY)) {
            payName = "支付宝支付";
        } else if (TextUtils.equals(payType, CHINA_PAY)) {
            payName = "云闪付";
        } else if (TextUtils.equals(payType, CHINA_BOC)) {
            payName = "中行支付";
        } else if (TextUtils.equals(payType, CHINA_POSTAL)) {
            payName = "邮政支付";
        } else if (TextUtils.equals(payType, BESTPAY_PAY)) {
            payName = "翼支付";
        } else if (TextUtils.equals(payType, EPAY_PAY)) {
            payName = "沃支付";
        } else if (TextUtils.equals(payType, CMPAY_PAY)) {
            payName = "和包支付";
        } else if (TextUtils.equals(payType, QQ_PAY)) {
            payName = "QQ支付";
        }
        return payName;
    }
}
