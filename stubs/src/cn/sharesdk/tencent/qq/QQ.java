// Stand-in for ShareSDK (cn.sharesdk, MobTech's sharing service, not served by any registry and not
// rebuilt here):
// the QQ platform.
package cn.sharesdk.tencent.qq;

import cn.sharesdk.framework.Platform;

public class QQ extends Platform {

    public static final String NAME = "QQ";

    @Override
    public String getName() {
        return NAME;
    }
}
