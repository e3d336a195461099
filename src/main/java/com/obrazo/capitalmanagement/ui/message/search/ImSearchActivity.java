/*
 * Hosts the IM search screen: a text input above four swipeable pages, with a tab strip bound to
 * the pager. Each text change, search-key press or tap on the search button runs search(), which
 * posts the current input as a KeywordChangedEvent on the Bus. This activity hands the keyword to
 * no page directly. onCreate must build the pages before the tabs, because the tab adapter reads
 * both the fragment list and the pager adapter, and checkTab lets a caller switch pages by index.
 */
package com.obrazo.capitalmanagement.ui.message.search;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;

import com.obrazo.capitalmanagement.R;
import com.obrazo.capitalmanagement.assist.bus.KeywordChangedEvent;
import com.obrazo.capitalmanagement.common.ClickPresenter;
import com.obrazo.capitalmanagement.common.adapter.CommonFragmentPagerAdapter;
import com.obrazo.capitalmanagement.databinding.ActivityImSearchBinding;
import com.obrazo.capitalmanagement.ui.message.friendsbook.FriendsFragment;
import com.brivilin.ultra.assist.bus.Bus;
import com.brivilin.ultra.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

public class ImSearchActivity extends BaseActivity {

    private ActivityImSearchBinding binding;

    private List<Fragment> fragments;
    private CommonFragmentPagerAdapter pagerAdapter;
    /**
     * One tab title per fragment, in the same order initFragment adds them; the pager adapter
     * serves them to the tab views.
     */
    private String[] titles = new String[]{"全部", "好友", "群组", "聊天记录"};

    public ImSearchActivity(int layoutId) {
        super(layoutId);
    }

    /**
     * Passes 0 as the layout id; the real layout is set through data binding in onCreate.
     */
    public ImSearchActivity() {
        this(0);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_im_search);
        binding.setPresenter(new Presenter());
        binding.inputView.setOnSearchKeyPressedListener(text -> search());
        // Every edit posts a new keyword, so results update while typing, not only when the search
        // key is pressed.
        binding.inputView.setAfterTextChangedListener(text -> search());
        initFragment();
        initTab();
    }

    private void initFragment() {
        fragments = new ArrayList<>();
        fragments.add(new SearchAllFragment());
        fragments.add(FriendsFragment.newInstance(true, null));
        fragments.add(new SearchGroupFragment());
        fragments.add(new SearchConversationFragment());

        pagerAdapter = new CommonFragmentPagerAdapter(getSupportFragmentManager(), fragments, titles);
        binding.pager.setAdapter(pagerAdapter);
        // A limit of 4 covers all three other pages, so no page is torn down when the user swipes
        // between them.
        binding.pager.setOffscreenPageLimit(4);
    }

    private void initTab() {
        CommonNavigator commonNavigator = new CommonNavigator(this);
        commonNavigator.setAdjustMode(true);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // The count follows the fragment list, so tab i always matches pager page i.
                return fragments == null ? 0 : fragments.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, int i) {
                SimplePagerTitleView simplePagerTitleView = new ColorTransitionPagerTitleView(context);
                simplePagerTitleView.setTextSize(16);
                simplePagerTitleView.setText(pagerAdapter.getPageTitle(i));
                simplePagerTitleView.setNormalColor(ContextCompat.getColor(context, R.color.textColor));
                simplePagerTitleView.setSelectedColor(ContextCompat.getColor(context, R.color.colorPrimary));
                // Tapping a tab moves the pager. ViewPagerHelper.bind below makes the indicator
                // follow when the pager is swiped instead.
                simplePagerTitleView.setOnClickListener(view -> binding.pager.setCurrentItem(i));
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator linePagerIndicator = new LinePagerIndicator(context);
                linePagerIndicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                linePagerIndicator.setLineWidth(UIUtil.dip2px(context, 30));
                linePagerIndicator.setLineHeight(UIUtil.dip2px(context, 2));
                linePagerIndicator.setRoundRadius(UIUtil.dip2px(context, 2));
                linePagerIndicator.setColors(ContextCompat.getColor(context, R.color.colorPrimary));
                return linePagerIndicator;
            }
        });
        binding.magicIndicator.setNavigator(commonNavigator);
        ViewPagerHelper.bind(binding.magicIndicator, binding.pager);
    }

    public class Presenter implements ClickPresenter {

        @Override
        public void onClick(View view) {
            // Clicks from any other view id fall through and are ignored.
            switch (view.getId()) {
                case R.id.tv_search:
                    search();
                    break;
                case R.id.ib_back:
                    onBackPressed();
                    break;
            }
        }
    }

    private void search() {
        Bus.Companion.post(new KeywordChangedEvent(binding.inputView.getText()));
    }

    /**
     * index follows the page order from initFragment, from 0 to 3.
     */
    public void checkTab(int index) {
        binding.pager.setCurrentItem(index);
    }
}
