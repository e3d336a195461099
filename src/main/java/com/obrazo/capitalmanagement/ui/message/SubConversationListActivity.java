/*
 * Shows a sub conversation list fragment under a title bar whose back button closes the screen. It
 * sets the title from the "type" query parameter of the launching intent's data URI.
 */
package com.obrazo.capitalmanagement.ui.message;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.FragmentTransaction;

import com.obrazo.capitalmanagement.R;
import com.obrazo.capitalmanagement.common.ClickPresenter;
import com.obrazo.capitalmanagement.databinding.ActivitySubConversationBinding;
import com.obrazo.capitalmanagement.ui.message.extra.SubConversationListFragment;
import com.brivilin.ultra.base.BaseActivity;

/**
 * 消息分类列表界面
 */
public class SubConversationListActivity extends BaseActivity {
    class Presenter implements ClickPresenter {
        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.ib_back:
                    finish();
                    break;
            }
        }
    }

    private ActivitySubConversationBinding binding;

    public SubConversationListActivity() {
        this(0);
    }

    public SubConversationListActivity(int layoutId) {
        super(layoutId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = DataBindingUtil.setContentView(this, R.layout.activity_sub_conversation);
        binding.setPresenter(new Presenter());

        SubConversationListFragment fragment = new SubConversationListFragment();

        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.conversationlist, fragment);
        transaction.commit();

        Intent intent = getIntent();
        // With no data URI or no "type" parameter, the fragment is still shown and the title keeps
        // its layout default.
        if (intent.getData() == null)
            return;

        String type = intent.getData().getQueryParameter("type");
        if (type == null)
            return;
        // Each known type maps to its own title; any other value leaves the title unchanged.
        if(type.equals("group")){
            binding.titleBar.tvTitle.setText("群组");
        }else if(type.equals("private")){
            binding.titleBar.tvTitle.setText("洽谈室");
        }else if(type.equals("discussion")){
            binding.titleBar.tvTitle.setText("讨论组");
        }else if(type.equals("system")){
            binding.titleBar.tvTitle.setText("系统消息");

            // Only the system type also changes the fragment's empty-list text.
            fragment.setEmptyText("暂无系统消息");
        }else if(type.equals("customer_service"))
        {
            binding.titleBar.tvTitle.setText("微咨询");
        }
    }
}
