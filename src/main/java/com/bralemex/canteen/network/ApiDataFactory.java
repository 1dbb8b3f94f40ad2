/*
 * Static entry points for the app's server calls. Each public method picks an API instance, calls
 * one method on it and hands the Call to enqueue, which maps the HTTP answer to onSuccess or
 * onFail on the given presenter. Unsigned calls share one cached API that is rebuilt whenever the
 * server address in ApiCache changes. The SMS calls build a fresh API whose client also sends
 * signature headers. Every request reads the saved UserAuthInfo at send time to add the
 * Authorization header.
 */
package com.bralemex.canteen.network;

import android.os.Handler;
import android.os.Looper;

import com.bralemex.canteen.api.ApiCache;
import com.bralemex.canteen.common.IPresenter;
import com.bralemex.canteen.common.ResponseModel;
import com.bralemex.canteen.login.bean.UserAuthInfo;
import com.bralemex.canteen.me.bean.AdviceParams;
import com.bralemex.canteen.order.bean.params.OrderParamsV;
import com.bralemex.canteen.pay.bean.PayParams;
import com.bralemex.canteen.receiver.bean.HmsNotifyParams;
import com.bralemex.canteen.sign.SignEncryptionModel;

import java.util.Map;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The app's server calls. Each answers its IPresenter (may be null) on the main thread:
 * a SUCCESS ResponseModel gives onSuccess(requestCode, result), anything else onFail.
 */
public class ApiDataFactory {
    /**
     * Presenter callbacks are posted here so they run on the main thread, whatever thread the
     * Retrofit callback arrives on.
     */
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    /**
     * The address sApi was built for; api compares it on each call to spot a changed server.
     */
    private static String sUrl;
    private static API sApi;

    /**
     * The API for the server address in ApiCache; rebuilt when that address changes.
     */
    private static synchronized API api() {
        // Synchronized so concurrent callers neither build two instances nor see sUrl and sApi out
        // of step; with address A cached and ApiCache now returning B, this call builds a new API
        // for B.
        String url = ApiCache.getInstance().getServerUrl();
        if (sApi == null || !url.equals(sUrl)) {
            sApi = create(url, null);
            sUrl = url;
        }
        return sApi;
    }

    /**
     * Signed in, each request carries "Authorization: token_type access_token"; a sign model
     * is sent as the headers sign, nonce, signature, timestamp, encryption.
     */
    private static API create(String url, SignEncryptionModel sign) {
        // The interceptor reads UserAuthInfo for each request rather than once, so a token saved
        // or cleared after the client was built still applies to the next call.
        OkHttpClient client = new OkHttpClient.Builder().addInterceptor(chain -> {
            Request.Builder request = chain.request().newBuilder();
            UserAuthInfo auth = UserAuthInfo.getUserAuthInfo();
            if (auth != null) {
                // Joins the token type and the access token with one space; for example, bearer
                // and abc give bearer abc.
                request.header("Authorization", auth.getToken_type() + " " + auth.getAccess_token());
            }
            if (sign != null) {
                // String.valueOf turns each sign value into header text, and a null object
                // reference becomes the text null.
                request.header("sign", String.valueOf(sign.isSign()))
                        .header("nonce", String.valueOf(sign.getNonce()))
                        .header("signature", String.valueOf(sign.getSignature()))
                        .header("timestamp", String.valueOf(sign.getTimestamp()))
                        .header("encryption", String.valueOf(sign.isEncryption()));
            }
            return chain.proceed(request.build());
        }).build();
        // Retrofit's baseUrl requires the address to end with a slash, and bodies are read and
        // written with the app's shared Gson.
        return new Retrofit.Builder().baseUrl(url).client(client)
                .addConverterFactory(GsonConverterFactory.create(ApiCache.gson))
                .build().create(API.class);
    }

    private static API signed(SignEncryptionModel sign) {
        // Not cached: each signed call gets its own client because the sign headers belong to that
        // one request.
        return create(ApiCache.getInstance().getServerUrl(), sign);
    }

    /**
     * Enqueues the call and maps its answer. A ResponseModel counts only with status SUCCESS;
     * any other 2xx body (the login's bare object) is the result itself.
     */
    private static <T> void enqueue(int requestCode, Call<T> call, IPresenter callback) {
        call.enqueue(new Callback<T>() {
            @Override
            public void onResponse(Call<T> c, Response<T> response) {
                T body = response.body();
                if (response.isSuccessful()) {
                    // A null body also lands here, because null is never an instance of any type,
                    // and it reaches onSuccess as null data.
                    if (!(body instanceof ResponseModel)) {
                        success(requestCode, body, callback);
                    } else if ("SUCCESS".equals(((ResponseModel) body).getStatus())) {
                        success(requestCode, ((ResponseModel) body).getResult(), callback);
                    } else {
                        ResponseModel model = (ResponseModel) body;
                        // The string error code is parsed by toInt, so a non-numeric code reaches
                        // onFail as -1.
                        fail(requestCode, toInt(model.getErrorCode()), model.getErrorMessage(), callback);
                    }
                    // Any 2xx answer ends here; the code below handles only non-2xx statuses.
                    return;
                }
                String error = "";
                // Reading the error body can throw or find no body; either way error stays empty
                // and handling goes on.
                try {
                    error = response.errorBody().string();
                } catch (Exception ignored) {
                }
                if (response.code() == 401) {
                    // A 401 passes the raw error body text as the message, unparsed, so callers
                    // can react to the code alone.
                    fail(requestCode, 401, error, callback);
                    return;
                }
                // Starts with the HTTP reason phrase and swaps in the body's errorMessage only
                // when the body parses as a ResponseModel that has one.
                String message = response.message();
                try {
                    ResponseModel model = ApiCache.gson.fromJson(error, ResponseModel.class);
                    if (model != null && model.getErrorMessage() != null) {
                        message = model.getErrorMessage();
                    }
                } catch (Exception ignored) {
                }
                fail(requestCode, response.code(), message, callback);
            }

            @Override
            public void onFailure(Call<T> c, Throwable t) {
                // Transport failures report -1, the same code toInt gives for a non-numeric server
                // code, so only the message tells the two apart.
                fail(requestCode, -1, "网络连接失败，请检查网络", callback);
            }
        });
    }

