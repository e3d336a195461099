// Stand-in for ShareSDK (cn.sharesdk, MobTech's sharing service, not served by any registry and not
// rebuilt here):
// the Wechat platform.
package cn.sharesdk.wechat.friends;

import cn.sharesdk.framework.Platform;

public class Wechat extends Platform {

    public static final String NAME = "Wechat";

    @Override
    public String getName() {
        return NAME;
    }
}
