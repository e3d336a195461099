/*
 * Base fragment for data-binding screens that inflates its layout once, keeps the root view while
 * the fragment stays attached, and decides when loadNetData runs. On its first call onCreateView
 * inflates the layout and runs initView, then either loads at once or hands off to lazyLoad.
 * lazyLoad loads only when isPrepared, isVisible and canFirstLoad, which come from LazyFragment,
 * all allow it. The hidden state is saved and reapplied on recreation. The fragment registers with
 * Bus in onCreate and unregisters in onDestroy.
 */
package com.obrazo.capitalmanagement.ui.base;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentTransaction;

import com.brivilin.ultra.assist.bus.Bus;
import com.brivilin.ultra.base.BaseActivity;

/**
 * 服务于DataBinding的fragment基类
 *
 * @param <T> 继承自ViewDataBinding的DataBinding类
 */
public abstract class BaseBindingFragment<T extends ViewDataBinding> extends LazyFragment {
    /**
     * fragment状态保存时Key
     */
    private final static String STATE_SAVE_IS_HIDDEN = "STATE_SAVE_IS_HIDDEN";
    /**
     * 当前页数
     */
    public int pageIndex = 1;
    /**
     * 当前Toast
     */
    Toast toast;
    /**
     * Cached root view. onCreateView reuses it instead of inflating again for as long as it is
     * non-null.
     */
    View rootView;
    /**
     * 该fragment使用的DataBinding类
     */
    protected T binding;
    /**
     * 与其相关的Context
     */
    protected Context context;
    /**
     * Written by onStart, onResume, onPause, onStop, onDestroy, setUserVisibleHint,
     * onHiddenChanged and setShowing, so whichever of these ran last decides the value.
     */
    private boolean isShowing = false;

    /**
     * 当Fragment与Activity发生关联时调用
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    /**
     * 与onAttach相对应
     */
    @Override
    public void onDetach() {
        super.onDetach();
        this.context = null;
        rootView = null;
        binding = null;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Retained across configuration changes. The cached rootView and binding are dropped in
        // onDetach, so they are inflated again with the new activity's context.
        setRetainInstance(true);
        // When the fragment is recreated, the saved hidden flag is applied again through a
        // transaction so that a fragment that was hidden does not reappear.
        if (savedInstanceState != null) {
            boolean isHidden = savedInstanceState.getBoolean(STATE_SAVE_IS_HIDDEN);
            FragmentTransaction ft = getFragmentManager().beginTransaction();
            if (isHidden) {
                ft.hide(this);
            } else {
                ft.show(this);
            }
            ft.commit();
        }
        // Paired with unregister in onDestroy. Because the instance is retained, onDestroy does
        // not run on a configuration change, so the registration lasts across it.
        Bus.Companion.register(this);
    }