    private static int toInt(String code) {
        // For 40001 this gives 40001; for null or E01, parseInt throws and the result is -1.
        try {
            return Integer.parseInt(code);
        } catch (Exception e) {
            return -1;
        }
    }

    private static void success(int requestCode, Object data, IPresenter callback) {
        // With a null presenter the answer is dropped; fail does the same.
        if (callback != null) {
            MAIN.post(() -> callback.onSuccess(requestCode, data));
        }
    }

    private static void fail(int requestCode, int code, String message, IPresenter callback) {
        if (callback != null) {
            MAIN.post(() -> callback.onFail(requestCode, code, message));
        }
    }

    public static void authLogin(int requestCode, String mobile, String code, IPresenter callback) {
        enqueue(requestCode, api().authLogin(mobile, code), callback);
    }

    public static void getLoginSmsCode(int requestCode, String phone, SignEncryptionModel sign, IPresenter callback) {
        // Both SMS calls use signed, so each sends the model's sign headers in addition to any
        // Authorization header.
        enqueue(requestCode, signed(sign).getLoginSmsCode(phone), callback);
    }

    public static void bindSmsCode(int requestCode, String mobile, SignEncryptionModel sign, IPresenter callback) {
        enqueue(requestCode, signed(sign).bindSmsCode(mobile), callback);
    }

    public static void changeTel(int requestCode, String phone, String code, IPresenter callback) {
        enqueue(requestCode, api().changeTel(phone, code), callback);
    }

    public static void getUserInfo(int requestCode, IPresenter callback) {
        enqueue(requestCode, api().getUserInfo(), callback);
    }

    public static void getEnterpriseList(int requestCode, IPresenter callback) {
        enqueue(requestCode, api().getEnterpriseList(), callback);
    }

    public static void registerUser(int requestCode, Map<String, String> info, IPresenter callback) {
        enqueue(requestCode, api().registerUser(info), callback);
    }

    public static void setUserGender(int requestCode, int gender, IPresenter callback) {
        enqueue(requestCode, api().setUserGender(gender), callback);
    }

    public static void setUserAvatar(int requestCode, String headPath, IPresenter callback) {
        enqueue(requestCode, api().setUserAvatar(headPath), callback);
    }

    public static void setNickName(int requestCode, String name, IPresenter callback) {
        enqueue(requestCode, api().setNickName(name), callback);
    }

    public static void getQiniuToken(int requestCode, String key, IPresenter callback) {
        enqueue(requestCode, api().getQiniuToken(key), callback);
    }

    public static void submitAdvice(int requestCode, AdviceParams advice, IPresenter callback) {
        enqueue(requestCode, api().submitAdvice(advice), callback);
    }

    public static void configHmsNotifyParams(int requestCode, HmsNotifyParams params, IPresenter callback) {
        enqueue(requestCode, api().configHmsNotifyParams(params), callback);
    }

    public static void deleteHmsNotifyParams(int requestCode, HmsNotifyParams params, IPresenter callback) {
        enqueue(requestCode, api().deleteHmsNotifyParams(params), callback);
    }

    public static void getHomeData(int requestCode, String enterprise, IPresenter callback) {
        enqueue(requestCode, api().getHomeData(enterprise), callback);
    }

    public static void getAppointDate(int requestCode, String canteen, IPresenter callback) {
        enqueue(requestCode, api().getAppointDate(canteen), callback);
    }

    /**
     * Forwarded by position in API.getGoodsList's order (canteen, meal, choiceDate, week).
     */
    public static void getGoodsList(int requestCode, String canteen, String meal, String choiceDate, String week, IPresenter callback) {
        enqueue(requestCode, api().getGoodsList(canteen, meal, choiceDate, week), callback);
    }

    public static void getOrderList(int requestCode, int page, int limit, IPresenter callback) {
        enqueue(requestCode, api().getOrderList(page, limit), callback);
    }

    public static void getOrderDetail(int requestCode, String orderNo, IPresenter callback) {
        // Order detail maps to the API's getOrderInfo call.
        enqueue(requestCode, api().getOrderInfo(orderNo), callback);
    }

    public static void submitOrder(int requestCode, OrderParamsV params, IPresenter callback) {
        enqueue(requestCode, api().submitOrder(params), callback);
    }

    public static void getPayOrder(int requestCode, PayParams params, IPresenter callback) {
        enqueue(requestCode, api().getPayOrder(params), callback);
    }

    public static void checkVersion(int requestCode, String deviceType, String appVersion, IPresenter callback) {
        enqueue(requestCode, api().checkVersion(deviceType, appVersion), callback);
    }
}
