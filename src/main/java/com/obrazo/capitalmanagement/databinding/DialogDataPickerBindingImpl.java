/*
 * Binds a date-time picker dialog layout to two variables, a click presenter and a title string.
 * Setting either variable records a dirty bit and requests a rebind. executeBindings later takes
 * and clears the bits under the object lock and applies only the parts they cover: the title text,
 * or one shared click listener on tvCancel and tvEnter. Each click first goes to the double-click
 * aspect, which receives a closure that, if run, calls onClickAroundBody and so the presenter's
 * onClick.
 */
package com.obrazo.capitalmanagement.databinding;

import com.obrazo.capitalmanagement.BR;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.contrarywind.view.WheelView;
import com.obrazo.capitalmanagement.R;
import com.obrazo.capitalmanagement.common.ClickPresenter;
import com.liys.doubleclicklibrary.aspect.AspectDoubleClick;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.reflect.Factory;

public class DialogDataPickerBindingImpl extends DialogDataPickerBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Views found by id get binding slots 4 to 10. Slots 0 to 3 are the root and the views not
        // listed here, which is why mapBindings is asked for 11 slots.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.timepicker, 4);
        sViewsWithIds.put(R.id.year, 5);
        sViewsWithIds.put(R.id.month, 6);
        sViewsWithIds.put(R.id.day, 7);
        sViewsWithIds.put(R.id.hour, 8);
        sViewsWithIds.put(R.id.min, 9);
        sViewsWithIds.put(R.id.second, 10);
    }
    // views
    @NonNull
    private final LinearLayout rootLayout;
    @NonNull
    private final TextView titleView;
    // variables
    private OnClickListenerImpl presenterClickListener;

    public DialogDataPickerBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    /**
     * Each slot is cast to the view type the parent constructor expects at that position. The 0
     * means no observable local fields, which matches onFieldChange never reporting a change.
     */
    private DialogDataPickerBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (WheelView) bindings[7]
            , (WheelView) bindings[8]
            , (WheelView) bindings[9]
            , (WheelView) bindings[6]
            , (WheelView) bindings[10]
            , (LinearLayout) bindings[4]
            , (TextView) bindings[1]
            , (TextView) bindings[3]
            , (WheelView) bindings[5]
            );
        this.rootLayout = (LinearLayout) bindings[0];
        // Resets the tags on the views that carry binding expressions once the bindings array has
        // been built.
        this.rootLayout.setTag(null);
        this.titleView = (TextView) bindings[2];
        this.titleView.setTag(null);
        this.tvCancel.setTag(null);
        this.tvEnter.setTag(null);
        setRootTag(root);
        // Marks everything dirty so the first pass sets both the title and the listeners.
        invalidateAll();
    }

    /**
     * Bits: 0x1 presenter changed, 0x2 title changed, 0x4 full rebind. The starting -1 never
     * reaches a binding pass, because the constructor's invalidateAll replaces it with 0x4 after
     * super returns.
     */
    private long mDirtyFlags = -1L;

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 falls inside both masks used in executeBindings (0x5 and 0x6), so this one
                // bit refreshes the title and the listeners alike.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts, including the 0x4 left by construction until the first
            // executeBindings runs.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Returns false for an id neither branch handles, so the caller can tell the variable is
        // not part of this layout. A value of the wrong type throws ClassCastException at the
        // cast.
        boolean variableSet = true;
        // The presenter and title variable ids must match the ids passed to
        // notifyPropertyChanged in the setters.
        if (BR.presenter == variableId) {
            setPresenter((ClickPresenter) variable);
        }
        else if (BR.title == variableId) {
            setTitle((String) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setPresenter(@Nullable ClickPresenter Presenter) {
        // A null presenter is accepted; the next pass then sets a null click listener on both
        // buttons.
        this.mPresenter = Presenter;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.presenter);
        super.requestRebind();
    }
    @Override
    public void setTitle(@Nullable String Title) {
        // Only bit 0x2 is set, so the next pass updates the title text and leaves the click
        // listeners as they are.
        this.mTitle = Title;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.title);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The bits are copied and reset under the lock, so a setter running during this pass
            // sets fresh bits and requests another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        String titleAndroidStringEmptyBvTitleView = null;
        ClickPresenter bindingData = mPresenter;
        String title = mTitle;
        View.OnClickListener bindingDataPresenterClickListener = null;

        // Example: after setTitle alone the flags are 0x2, and 0x2 & 0x5 is 0, so this block and
        // the listener update below are skipped.
        if ((dirtyFlags & 0x5L) != 0) {


                // The one OnClickListenerImpl is created on first use and reused, with its
                // presenter replaced on each pass that covers the presenter.
                if (bindingData != null) {
                    // read binding.presenter::onClick
                    bindingDataPresenterClickListener = (((presenterClickListener == null) ? (presenterClickListener = new OnClickListenerImpl()) : presenterClickListener).setValue(bindingData));
                }
        }
        // 0x6 covers a title change (0x2) or a full rebind (0x4).
        if ((dirtyFlags & 0x6L) != 0) {
                titleAndroidStringEmptyBvTitleView = title;
        }
        if ((dirtyFlags & 0x6L) != 0) {

            TextViewBindingAdapter.setText(this.titleView, titleAndroidStringEmptyBvTitleView);
        }
        if ((dirtyFlags & 0x5L) != 0) {

            // Both buttons share one listener, so the presenter tells them apart by the View
            // passed to onClick.
            this.tvCancel.setOnClickListener(bindingDataPresenterClickListener);
            this.tvEnter.setOnClickListener(bindingDataPresenterClickListener);
        }
    }
    // Listener Stub Implementations
    public static class OnClickListenerImpl implements View.OnClickListener{
        /**
         * Presenter that clicks are forwarded to, replaced through setValue.
         */
        private ClickPresenter value;
        public OnClickListenerImpl setValue(ClickPresenter value) {
            this.value = value;
            // Returning null for a null presenter lets the caller pass the result straight to
            // setOnClickListener.
            return value == null ? null : this;
        }
        @Override
        public void onClick(View arg0) {
            try {
                /// 将原有代码以JoinPoint对象的方式传递给AspectDoubleClick，由其判断是否拦截
                JoinPoint joinPoint = Factory.makeJP(onClickJoinPoint, this, this, arg0);
                AspectDoubleClick aspectDoubleClick = AspectDoubleClick.aspectOf();

                // The state order (listener, view, join point) is the order OnClickClosure.run
                // reads it in, so the two must change together.
                AroundClosure closure = new OnClickClosure(new Object[]{this, arg0, joinPoint});
                aspectDoubleClick.onClickListener(closure.linkClosureAndJoinPoint(69648));
            } catch (Throwable throwable) {
                // Checked throwables from the aspect leave unwrapped, through rethrow.
                throw rethrow(throwable);
            }
        }
    /**
     * Static description of the onClick execution. preClinit fills it when the class is
     * initialised, and every makeJP call in onClick needs it.
     */
    private static JoinPoint.StaticPart onClickJoinPoint = null;

    static {
        preClinit();
    }
    private static void preClinit() {
        Factory factory = new Factory("DialogDataPickerBindingImpl.java", OnClickListenerImpl.class);
        onClickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.obrazo.capitalmanagement.databinding.DialogDataPickerBindingImpl$OnClickListenerImpl", "android.view.View", "arg0", "", "void"), 163);
    }

    /**
     * Does the actual click handling, reached from OnClickClosure.run when the aspect lets the
     * click proceed.
     */
    static final void onClickAroundBody(OnClickListenerImpl listener, View arg0, JoinPoint joinPoint) {
        listener.value.onClick(arg0);
    }

    // 原样抛出任意Throwable（包括受检异常）
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is erased, so the throwable leaves with its own type. The declared
        // RuntimeException return lets callers write throw rethrow(...), and the method never
        // actually returns.
        throw (T) thrown;
    }
        }
}
