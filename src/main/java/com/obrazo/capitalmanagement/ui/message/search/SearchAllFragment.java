/*
 * Shows a combined search page that lists at most three friends, three groups and three matching
 * conversations for one keyword. The keyword arrives through the event bus, and search() asks
 * SearchImViewModel for all three result sets at once. Each LiveData observer fills its adapter,
 * shows or hides its section and its "more" link, and then recomputes the shared empty view.
 * Tapping a row opens a profile, a chat or a per-conversation search. Tapping a "more" link asks
 * the hosting ImSearchActivity to switch to the tab for that category.
 */
package com.obrazo.capitalmanagement.ui.message.search;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.obrazo.capitalmanagement.R;
import com.obrazo.capitalmanagement.assist.bus.FinishGroupConversationEvent;
import com.obrazo.capitalmanagement.assist.bus.KeywordChangedEvent;
import com.obrazo.capitalmanagement.common.ClickPresenter;
import com.obrazo.capitalmanagement.common.adapter.binding_adapter.BindingViewHolder;
import com.obrazo.capitalmanagement.common.adapter.binding_adapter.CommonBindingAdapter;
import com.obrazo.capitalmanagement.databinding.FragmentTirpleSearchBinding;
import com.obrazo.capitalmanagement.db.entity.SearchGroupMember;
import com.obrazo.capitalmanagement.im.model.SearchConversationModel;
import com.obrazo.capitalmanagement.network.model.FriendBean;
import com.obrazo.capitalmanagement.ui.base.BaseBindingFragment;
import com.obrazo.capitalmanagement.ui.common.user.UserCenterActivity;
import com.obrazo.capitalmanagement.ui.message.friendsbook.FriendsAdapter;
import com.obrazo.capitalmanagement.utlis.CharacterParser;
import com.obrazo.capitalmanagement.viewmodel.message.SearchImViewModel;
import com.brivilin.ultra.custom.RecyclerViewDivider;

import io.rong.imkit.RongIM;

import org.greenrobot.eventbus.Subscribe;

public class SearchAllFragment extends BaseBindingFragment<FragmentTirpleSearchBinding> {
    /**
     * Friends use FriendsAdapter, whose item count comes from getDefItemCount, while groups and
     * conversations use CommonBindingAdapter, whose count comes from getItemCount; updateEmptyView
     * checks each one accordingly.
     */
    private FriendsAdapter friendsAdapter;
    private CommonBindingAdapter<SearchGroupMember> groupAdapter;
    private CommonBindingAdapter<SearchConversationModel> conversationAdapter;

    private SearchImViewModel searchImViewModel;

