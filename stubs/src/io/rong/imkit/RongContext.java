// Stand-in for RongCloud IMKit (not served by any registry): the kit's shared state; here its
// event bus, on which the kit posts user and group info changes (UserInfo, Group,
// GroupUserInfo) and message events (io.rong.imkit.model.Event).
package io.rong.imkit;

public class RongContext {

    private static final RongContext INSTANCE = new RongContext();
    private final RongEventBus eventBus = new RongEventBus();

    public static RongContext getInstance() {
        return INSTANCE;
    }

    public RongEventBus getEventBus() {
        return eventBus;
    }
}
