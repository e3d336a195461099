/*
 * Base gallery fragment that turns the fragment lifecycle into a fixed sequence of hooks for
 * subclasses. onCreate sets mConfiguration first and then calls exactly one of onRestoreState or
 * onFirstTimeLaunched, so both hooks can already read it. onCreateView inflates the subclass
 * layout, onViewCreated hands the view to onViewCreatedOk, and onSaveInstanceState forwards to
 * onSaveState.
 */
package cn.finalteam.rxgalleryfinal.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import cn.finalteam.rxgalleryfinal.Configuration;

/**
 * 图库页面的基类：从参数读出图库设置 mConfiguration，载入 getContentView() 的布局
 */
public abstract class BaseFragment extends Fragment {

    /** 参数和 Intent 里图库设置的键 */
    public static final String EXTRA_CONFIGURATION = "com.obrazo.gzb.Configuration";

    /**
     * Never null after onCreate: when the arguments are missing or lack the key, a default
     * Configuration is used instead.
     */
    protected Configuration mConfiguration;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        if (arguments != null) {
            mConfiguration = arguments.getParcelable(EXTRA_CONFIGURATION);
        }
        if (mConfiguration == null) {
            mConfiguration = new Configuration();
        }
        // A non-null saved state means the fragment is being recreated, so saved state is restored
        // instead of running first-launch setup again.
        if (savedInstanceState != null) {
            onRestoreState(savedInstanceState);
        } else {
            onFirstTimeLaunched();
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(getContentView(), container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        onViewCreatedOk(view, savedInstanceState);
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        onSaveState(outState);
    }

    /** 页面布局 */
    public abstract int getContentView();

    /** 布局已创建 */
    public abstract void onViewCreatedOk(View view, @Nullable Bundle savedInstanceState);

    /** 保存状态 */
    protected abstract void onSaveState(Bundle outState);

    /** 重建时恢复状态 */
    protected abstract void onRestoreState(Bundle savedInstanceState);

    /** 第一次创建（非重建） */
    protected abstract void onFirstTimeLaunched();
}
