/*
 * Shows friends matching a search keyword. A KeywordChangedEvent from the event bus stores the
 * keyword and refreshes. getData then asks SearchImViewModel for a page of matching friends. The
 * observed LiveData replaces the adapter's list. Each row's name text comes from CharacterParser
 * using the current keyword, and tapping a row opens a RongIM private chat.
 */
package com.obrazo.capitalmanagement.ui.message.search;

import android.view.View;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.obrazo.capitalmanagement.R;
import com.obrazo.capitalmanagement.assist.bus.KeywordChangedEvent;
import com.obrazo.capitalmanagement.network.model.FriendBean;
import com.obrazo.capitalmanagement.ui.message.friendsbook.FriendsAdapter;
import com.obrazo.capitalmanagement.utlis.CharacterParser;
import com.obrazo.capitalmanagement.viewmodel.message.SearchImViewModel;
import com.brivilin.ultra.base.BaseRecyclerViewFragment;
import com.brivilin.ultra.base.adapter.BaseAdapter;
import com.brivilin.ultra.custom.RecyclerViewDivider;
import com.brivilin.ultra.utils.CommonUtilsKt;

import io.rong.imkit.RongIM;

import org.greenrobot.eventbus.Subscribe;

@Deprecated
public class SearchFriendFragment extends BaseRecyclerViewFragment {

    private SearchImViewModel searchImViewModel;

    private String keyword;
    /**
     * Assigned only in getAdapter; both the LiveData observer and getData dereference it, so
     * getAdapter must have run first.
     */
    private FriendsAdapter adapter;

    @Override
    protected void initView(View rootView) {
        super.initView(rootView);
        getRecyclerView().addItemDecoration(new RecyclerViewDivider(getContext(), R.drawable.shape_user_item_divider, 1, false, 0));
        initViewModel();
    }

    protected void initViewModel() {
        searchImViewModel = new ViewModelProvider(this).get(SearchImViewModel.class);
        searchImViewModel.getFriendsLiveData().observe(this, result -> {
            // setNewInstance replaces the whole list with each emission rather than appending to
            // it.
            adapter.setNewInstance(result);
            loadComplete(true);
        });
    }

    @Override
    public BaseAdapter<FriendBean> getAdapter() {
        adapter = new FriendsAdapter() {
            @Override
            protected void convert(BaseViewHolder helper, FriendBean item) {
                TextView textView = helper.getView(R.id.tv_name);
                textView.setText(CharacterParser.getOmitColored(SearchFriendFragment.this.keyword, item.getRealName(), 0, getContext()));
            }
        };
        // The lambda's first parameter shadows the field, so this.adapter is needed to reach the
        // field.
        adapter.setOnItemClickListener((adapter, view, i) -> {
            RongIM.getInstance().startPrivateChat(getContext(), this.adapter.getItem(i).getUserId(), this.adapter.getItem(i).getRealName());
        });
        return adapter;
    }

    @Override
    public void getData() {
        // An empty keyword sends no request: the list is cleared, loading ends with false, and the
        // empty view is removed.
        if (CommonUtilsKt.isEmpty(keyword)) {
            adapter.clear();
            loadComplete(false);
            adapter.removeEmptyView();
        } else {
            // Requests the base class's current page index, with 20 friends per page.
            searchImViewModel.getMyFriends(keyword, getPageIndex(), 20);
        }
    }

    @Subscribe
    public void onKeywordChanged(KeywordChangedEvent event) {
        // The keyword is stored before refresh so that getData and the row text both use the new
        // value.
        keyword = event.getKeyword();
        refresh();
    }
}
