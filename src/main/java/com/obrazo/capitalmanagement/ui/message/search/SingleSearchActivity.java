/*
 * Searches inside one conversation, chosen by the conversationType and targetId extras, with an
 * optional starting keyword. A SearchTextMessageResultFragment shows the text matches. Every
 * search() call forwards the typed text to that fragment and shows or hides it. When no keyword
 * was ever given, quick-search entries let the user browse files, a date, photos and videos, or
 * one group member's messages. The group-member path picks a member through
 * ChooseGroupMemberActivity and then opens SearchByGroupMemberActivity in onActivityResult.
 */
package com.obrazo.capitalmanagement.ui.message.search;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.databinding.DataBindingUtil;

import com.obrazo.capitalmanagement.R;
import com.obrazo.capitalmanagement.common.ClickPresenter;
import com.obrazo.capitalmanagement.databinding.ActivitySingleSearchBinding;
import com.obrazo.capitalmanagement.db.DbManager;
import com.obrazo.capitalmanagement.ui.common.widgets.TimePickerFactory;
import com.obrazo.capitalmanagement.ui.message.ChooseGroupMemberActivity;
import com.obrazo.capitalmanagement.ui.message.extra.PhotoVideoListActivity;
import com.brivilin.ultra.base.BaseActivity;
import com.brivilin.ultra.utils.CommonUtilsKt;
import com.brivilin.ultra.utils.logger.Logger;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.UserInfo;

import java.util.Locale;

public class SingleSearchActivity extends BaseActivity {
    private ActivitySingleSearchBinding binding;

    public SingleSearchActivity() {
        // Passes 0 as the layout id. The layout is applied later in onCreate through
        // DataBindingUtil.
        this(0);
    }

    public SingleSearchActivity(int layoutId) {
        super(layoutId);
    }

    public static Intent getCallingIntent(Context context, String conversationType, String targetId) {
        return getCallingIntent(context, conversationType, targetId, null);
    }

    /**
     * Callers must pass a conversation type name that onCreate can turn into a
     * Conversation.ConversationType, because the name is later upper-cased and passed to valueOf.
     */
    public static Intent getCallingIntent(Context context, String conversationType, String targetId, String keywords) {
        Intent intent = new Intent(context, SingleSearchActivity.class);
        intent.putExtra("conversationType", conversationType);
        intent.putExtra("targetId", targetId);
        intent.putExtra("keywords", keywords);
        return intent;
    }

    private String conversationType;
    private String targetId;
    private String keywords;
    /**
     * Keeps the keyword the screen was opened with, because search() overwrites keywords on every
     * edit.
     */
    private String originalKeywords;

    private SearchTextMessageResultFragment searchTextMessageResultFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_single_search);
        binding.setPresenter(new Presenter());
        conversationType = getIntent().getStringExtra("conversationType");
        targetId = getIntent().getStringExtra("targetId");
        // The same intent value is stored in both fields, so the starting keyword is kept while
        // the user edits the text.
        keywords = originalKeywords = getIntent().getStringExtra("keywords");
        // A missing extra throws NullPointerException, and an unknown name makes valueOf throw
        // IllegalArgumentException. For example, "group" becomes "GROUP" and maps to the GROUP
        // constant. Locale.US keeps the upper-casing independent of the device language.
        binding.setConversationType(Conversation.ConversationType.valueOf(conversationType.toUpperCase(Locale.US)));
        binding.inputView.setText(keywords);

        searchTextMessageResultFragment = SearchTextMessageResultFragment.newInstance(conversationType, targetId, keywords);

        // The fragment is always added, even when it is hidden right away, so search() can later
        // show it by checking isHidden().
        getSupportFragmentManager().beginTransaction().add(R.id.fl_result, searchTextMessageResultFragment).commit();

        if (CommonUtilsKt.isEmpty(keywords)) {
            getSupportFragmentManager().beginTransaction().hide(searchTextMessageResultFragment).commit();
            binding.llQuickSearch.setVisibility(View.VISIBLE);
        }

        binding.inputView.setOnSearchKeyPressedListener(text -> search());

        // Both the search key and every text change run search(), so results follow typing without
        // an explicit submit.
        binding.inputView.setAfterTextChangedListener(s -> search());
    }

    private void search() {
        keywords = binding.inputView.getText();
        Logger.INSTANCE.d(keywords);

        if (CommonUtilsKt.isEmpty(keywords)) {
            getSupportFragmentManager().beginTransaction().hide(searchTextMessageResultFragment).commit();
        } else {
            // The show transaction is committed only when the fragment is currently hidden.
            if (searchTextMessageResultFragment.isHidden()) {
                getSupportFragmentManager().beginTransaction().show(searchTextMessageResultFragment).commit();
            }
        }

        // Quick search entries are shown only while neither the current nor the initial keywords are set
        binding.llQuickSearch.setVisibility(com.obrazo.capitalmanagement.utlis.CommonUtilsKt.isAllNull(keywords, originalKeywords) ? View.VISIBLE : View.GONE);


        // The keyword is forwarded even when empty, and the fragment receives it while hidden.
        searchTextMessageResultFragment.search(keywords);
    }

    private static final int CHOOSE_GROUP_MEMBER = 1;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful pick from the group-member chooser is handled. A missing user in the
        // result data is ignored.
        if (requestCode == CHOOSE_GROUP_MEMBER && resultCode == RESULT_OK) {
            UserInfo userInfo = data.getParcelableExtra("resultData");
            if (userInfo != null) {
                // A null portrait URI is passed on as null instead of calling toString() on it.
                startActivity(SearchByGroupMemberActivity.getCallingIntent(this, targetId, userInfo.getUserId(), userInfo.getName(), userInfo.getPortraitUri() == null ? null : userInfo.getPortraitUri().toString()));
            }
        }
    }

    public class Presenter implements ClickPresenter {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.ib_back:
                    onBackPressed();
                    break;
                case R.id.tv_search:
                    search();
                    break;
                case R.id.tv_file:
                    startActivity(FileHistoryActivity.getCallingIntent(v.getContext(), conversationType, targetId));
                    break;
                case R.id.tv_date:
                    TimePickerFactory.getDatePicker(v.getContext(), (date, v1) -> {
                        String title = null;
                        try {
                            // A group or user missing from the local database causes a
                            // NullPointerException. It is caught, so title stays null and the
                            // conversation still opens at the picked date's time.
                            title = binding.getConversationType() == Conversation.ConversationType.GROUP ? DbManager.getInstance(SingleSearchActivity.this).getGroupInfoDao().getGroupById(targetId).getGroupName() : DbManager.getInstance(SingleSearchActivity.this).getUserDao().getUserById(targetId).getUserRealName();
                        } catch (NullPointerException e) {
                            e.printStackTrace();
                        }
                        RongIM.getInstance().startConversation(v1.getContext(), binding.getConversationType(), targetId, title, date.getTime());
                    }).show(getSupportFragmentManager(), "date");
                    break;
                case R.id.tv_photo_and_video:
                    startActivity(PhotoVideoListActivity.class, conversationType, targetId);
                    break;
                case R.id.tv_group_member:
                    // The result returns to onActivityResult under CHOOSE_GROUP_MEMBER.
                    SingleSearchActivity.this.startActivityForResult(ChooseGroupMemberActivity.getCallingIntent(v.getContext(), targetId, 2), CHOOSE_GROUP_MEMBER);
                    break;
                default:
                    break;
            }
        }
    }


}
