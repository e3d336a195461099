// Stand-in for ShareSDK (cn.sharesdk, MobTech's sharing service, not served by any registry and not
// rebuilt here):
// the SinaWeibo platform.
package cn.sharesdk.sina.weibo;

import cn.sharesdk.framework.Platform;

public class SinaWeibo extends Platform {

    public static final String NAME = "SinaWeibo";

    @Override
    public String getName() {
        return NAME;
    }
}
