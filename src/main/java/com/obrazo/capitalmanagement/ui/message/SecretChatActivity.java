/*
 * Lists secret-chat conversations and lets the user start a new one with a chosen friend. The
 * title bar's add button opens the friend picker in single-choice mode. The picked user id comes
 * back through onActivityResult and goes to createSecretChat. That method asks
 * CreateGroupViewModel to create the group and shows a loading state. Its observer then opens the
 * new group conversation through RongIM, or shows the error message as a toast.
 */
package com.obrazo.capitalmanagement.ui.message;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;

import com.obrazo.capitalmanagement.R;
import com.obrazo.capitalmanagement.common.ClickPresenter;
import com.obrazo.capitalmanagement.custom.SerializableMap;
import com.obrazo.capitalmanagement.databinding.ActivitySecretChatBinding;
import com.obrazo.capitalmanagement.ui.message.extra.SecretConversationListFragment;
import com.obrazo.capitalmanagement.ui.message.friendsbook.FriendsBookActivity;
import com.obrazo.capitalmanagement.utlis.ViewModelGetter4JavaKt;
import com.obrazo.capitalmanagement.viewmodel.message.CreateGroupViewModel;
import com.brivilin.ultra.base.BaseActivity;
import com.brivilin.ultra.utils.ToastUtilsKt;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.Conversation;

/**
 * 发起名聊界面
 */
public class SecretChatActivity extends BaseActivity {

    public class Presenter implements ClickPresenter {

        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.ib_back:
                    finish();
                    break;
                case R.id.ib_right:
                    // Opens the friend picker in single-choice mode, titled with the
                    // start_secret_chat string; the picked friend comes back to onActivityResult
                    // under REQUEST_CHOOSE_FRIENDS.
                    startActivityForResult(FriendsBookActivity.Companion.getSingleChoiceIntent(SecretChatActivity.this, getString(R.string.start_secret_chat)), REQUEST_CHOOSE_FRIENDS);
                    break;
            }
        }

    }

    /**
     * Request code that onActivityResult matches to recognise the friend picker's result.
     */
    private static final int REQUEST_CHOOSE_FRIENDS = 1;


    private SecretConversationListFragment conversationListFragment;
    private CreateGroupViewModel createGroupViewModel;

    /**
     * Passes 0 as the layout id; the content view is set through DataBindingUtil in onCreate
     * instead.
     */
    public SecretChatActivity() {
        this(0);
    }

    public SecretChatActivity(int layoutId) {
        super(layoutId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivitySecretChatBinding binding = DataBindingUtil.setContentView(this, R.layout.activity_secret_chat);

        binding.titleBar.tvTitle.setText(R.string.secret_chat);
        binding.setPresenter(new Presenter());
        binding.titleBar.ibRight.setImageResource(R.mipmap.ic_title_bar_add);
        binding.titleBar.ibRight.setVisibility(View.VISIBLE);

        conversationListFragment = new SecretConversationListFragment();
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.fl_conversationlist, conversationListFragment)
                .commit();

        Uri uri = Uri.parse("rong://" + getApplicationInfo().packageName).buildUpon()
                .appendPath("conversationlist")
                .appendQueryParameter(Conversation.ConversationType.GROUP.getName(), "false") //设置群组会话非聚合显示
                .build();
        conversationListFragment.setUri(uri);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK result from the picker goes on; the extras must carry a "resultData"
        // bundle that holds a SerializableMap under "map".
        if (requestCode == REQUEST_CHOOSE_FRIENDS && resultCode == Activity.RESULT_OK) {
            Bundle bundle = data.getBundleExtra("resultData");
            SerializableMap serializableMap = (SerializableMap) bundle.get("map");
            // Takes the first key of the map's key set as the user id; the picker is in
            // single-choice mode, and an empty map would throw ArrayIndexOutOfBoundsException
            // here.
            String userId = serializableMap.getMap().keySet().toArray(new String[serializableMap.getMap().size()])[0];
            // 开始名聊
            createSecretChat(userId);
        }
    }

    /**
     * 创建名聊群聊
     */
    private void createSecretChat(String userId) {
        // The view model and its observer are set up on the first call only, so later chats reuse
        // one observer rather than stacking duplicates.
        if (createGroupViewModel == null) {
            createGroupViewModel = ViewModelGetter4JavaKt.get(this, CreateGroupViewModel.class);
            createGroupViewModel.observe(this, result -> {
                // Loading is dismissed on both success and failure, pairing with showLoading after
                // the request.
                dismissLoading();
                if (result.isOk()) {
                    RongIM.getInstance().startConversation(SecretChatActivity.this, Conversation.ConversationType.GROUP, result.getData().getGroupId()
                            , result.getData().getGroupName());
                } else ToastUtilsKt.showToast(result.getMsg());
            });
        }
        // The request is sent first and the loading state shown after; the observer above clears
        // it when the result arrives.
        createGroupViewModel.createSecretChat(userId);
        showLoading(true);
    }
}
