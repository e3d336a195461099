// Stand-in for RongCloud IMLib (not served by any registry): asks the library's extension
// modules (audio/video calls) whether they hold a hardware resource. This stand-in has no call
// module, so nothing is ever held.
package io.rong.imlib;

import io.rong.imlib.model.HardwareResource;

public class IMLibExtensionModuleManager {

    private static final IMLibExtensionModuleManager INSTANCE = new IMLibExtensionModuleManager();

    public static IMLibExtensionModuleManager getInstance() {
        return INSTANCE;
    }

    /** True when a module is using the resource (so a recording must not start). */
    public boolean onRequestHardwareResource(HardwareResource.ResourceType type) {
        return false;
    }
}
