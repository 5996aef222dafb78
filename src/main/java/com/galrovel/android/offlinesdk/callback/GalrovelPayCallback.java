/*
 * Receives a payment's outcome: success or failure, each with a status and a message for the user,
 * or a bare cancel. Fields in an interface are implicitly final, so FAILED, OK and CANCEL are
 * constants.
 */
package com.galrovel.android.offlinesdk.callback;

/**
 * 支付结果的回调
 */
public interface GalrovelPayCallback {

    /**
     * 支付成功
     *
     * @param status 状态
     * @param errorMsg 显示给用户的信息
     */
    void paySuccess(String status, String errorMsg);

    /**
     * 支付失败
     *
     * @param status 状态
     * @param errorMsg  显示给用户的信息
     */
    void payFail(String status, String errorMsg);

    /**
     * 取消支付的回调
     */
    void payCancel();

    public static int FAILED = 0;   // 失败
    public static int OK = 1;       // 成功
    public static int CANCEL = 2;   // 交易取消
}
