/*
 * Shows the file messages of one private or group conversation as a paged list grouped under
 * sticky headers, and opens a preview screen when a row is tapped. getCallingIntent puts the
 * conversation type and target id into the intent, and initView reads them back before the base
 * class sets up the list. Each getData call asks the Rong client for up to 20 file messages older
 * than the previous page's oldest one. It turns them into MessageHistoryBean rows with a sender
 * name and avatar from the local database, then either replaces or extends the adapter's data. The
 * page index and oldestMessageId carry the paging position from one call to the next.
 */
package com.obrazo.capitalmanagement.ui.message.search;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.obrazo.capitalmanagement.R;
import com.obrazo.capitalmanagement.custom.StickyHeaderTweenDivider;
import com.obrazo.capitalmanagement.db.DbManager;
import com.obrazo.capitalmanagement.db.dao.GroupMemberInfoDao;
import com.obrazo.capitalmanagement.db.dao.UserInfoDao;
import com.obrazo.capitalmanagement.db.entity.GroupMemberInfo;
import com.obrazo.capitalmanagement.db.entity.UserInfo;
import com.obrazo.capitalmanagement.network.model.MessageHistoryBean;
import com.obrazo.capitalmanagement.ui.base.BaseRecyclerViewActivity;
import com.obrazo.capitalmanagement.ui.message.extra.ExFilePreviewActivity;
import com.brivilin.ultra.base.adapter.BaseAdapter;
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersAdapter;
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersDecoration;