    /**
     * Holds the last keyword from the event bus. The adapters read it while binding rows so they
     * can build highlighted text.
     */
    private String keyword;

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_tirple_search;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // Setting the presenter first lets the three "more" links route clicks before any results
        // arrive.
        binding.setPresenter(new Presenter());
        binding.emptyView.tvEmpty.setText("暂无搜索结果");
        initAdapter();
        initViewModel();
    }

    @Override
    protected boolean useLazyLoad() {
        return true;
    }

    /**
     * All three lists show only their first three rows. Each observer shows the "more" link when
     * more than three results come back.
     */
    private void initAdapter() {
        (friendsAdapter = new FriendsAdapter() {
            @Override
            protected void convert(BaseViewHolder holder, FriendBean item) {
                super.convert(holder, item);
                ((TextView) holder.getView(R.id.tv_friend_name)).setText(CharacterParser.getOmitColored(keyword, item.getRealName(), 0, context));
                // On this page the selection checkbox is hidden and the chat shortcut is shown.
                holder.setGone(R.id.cb_check, true);
                holder.setGone(R.id.tv_chat, false);
            }

            @Override
            protected int getDefItemCount() {
                // Caps the visible rows at three. For example, five friends show three rows, and
                // the observer reveals tvMoreFriends because 5 > 3.
                return Math.min(super.getDefItemCount(), 3);
            }
        }).setOnItemClickListener((adapter, view, position) ->
                startActivity(UserCenterActivity.getCallingIntent(context, friendsAdapter.getItem(position).getUserId())));

        // tv_chat must be registered as a child click view, or the child click listener below
        // never receives its taps.
        friendsAdapter.addChildClickViewIds(R.id.tv_chat);

        friendsAdapter.setOnItemChildClickListener((adapter, view, position) ->
                RongIM.getInstance().startPrivateChat(context, friendsAdapter.getItem(position).getUserId(), friendsAdapter.getItem(position).getRealName()));
        binding.rvFriends.addItemDecoration(new RecyclerViewDivider(context, R.drawable.divider_user_item, 1, false, 0, false));
        binding.rvFriends.setLayoutManager(new LinearLayoutManager(context));
        binding.rvFriends.setAdapter(friendsAdapter);

        (groupAdapter = new CommonBindingAdapter<SearchGroupMember>(context, R.layout.item_search_group_result) {
            @Override
            public void convert(BindingViewHolder holder, SearchGroupMember item, int position) {
                super.convert(holder, item, position);
                ((TextView) holder.getView(R.id.tv_name)).setText(CharacterParser.getOmitColored(keyword, item.getGroupEntity().getGroupName(), 0, context));
                ((TextView) holder.getView(R.id.tv_details)).setText(CharacterParser.getOmitColored(keyword, item.getFormatNickname(), 0, context));
            }

            @Override
            public int getItemCount() {
                return Math.min(super.getItemCount(), 3);
            }
        }).setOnItemClickListener((view, holder, position) ->
                RongIM.getInstance().startGroupChat(context, groupAdapter.getItem(position).getGroupEntity().getGroupId(), groupAdapter.getItem(position).getGroupEntity().getGroupName()));
        binding.rvGroups.addItemDecoration(new RecyclerViewDivider(context, R.drawable.divider_user_item, 1, false, 0, false));
        binding.rvGroups.setLayoutManager(new LinearLayoutManager(context));
        binding.rvGroups.setAdapter(groupAdapter);

        (conversationAdapter = new CommonBindingAdapter<SearchConversationModel>(context, R.layout.item_search_conversation_result) {
            @Override
            public void convert(BindingViewHolder holder, SearchConversationModel item, int position) {
                super.convert(holder, item, position);
                TextView tvSigle = (TextView) holder.getView(R.id.tv_details);
                // A conversation matching several messages shows a formatted count. A single match
                // shows its latest message, colored by the item's filter.
                if (item.getBean().getMatchCount() > 1) {
                    tvSigle.setText(String.format(context.getString(R.string.seal_search_item_chat_records), item.getBean().getMatchCount()));
                } else {
                    tvSigle.setText(CharacterParser.getColoredChattingRecord(item.getFilter(), item.getBean().getConversation().getLatestMessage(), context));
                }
            }

            @Override
            public int getItemCount() {
                return Math.min(super.getItemCount(), 3);
            }
        }).setOnItemClickListener((view, holder, position) -> {
            SearchConversationModel item = conversationAdapter.getItem(position);
            // With exactly one match, the conversation opens at that message's sent time.
            // Otherwise this opens SingleSearchActivity, which lists every match within that
            // conversation, using the current keyword.
            if (item.getBean().getMatchCount() == 1) {
                RongIM.getInstance().startConversation(context, item.getBean().getConversation().getConversationType(), item.getBean().getConversation().getTargetId(), item.getName(), item.getBean().getConversation().getSentTime());
            } else {
                startActivity(SingleSearchActivity.getCallingIntent(context, item.getBean().getConversation().getConversationType().getName(), item.getBean().getConversation().getTargetId(), keyword));
            }
        });
        binding.rvConversationRecord.setLayoutManager(new LinearLayoutManager(context));
        binding.rvConversationRecord.setAdapter(conversationAdapter);
        binding.rvConversationRecord.addItemDecoration(new RecyclerViewDivider(context, R.drawable.divider_user_item, 1, false, 0, false));
    }


    private void initViewModel() {
        searchImViewModel = new ViewModelProvider(this).get(SearchImViewModel.class);

        // The empty view is recomputed whenever any of the three results arrives, from what all
        // three adapters hold at that moment. Their capped counts are still nonzero whenever
        // they have any rows.
        searchImViewModel.getFriendsLiveData().observe(this, item -> {
            // A null list and an empty list are treated the same and hide the section. The "more"
            // link needs at least four items.
            binding.llFriends.setVisibility(item != null && !item.isEmpty() ? View.VISIBLE : View.GONE);
            binding.tvMoreFriends.setVisibility(item != null && item.size() > 3 ? View.VISIBLE : View.GONE);
            friendsAdapter.setNewInstance(item);
            updateEmptyView();

        });
        searchImViewModel.getGroupLiveData().observe(this, item -> {
            binding.llGroups.setVisibility(item != null && !item.isEmpty() ? View.VISIBLE : View.GONE);
            binding.tvMoreGroups.setVisibility(item != null && item.size() > 3 ? View.VISIBLE : View.GONE);
            groupAdapter.setItems(item);
            updateEmptyView();
        });
        searchImViewModel.getConversationLiveData().observe(this, item -> {
            binding.llConversationRecord.setVisibility(item != null && !item.isEmpty() ? View.VISIBLE : View.GONE);
            binding.tvMoreConversationRecord.setVisibility(item != null && item.size() > 3 ? View.VISIBLE : View.GONE);
            conversationAdapter.setItems(item);
            updateEmptyView();
        });
    }

    private void updateEmptyView() {
        // Friends are checked through getData() rather than a count, so the page counts as empty
        // only when the friends data and both capped group and conversation counts are all zero.
        if (!friendsAdapter.getData().isEmpty()
                || (groupAdapter.getItemCount() != 0)
                || (conversationAdapter.getItemCount() != 0)) {
            binding.flEmptyView.setVisibility(View.GONE);
        } else {
            binding.flEmptyView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * With no keyword, every section and "more" link is hidden, and so is the empty view, so a
     * cleared search box shows a blank page rather than "no results". The group and conversation
     * adapters are emptied here. Otherwise all three searches start together, and each result
     * arrives through its own observer.
     */
    public void search() {
        if (isEmpty(keyword)) {
            binding.flEmptyView.setVisibility(View.GONE);
            binding.llFriends.setVisibility(View.GONE);
            binding.tvMoreFriends.setVisibility(View.GONE);
            groupAdapter.cleanItems();
            binding.llGroups.setVisibility(View.GONE);
            binding.tvMoreGroups.setVisibility(View.GONE);
            conversationAdapter.cleanItems();
            binding.llConversationRecord.setVisibility(View.GONE);
            binding.tvMoreConversationRecord.setVisibility(View.GONE);
        } else {
            searchImViewModel.getMyFriends(keyword, 1, 4);
            searchImViewModel.searchGroup(keyword);
            searchImViewModel.searchConversation(keyword);
        }
    }

    @Subscribe
    public void onKeywordChanged(KeywordChangedEvent event) {
        // The keyword is stored before the canFirstLoad check, so a search that runs later still
        // uses the newest keyword even when this event skips the search.
        keyword = event.getKeyword();
        if (canFirstLoad) return;
        search();
    }

    @Subscribe
    public void onCloseEvent(FinishGroupConversationEvent event) {
    }

    /**
     * Tab indices 1, 2 and 3 match friends, groups and conversation records. The cast means this
     * fragment must be hosted by ImSearchActivity.
     */
    class Presenter implements ClickPresenter {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.tv_more_friends:
                    ((ImSearchActivity) getActivity()).checkTab(1);
                    break;
                case R.id.tv_more_groups:
                    ((ImSearchActivity) getActivity()).checkTab(2);
                    break;
                case R.id.tv_more_conversation_record:
                    ((ImSearchActivity) getActivity()).checkTab(3);
                    break;
            }
        }
    }

}
