// Stand-in for RongCloud IMKit (not served by any registry): a module of the input bar: the
// plugins ("+" panel buttons) it offers in a conversation type.
package io.rong.imkit;

import java.util.List;

import io.rong.imkit.plugin.IPluginModule;
import io.rong.imlib.model.Conversation;

public interface IExtensionModule {
    List<IPluginModule> getPluginModules(Conversation.ConversationType conversationType);
}
