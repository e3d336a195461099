/*
 * Adds a secret-chat entry to the private chat panel. A click asks CreateGroupViewModel to create
 * a secret chat with the conversation's target and shows a loading indicator. The observed result
 * either opens the created group conversation or shows its error message as a toast.
 */
package com.obrazo.capitalmanagement.ui.message.plugin;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.obrazo.capitalmanagement.R;
import com.obrazo.capitalmanagement.utlis.ViewModelGetter4JavaKt;
import com.obrazo.capitalmanagement.viewmodel.message.CreateGroupViewModel;
import com.brivilin.ultra.base.BaseActivity;
import com.brivilin.ultra.utils.ToastUtilsKt;

import io.rong.imkit.RongExtension;
import io.rong.imkit.RongIM;
import io.rong.imkit.plugin.IPluginModule;
import io.rong.imlib.model.Conversation;

/**
 * Class SecretChatPlugin
 * describe：创建阅后即焚的私密聊天，成功后进入该会话
 */
public class SecretChatPlugin implements IPluginModule {
    /**
     * Obtained on the first click from that click's activity and then kept, so the result observer
     * is registered only once per plugin instance.
     */
    private CreateGroupViewModel createGroupViewModel;

    @Override
    public Drawable obtainDrawable(Context context) {
        return ContextCompat.getDrawable(context, R.mipmap.ic_secret_chat_plugin);
    }

    @Override
    public String obtainTitle(Context context) {
        return context.getString(R.string.secret_chat);
    }

    @Override
    public void onClick(Fragment currentFragment, RongExtension extension) {
        if (createGroupViewModel == null) {
            createGroupViewModel = ViewModelGetter4JavaKt.get(currentFragment.getActivity(), CreateGroupViewModel.class);
            // The activity is the lifecycle owner. The host activity must be a BaseActivity,
            // because both this handler and onClick cast it to hide or show loading.
            createGroupViewModel.observe(currentFragment.getActivity(), result -> {
                ((BaseActivity) currentFragment.getActivity()).dismissLoading();
                if (result.isOk()) {
                    RongIM.getInstance().startConversation(currentFragment.getContext(),
                            Conversation.ConversationType.GROUP,
                            result.getData().getGroupId(),
                            result.getData().getGroupName());
                } else {
                    ToastUtilsKt.showToast(result.getMsg());
                }
            });
        }
        // The request is issued before loading is shown. The observer dismisses the loading
        // indicator on both success and failure.
        createGroupViewModel.createSecretChat(extension.getTargetId());
        ((BaseActivity) currentFragment.getActivity()).showLoading(true);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }

}
