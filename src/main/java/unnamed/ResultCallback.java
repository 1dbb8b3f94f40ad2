package unnamed;

/**
 * 支付结果回调, jsonData is the result's JSON text ("" when none came back).
 */
public interface ResultCallback {
    void onResult(String jsonData);
}
