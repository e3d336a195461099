/*
 * Callback for StsInfoManager.refreshStsToken: onSuccess with the new token, or onFail.
 */
package com.obrazo.capitalmanagement.assist.aliyun.sts;

/**
 * STS临时凭证获取结果回调（主线程）
 */
public interface OnStsResultListener {
    void onSuccess(StsTokenInfo stsTokenInfo);

    void onFail();
}
