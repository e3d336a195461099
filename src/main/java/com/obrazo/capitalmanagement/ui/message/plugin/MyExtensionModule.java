/*
 * Builds the extension panel's plugin list for a conversation type. Album, camera, file and voice
 * input are added for every type, and the secret chat entry only for private conversations.
 */
package com.obrazo.capitalmanagement.ui.message.plugin;

import io.rong.imkit.DefaultExtensionModule;
import io.rong.imkit.plugin.IPluginModule;
import io.rong.imlib.model.Conversation;

import java.util.ArrayList;
import java.util.List;

public class MyExtensionModule extends DefaultExtensionModule {


    @Override
    public List<IPluginModule> getPluginModules(Conversation.ConversationType conversationType) {
        // A new list is built on each call. Album and camera are shared singletons, while the
        // other plugins are new instances each time.
        List<IPluginModule> pluginModules = new ArrayList<>();
        IPluginModule image = AlbumPlugin.getInstance();
        pluginModules.add(image);
        IPluginModule camera = CameraPlugin.getInstance();
        pluginModules.add(camera);
        pluginModules.add(new FilePlugin());
        pluginModules.add(new VoiceInputPlugin());
        //只有私聊的时候才有阅后即焚
        if (conversationType == Conversation.ConversationType.PRIVATE) {
            pluginModules.add(new SecretChatPlugin());
        }
        return pluginModules;
    }

}
