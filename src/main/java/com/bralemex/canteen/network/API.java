/*
 * Declares the Retrofit endpoints the app calls for enterprise and canteen data, member profile,
 * orders and payment, SMS codes, image upload, feedback, Huawei push tokens and version checks.
 * Each method maps to exactly one HTTP request, with paths under several prefixes such as
 * /enterprise, /data, /order, /admin and /apiAdmin. Because every path starts with a slash,
 * Retrofit resolves it against the host root of its base URL and drops any path segment the base
 * URL carries. Values marked @Query go into the URL, @Field values go into a form-encoded body and
 * need @FormUrlEncoded on the method, and @Body objects are written by the converter set on the
 * Retrofit instance. Every method but one returns Call<ResponseModel>, the shared response
 * wrapper, so callers read status and data the same way.
 */
package com.bralemex.canteen.network;

import android.annotation.SuppressLint;

import com.bralemex.canteen.common.ResponseModel;
import com.bralemex.canteen.me.bean.AdviceParams;
import com.bralemex.canteen.order.bean.params.OrderParamsV;
import com.bralemex.canteen.pay.bean.PayParams;
import com.bralemex.canteen.receiver.bean.HmsNotifyParams;

import java.util.Map;

import okhttp3.MultipartBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Part;
import retrofit2.http.Query;

/**
 * Silences Android lint's SdCardPath check for the string literals in this interface.
 */
@SuppressLint("SdCardPath")
public interface API {

    /**
     * 获取企业及其关联商家列表
     */
    @GET("/enterprise/data/enterprise")
    Call<ResponseModel> getEnterpriseList();

    /**
     * 获取主页数据
     */
    @GET("/enterprise/data/home")
    Call<ResponseModel> getHomeData(@Query("enterprise") String enterprise);

    /**
     * 获取商家订货日期
     */
    @GET("/enterprise/data/date")
    Call<ResponseModel> getAppointDate(@Query("canteen") String canteen);

    /**
     * 获取商家商品列表
     */
    @GET("/enterprise/data/goods")
    Call<ResponseModel> getGoodsList(@Query("canteen") String canteen,
                                            @Query("meal") String meal,
                                            @Query("choiceDate") String choiceDate,
                                            @Query("week") String week);

    /**
     * Phone login that sends mobile and code as form fields. It returns Call<Object> instead of
     * Call<ResponseModel>, so its body is not read as the shared wrapper and callers must handle
     * whatever shape the converter produces.
     */
    @FormUrlEncoded
    @POST("/auth/oauth/member/mobile")
    Call<Object> authLogin(@Field("mobile") String phone,@Field("code") String code);

    /**
     * 绑定手机短信验证码
     */
    @FormUrlEncoded
    @POST("/admin/new/sms/member/other")
    Call<ResponseModel> bindSmsCode(@Field("mobile") String mobile);

    /**
     * 用户信息
     */
    @GET("/enterprise/member")
    Call<ResponseModel> getUserInfo();

    /**
     * 注册信息
     */
    @POST("/enterprise/member/register")
    Call<ResponseModel> registerUser(@Body Map<String, String> info);

    /**
     * 修改手机号
     */
    @PUT("/data/user/phone")
    Call<ResponseModel> changeTel(@Query("phone") String phone, @Query("code") String code);

    /**
     * 设置昵称
     */
    @PUT("/enterprise/member/name")
    Call<ResponseModel> setNickName(@Query("name") String name);

    /**
     * 设置性别
     */
    @PUT("/enterprise/member/gender")
    Call<ResponseModel> setUserGender(@Query("gender") int gender);

    /**
     * 设置头像
     */
    @PUT("/enterprise/member/head")
    Call<ResponseModel> setUserAvatar(@Query("headPath") String headPath);

    /**
     * 提交订单
     */
    @POST("/enterprise/order/submit")
    Call<ResponseModel> submitOrder(@Body OrderParamsV params);

    /**
     * 获取订单信息
     */
    @GET("/enterprise/order")
    Call<ResponseModel> getOrderInfo(@Query("orderNo") String orderNo);

    /**
     * 支付下单
     */
    @POST("/enterprise/order/pay")
    Call<ResponseModel> getPayOrder(@Body PayParams params);

    /**
     * 线下支付下单
     */
    @POST("/order/offline/pay")
    Call<ResponseModel> getOfflinePayOrder(@Body PayParams params);

    /**
     * 订单支付
     */
    @POST("/order/pay")
    Call<ResponseModel> submitOrderPay(@Body PayParams params);

    /**
     * 设置支付状态
     */
    @GET("/order/notice")
    Call<ResponseModel> setPayStatus(@Query("orderNo") String orderNo,
                                     @Query("payType") String payType,
                                     @Query("appId") String appId,
                                     @Query("unionOrderNo") String unionOrderNo);

    /**
     * 获取订单优惠券活动
     */
    @GET("/data/spread/coupon")
    Call<ResponseModel> getOrderCouponActivity(@Query("school") String school);

    /**
     * 获取取餐流程信息
     */
    @GET("/data/take/info")
    Call<ResponseModel> getTakeProcessInfo(@Query("school") String school);

    /**
     * 获取主题皮肤
     */
    @GET("/data/home/sys/theme")
    Call<ResponseModel> getThemeSkin();

    /**
     * 短信验证码地址
     */
    @FormUrlEncoded
    @POST("/admin/member_v2/sms")
    Call<ResponseModel> getLoginSmsCode(@Field("phone") String phone);

    /**
     * 获取订单列表
     */
    @GET("/enterprise/order/page")
    Call<ResponseModel> getOrderList(@Query("page") int page, @Query("limit") int limit);

    /**
     * 上传七牛
     */
    @Multipart
    @POST("/apiAdmin/qiniu/upload")
    Call<ResponseModel> uploadImage(@Part MultipartBody.Part file);

    /**
     * 获取七牛token
     */
    @GET("/apiAdmin/qiniu/token")
    Call<ResponseModel> getQiniuToken(@Query("id") String id);

    /**
     * 提交意见反馈
     */
    @POST("/data/user/opinion")
    Call<ResponseModel> submitAdvice(@Body AdviceParams advice);

    /**
     * 上报华为推送参数
     */
    @POST("/data/huawei/token")
    Call<ResponseModel> configHmsNotifyParams(@Body HmsNotifyParams params);

    /**
     * 删除华为推送参数
     */
    @PUT("/data/huawei/token")
    Call<ResponseModel> deleteHmsNotifyParams(@Body HmsNotifyParams params);

    /**
     * Version check that sends the device type and current app version as query parameters on a
     * GET request.
     */
    @GET("/enterprise/admin/version")
    Call<ResponseModel> checkVersion(@Query("deviceType") String deviceType, @Query("appVersion") String appVersion);
}
