/*
 * Shows the members of one group, read from the local database, and hands the chosen member back
 * to the caller as the activity result. The caller starts it through getCallingIntent, whose
 * groupId and choiceModel extras set the mode. MULTI shows checkboxes and a confirm button that
 * returns a list of user ids. SINGLE and AT_MEMBER return one UserInfo when a row is tapped, and
 * AT_MEMBER also adds an "at all" header row. Every result is written under resultData onto the
 * launching intent itself, so its type depends on the mode.
 */
package com.obrazo.capitalmanagement.ui.message;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.obrazo.capitalmanagement.App;
import com.obrazo.capitalmanagement.R;
import com.obrazo.capitalmanagement.databinding.HeaderSelectionTextBinding;
import com.obrazo.capitalmanagement.db.DbManager;
import com.obrazo.capitalmanagement.db.dao.GroupMemberInfoDao;
import com.obrazo.capitalmanagement.db.entity.GroupMemberInfo;
import com.obrazo.capitalmanagement.network.model.SelectionGroupMemberBean;
import com.obrazo.capitalmanagement.ui.base.BaseRecyclerViewActivity;
import com.brivilin.ultra.base.adapter.BaseAdapter;
import com.brivilin.ultra.custom.RecyclerViewDivider;
import com.brivilin.ultra.utils.ToastUtilsKt;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import io.rong.imlib.model.UserInfo;

import java.util.ArrayList;

/**
 * 群成员列表
 */
public class ChooseGroupMemberActivity extends BaseRecyclerViewActivity<SelectionGroupMemberBean> {

    /**
     * 单选模式
     */
    public static final int SINGLE = 2;

    /**
     * 多选模式
     */
    public static final int MULTI = 1;

    /**
     * At某个人
     */
    public static final int AT_MEMBER = 0;

    /**
     * 选择模式
     */
    private int choiceModel;

    /**
     * 构造意图
     */
    public static Intent getCallingIntent(Context ctx, String groupId, int choiceModel) {
        Intent intent = new Intent(ctx, ChooseGroupMemberActivity.class);
        intent.putExtra("groupId", groupId);
        intent.putExtra("choiceModel", choiceModel);
        return intent;
    }

    @Override
    public CharSequence getTitleText() {
        return getString(R.string.choose_group_member);
    }

    @Override
    public void initView() {
        // Read before the base setup runs, because the row binding and the member filter both
        // consult choiceModel; a missing extra falls back to MULTI.
        choiceModel = getIntent().getIntExtra("choiceModel", MULTI);
        super.initView();
        getRecyclerView().addItemDecoration(new RecyclerViewDivider(this, R.drawable.divider_normal, 1, false, 0, false));

        // Only MULTI gets the confirm button, since the other modes finish on a single tap.
        if (choiceModel == MULTI) {
            ((TextView) findViewById(R.id.tv_right)).setText(R.string.enter);
            ((TextView) findViewById(R.id.tv_right)).setVisibility(View.VISIBLE);
            ((TextView) findViewById(R.id.tv_right)).setOnClickListener(view -> onClickRightButton());
        }

        if (choiceModel == AT_MEMBER) {
            headerBinding = DataBindingUtil.inflate(LayoutInflater.from(this),
                    R.layout.header_selection_text, null, false);
            headerBinding.cbItem.setText(R.string.msg_at_all);
            headerBinding.cbItem.setOnClickListener(v -> {
                // The id "-1" with no portrait stands for the whole group rather than one member.
                getIntent().putExtra("resultData", new UserInfo("-1", getString(R.string.msg_at_all), null));
                setResult(RESULT_OK, getIntent());
                finish();
            });
            adapter.addHeaderView(headerBinding.getRoot());
        }
    }

    protected void onClickRightButton() {
        // Collects the user ids of checked rows in list order; with no scheduler given, this runs
        // right away on the calling thread, and an empty selection still returns an empty list.
        Observable.fromIterable(adapter.getData())
                .filter(SelectionGroupMemberBean::isSelect)
                .map(SelectionGroupMemberBean::getGroupMemberInfo)
                .map(GroupMemberInfo::getUserId)
                .toList()
                .subscribe(list -> {
                    // RxJava's toList collects into an ArrayList, which this cast relies on.
                    getIntent().putStringArrayListExtra("resultData", (ArrayList<String>) list);
                    setResult(RESULT_OK, getIntent());
                    finish();
                });
    }

    /**
     * 获取数据（群成员）
     */
    @Override
    public void getData() {

        // Only SINGLE keeps the current user; in MULTI and AT_MEMBER the filter below drops the
        // entry whose id equals the logged-in user's.
        boolean exCloudSelf = choiceModel == SINGLE;
        GroupMemberInfoDao groupMemberDao = DbManager.getInstance(this).getGroupMemberDao();
        // Returning here skips loadComplete, so the list never receives data.
        if (groupMemberDao == null) {
            ToastUtilsKt.showToast("数据库异常，请退出重试");
            return;
        }

        // The DAO query is evaluated as an argument before subscribeOn applies, so it runs on the
        // calling thread; only the filtering and wrapping run on the io scheduler. Every bean
        // starts unselected.
        Observable.fromIterable(groupMemberDao.getGroupMemberList(getIntent().getStringExtra("groupId")))
                .filter(info -> exCloudSelf || !info.getUserId().equals(App.Companion.getUserId()))
                .map(info -> new SelectionGroupMemberBean(false, info))
                .toList()
                .toObservable()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(list -> {
                    adapter.setNewInstance(list);
                    fragment.loadComplete(true);
                });
    }

    private BaseAdapter<SelectionGroupMemberBean> adapter;

    private HeaderSelectionTextBinding headerBinding;

    @Override
    protected BaseAdapter<SelectionGroupMemberBean> getAdapter() {
        adapter = new BaseAdapter<SelectionGroupMemberBean>(R.layout.item_chat_group_member, null) {
            @Override
            protected void convert(BaseViewHolder helper, SelectionGroupMemberBean item) {
                SimpleDraweeView ivAvatar = helper.getView(R.id.sdv_avatar);
                ivAvatar.setImageURI(item.getGroupMemberInfo().getPortraitUri());
                helper.setText(R.id.tv_nickname, item.getGroupMemberInfo().getNickName());
                // The checkbox is hidden in every mode but MULTI.
                helper.setGone(R.id.cb_check, choiceModel != MULTI);

                CheckBox cbCheck = helper.getView(R.id.cb_check);
                //解决与item时间冲突
                cbCheck.setOnCheckedChangeListener((b, boo) -> {
                    // Only a user touch updates the bean; the setChecked call below also fires
                    // this listener when restoring a recycled row, but the box is not pressed
                    // then.
                    if (b.isPressed()) {
                        item.setSelect(boo);
                    }
                });
                // Called after the new listener replaces the old one, so restoring state cannot
                // write into the item this row showed before.
                cbCheck.setChecked(item.isSelect());
            }
        };
        adapter.setOnItemClickListener((adapter, view, position) -> {
            // In MULTI a row tap does nothing, and selection changes only through the checkbox.
            if (choiceModel == MULTI) return;
            GroupMemberInfo entity = this.adapter.getItem(position).getGroupMemberInfo();
            // Returns one UserInfo built from the tapped member's id, nickname and parsed portrait
            // address.
            getIntent().putExtra("resultData",
                    new UserInfo(entity.getUserId(),
                            entity.getNickName(),
                            Uri.parse(entity.getPortraitUri())));
            setResult(RESULT_OK, getIntent());
            finish();
        });
        return adapter;
    }
}
