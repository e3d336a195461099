// Stand-in for RongCloud IMKit (not served by any registry): the kit's own input bar module,
// registered at start; it offers no plugins of its own (apps subclass it to offer theirs and
// register that instead, see RongExtensionManager).
package io.rong.imkit;

import java.util.ArrayList;
import java.util.List;

import io.rong.imkit.plugin.IPluginModule;
import io.rong.imlib.model.Conversation;

public class DefaultExtensionModule implements IExtensionModule {

    @Override
    public List<IPluginModule> getPluginModules(Conversation.ConversationType conversationType) {
        return new ArrayList<>();
    }
}
