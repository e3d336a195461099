package com.obrazo.capitalmanagement.assist.aliyun.sts;

import com.obrazo.capitalmanagement.network.Api4JavaKt;

/**
 * 阿里云STS临时凭证管理：保存最近一次从服务器(vod/sts)获取的凭证，供播放器组装 VidSts 使用。
 * 凭证过期时（播放器报 token 过期）调用 refreshStsToken 重新获取。
 */
public class StsInfoManager {
    private static volatile StsInfoManager instance;

    /** The last token fetched; null until the first refreshStsToken succeeds. */
    private StsTokenInfo stsTokenInfo;

    private StsInfoManager() {
    }

    public static StsInfoManager getInstance() {
        if (instance == null) {
            synchronized (StsInfoManager.class) {
                if (instance == null) {
                    instance = new StsInfoManager();
                }
            }
        }
        return instance;
    }

    public StsTokenInfo getStsTokenInfo() {
        return stsTokenInfo;
    }

    /**
     * Fetches a new token through the app's API; on success it replaces stsTokenInfo before the
     * listener is told. The listener is called on the main thread; a failed request keeps the old
     * token.
     */
    public void refreshStsToken(OnStsResultListener listener) {
        Api4JavaKt.getStsInfo(result -> {
            if (result.isOk() && result.getData() != null) {
                stsTokenInfo = result.getData();
                if (listener != null) listener.onSuccess(stsTokenInfo);
            } else if (listener != null) {
                listener.onFail();
            }
        });
    }
}