import io.rong.imkit.utils.FileTypeUtils;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.message.FileMessage;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class FileHistoryActivity extends BaseRecyclerViewActivity<MessageHistoryBean> {

    /**
     * Both extras are read back in initView. conversationType must be the name of a
     * Conversation.ConversationType constant, in any letter case, since it is upper-cased and
     * passed to valueOf, which throws on any other name.
     */
    public static Intent getCallingIntent(Context context, String conversationType, String targetId) {
        Intent intent = new Intent(context, FileHistoryActivity.class);
        intent.putExtra("conversationType", conversationType);
        intent.putExtra("targetId", targetId);
        return intent;
    }

    /**
     * Starting id of the request in flight; the callback also reads it to tell a first page (-1)
     * from a later one.
     */
    private int messageId;
    /**
     * Id of the oldest message loaded so far, taken from each successful page and used as the next
     * page's starting id.
     */
    private int oldestMessageId;
    private FileHistoryAdapter adapter;
    private Conversation.ConversationType conversationType;
    private String targetId;
    private UserInfo targetUserInfo;
    private GroupMemberInfoDao groupMemberInfoDao;

    @Override
    public void initView() {
        // Set before calling super.initView() so the conversation fields are in place before the
        // base class's setup runs.
        conversationType = Conversation.ConversationType.valueOf(getIntent().getStringExtra("conversationType").toUpperCase());
        targetId = getIntent().getStringExtra("targetId");
        super.initView();
    }

    @Override
    public CharSequence getTitleText() {
        return getString(R.string.file);
    }

    @Override
    protected BaseAdapter<MessageHistoryBean> getAdapter() {
        adapter = new FileHistoryAdapter();
        // The same adapter backs both decorations: the sticky-header decoration takes its headers
        // from getHeaderId and onBindHeaderViewHolder, and the divider is given the adapter too.
        StickyRecyclerHeadersDecoration headDecoration = new StickyRecyclerHeadersDecoration(adapter);
        getRecyclerView().addItemDecoration(headDecoration);
        StickyHeaderTweenDivider divider = new StickyHeaderTweenDivider(this, ContextCompat.getDrawable(this, R.drawable.divider_line), adapter);
        getRecyclerView().addItemDecoration(divider);
        return adapter;
    }

    @Override
    public void getData() {
        // Page 1 starts from -1 and fills the list afresh. For example, after two successful pages
        // of 20 the index is 3, and the request starts from the oldest id of page 2.
        if (getPageIndex() == 1) {
            messageId = -1;
        } else {
            // Continue loading from the oldest message shown so far
            messageId = oldestMessageId;
        }
        // Only file messages ("RC:FileMsg") are requested, 20 per page, which is why the click
        // handler can cast every row's content to FileMessage.
        RongIMClient.getInstance().getHistoryMessages(conversationType, targetId, "RC:FileMsg", messageId, 20, new RongIMClient.ResultCallback<List<Message>>() {
            @Override
            public void onSuccess(List<Message> messages) {
                if (messages != null && !messages.isEmpty()) {
                    // Reversed so each page's order matches the adapter's; the page's first item,
                    // its oldest, becomes the next page's starting id.
                    Collections.reverse(messages);
                    oldestMessageId = messages.get(0).getMessageId();
                    List<MessageHistoryBean> data = new ArrayList<>();

                    // The private-chat contact is looked up once per page, while group senders are
                    // looked up per message below, because each group message can come from a
                    // different member.
                    if (conversationType == Conversation.ConversationType.PRIVATE) {
                        UserInfoDao userInfoDao = DbManager.getInstance(FileHistoryActivity.this).getUserDao();
                        targetUserInfo = userInfoDao.getUserById(targetId);
                    } else if (conversationType == Conversation.ConversationType.GROUP) {
                        groupMemberInfoDao = DbManager.getInstance(FileHistoryActivity.this).getGroupMemberDao();
                    }

                    for (int i = 0; i < messages.size(); i++) {
                        Message message = messages.get(i);
                        if (conversationType == Conversation.ConversationType.PRIVATE) {
                            // A missing database record leaves the name and avatar null rather
                            // than dropping the message.
                            MessageHistoryBean bean = new MessageHistoryBean(message, targetUserInfo != null ? targetUserInfo.getUserRealName() : null, targetUserInfo != null ? targetUserInfo.getHeadImage() : null);
                            data.add(bean);
                        } else if (conversationType == Conversation.ConversationType.GROUP) {
                            // Looked up by the group's id together with the message's sender id.
                            GroupMemberInfo memberInfo = groupMemberInfoDao.getMemberById(targetId, message.getSenderUserId());
                            MessageHistoryBean bean = new MessageHistoryBean(message, memberInfo != null ? memberInfo.getNickName() : null, memberInfo != null ? memberInfo.getPortraitUri() : null);
                            data.add(bean);
                        }
                    }

                    // Any conversation type other than private or group leaves data empty, yet the
                    // empty page is still set or appended and counted.
                    if (messageId == -1) {
                        adapter.setNewInstance(data);
                    } else {
                        adapter.addData(data);
                    }

                    // A non-empty page passes false to loadComplete and advances the page index.
                    // An empty or null result passes true instead and leaves the index where it
                    // is.
                    fragment.loadComplete(false);
                    setPageIndex(getPageIndex() + 1);
                } else {
                    fragment.loadComplete(true);
                }
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                // The page index is not advanced on error, so the next load asks for the same page
                // again.
                fragment.loadComplete(false);
            }
        });
    }

    public class FileHistoryAdapter extends BaseAdapter<MessageHistoryBean> implements StickyRecyclerHeadersAdapter {

        public FileHistoryAdapter() {
            super(R.layout.item_file_history, null);
            // Opens the preview screen with the whole message, its file content and its current
            // progress value as extras.
            setOnItemClickListener((adapter, view, position) -> {
                MessageHistoryBean messageHistoryBean = getItem(position);
                Message message = messageHistoryBean.getMessage();
                FileMessage fileMessage = (FileMessage) message.getContent();
                Intent intent = new Intent(view.getContext(), ExFilePreviewActivity.class);
                intent.putExtra("Message", message);
                intent.putExtra("FileMessage", fileMessage);
                intent.putExtra("Progress", fileMessage.progress);
                view.getContext().startActivity(intent);
            });
        }

        @Override
        public long getHeaderId(int position) {
            // Positions past the data items get -1, so they fall under no data row's header. Rows
            // that share a sticky header id are drawn under one header.
            if (position >= getContentItemCount()) {
                return -1;
            }
            return getItem(position).getStickyHeaderId();
        }

        @Override
        public RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_friends_book_subtitle, parent, false);
            return new RecyclerView.ViewHolder(view) {
            };
        }

        @Override
        public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder, int position) {
            // Same bound check as getHeaderId, so a non-data position never reads a missing item.
            if (position >= getContentItemCount()) {
                return;
            }
            // The header layout's root view must be a TextView for this cast to hold.
            TextView textView = (TextView) holder.itemView;
            textView.setText(getItem(position).getStickyHeaderTitle());
        }

        @Override
        protected void convert(BaseViewHolder helper, MessageHistoryBean item) {
            SimpleDraweeView ivAvatar = helper.getView(R.id.iv_avatar);
            ivAvatar.setImageURI(item.getAvatar());
            helper.setText(R.id.tv_user_name, item.getUserName());
            helper.setText(R.id.tv_time, item.getDate());
            // The icon is chosen from the file name by the Rong kit's FileTypeUtils, and the same
            // name is shown as text below.
            helper.setImageResource(R.id.iv_icon, FileTypeUtils.fileTypeImageId(getContext(), item.getFileName()));
            helper.setText(R.id.tv_file_name, item.getFileName());
            helper.setText(R.id.tv_file_size, item.getFileSize());
        }
    }
}