    /**
     * 保存隐藏状态，重建时在onCreate中恢复
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves isHidden(), not isShowing, so only the hide/show state from transactions is
        // restored.
        outState.putBoolean(STATE_SAVE_IS_HIDDEN, isHidden());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        initBeforeSetContentView();
        // Only the first call after attach inflates. Later calls, such as a return from the back
        // stack, get the same view back without initView or another load.
        if (rootView == null) {
            binding = DataBindingUtil.inflate(inflater, getLayoutResId(), container, false);
            rootView = binding.getRoot();
            initView(savedInstanceState);
            // These flags must be set before lazyLoad, which returns early unless isPrepared and
            // canFirstLoad are true.
            isPrepared = true;
            canFirstLoad = true;
            isShowing = true;
            /*****************************************************************************************************
             * 首次进入直接调用loadNetData()请求
             * 当useLazyLoad()返回true时，将会调用lazyLoad()->onFirstLoad()->loadNetData()，调用loadNetData()请求
             * 当使用ViewPager+Fragment时，由于viewpager会预加载，当useLazyLoad()返回true时，不至于一加载就调用onFirstLoad()->loadNetData()，而是当页面显示时在调用loadNetData()请求
             *****************************************************************************************************/
            if (useLazyLoad()) {
                lazyLoad();
            } else {
                loadNetData();
            }
        }
        return rootView;
    }

    /**
     * 当Fragment使用ViewPager预加载时，用于延迟加载
     */
    @Override
    protected void lazyLoad() {
        // For example, a ViewPager page created off screen is prepared but not visible, so nothing
        // loads on this call.
        if (!isPrepared || !isVisible || !canFirstLoad) {
            return;
        }
        if (!useLazyLoad()) {
            return;
        }
        // With needEveryTimeGetData, canFirstLoad is never cleared, so each call that passes the
        // checks resets pageIndex to 1 and loads again. Otherwise onFirstLoad loads once.
        if (needEveryTimeGetData()) {
            pageIndex = 1;
            loadNetData();
        } else {
            onFirstLoad();
        }
    }

    /**
     * 在{@link BaseBindingFragment#lazyLoad()}中调用，{@code isPrepared && isVisible && canFirstLoad && useLazyLoad()}时调用
     */
    protected void onFirstLoad() {
        loadNetData();
        // Cleared after loading, so any later lazyLoad returns at the first check.
        canFirstLoad = false;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * 显示加载框
     */
    public void showLoading() {
        // Both loading helpers cast the host to BaseActivity, so the fragment must live in one.
        // They do nothing when there is no activity.
        if (getActivity() != null) {
            ((BaseActivity) getActivity()).showLoading(true);
        }
    }

    /**
     * 隐藏加载框
     */
    public void dismissLoading() {
        if (getActivity() != null) {
            ((BaseActivity) getActivity()).dismissLoading();
        }
    }


    /**
     * 开启Activity(无参)
     */
    protected void startActivity(Class clz) {
        // Uses the context saved in onAttach, so call this only while the fragment is attached.
        context.startActivity(new Intent(getActivity(), clz));
    }

    /**
     * 开启Activity(带有key-value String)
     */
    public void startActivity(Class clz, String str) {
        Intent intent = new Intent(context, clz);
        // Every overload puts its value under the same "arg" key, so the started activity must
        // read it with the getter that matches the type.
        intent.putExtra("arg", str);
        context.startActivity(intent);
    }

    /**
     * 开启Activity(带有key-value Object)
     */
    public void startActivity(Class clz, Parcelable data) {
        Intent intent = new Intent(context, clz);
        intent.putExtra("arg", data);
        context.startActivity(intent);
    }

    /**
     * 开启Activity(带有key-value String[])
     */
    public void startActivity(Class clz, String... str) {
        // Java prefers the non-varargs overloads, so startActivity(clz, "x") sends one String and
        // only two or more strings send an array.
        Intent intent = new Intent(context, clz);
        intent.putExtra("arg", str);
        context.startActivity(intent);
    }

    @Override
    public void onStart() {
        super.onStart();
        isShowing = true;
    }

    public boolean isShowing() {
        return isShowing;
    }

    public void setShowing(boolean showing) {
        isShowing = showing;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Follows the ViewPager hint directly, so a page that has been swiped away reads false
        // until its next onResume or hint.
        isShowing = isVisibleToUser;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // onHidden runs only when the fragment is hidden; showing it again only sets the flag.
        isShowing = !hidden;
        if (hidden) {
            onHidden();
        }
    }

    /**
     * 用于处理Fragment变为不可见时的逻辑
     */
    public void onHidden() {
    }

    @Override
    public void onResume() {
        super.onResume();
        isShowing = true;
    }

    @Override
    public void onPause() {
        super.onPause();
        isShowing = false;
    }

    @Override
    public void onStop() {
        super.onStop();
        isShowing = false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        isShowing = false;
        Bus.Companion.unregister(this);
    }

    public static Boolean isEmpty(String str) {
        return str == null || str.length() == 0;
    }

    public static Boolean isEmpty(String... str) {
        for (String s : str) {
            if (isEmpty(s)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Checks the raw text, so a field holding only whitespace counts as filled.
     */
    public static Boolean isThisEditTextEmpty(EditText etText) {
        String str = etText.getText().toString();
        return str == null || str.length() == 0;
    }

    /**
     * True if any field is empty; with no arguments the result is false.
     */
    public static Boolean isTheseEditTextEmpty(EditText... eTextViews) {
        for (EditText s : eTextViews) {
            if (isThisEditTextEmpty(s)) {
                return true;
            }
        }
        return false;
    }

    public T getBinding() {
        return binding;
    }

    /**
     * 获取根View的布局Id
     */
    protected abstract int getLayoutResId();

    /**
     * 在View创建前加载的方法
     */
    protected void initBeforeSetContentView() {
    }

    /**
     * 初始化View，在{@link #getLayoutResId()}布局加载后调用
     */
    protected abstract void initView(@Nullable Bundle savedInstanceState);

    /**
     * The default of false makes onCreateView load at once and makes lazyLoad return without
     * loading.
     */
    protected boolean useLazyLoad() {
        return false;
    }

    protected boolean needEveryTimeGetData() {
        return false;
    }

    /**
     * Empty by default. Subclasses place their request here and read pageIndex when paging.
     */
    public void loadNetData() {
    }
}
