/*
 * Binds the header_forward2new_conversation layout, a FrameLayout root with the tvCreate text
 * view, and sets tvCreate's click listener from the ClickPresenter variable. setPresenter stores
 * the presenter and flags it dirty. executeBindings then wraps the presenter in a reused
 * OnClickListenerImpl and attaches it to tvCreate, or clears the listener when the presenter is
 * null. Each click first goes to a double-click aspect, together with a join point and a closure.
 * When the aspect lets it through, the closure calls onClickBody, which hands the view to the
 * presenter's onClick. Dirty flags are read and cleared under this object's lock.
 */
package com.obrazo.capitalmanagement.databinding;

import com.obrazo.capitalmanagement.BR;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.obrazo.capitalmanagement.common.ClickPresenter;
import com.liys.doubleclicklibrary.aspect.AspectDoubleClick;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class HeaderForward2newConversationBindingImpl extends HeaderForward2newConversationBinding {

  @Nullable
  private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final android.util.SparseIntArray sViewsWithIds = null;

  // views
  @NonNull
  private final android.widget.FrameLayout mboundView0;

  /**
   * Cached listener. It is created on the first bind that has a presenter and reused afterwards by
   * replacing its presenter.
   */
  private OnClickListenerImpl mPresenterOnClickAndroidViewViewOnClickListener;

  public HeaderForward2newConversationBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // Two slots: 0 is the root FrameLayout and 1 is tvCreate.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
  }

  private HeaderForward2newConversationBindingImpl(DataBindingComponent bindingComponent,
      View root, Object[] bindings) {
    // 0 observed fields, because the presenter is a plain variable and is not observed.
    super(bindingComponent, root, 0
        , (android.widget.TextView) bindings[1]
        );
    this.mboundView0 = (android.widget.FrameLayout) bindings[0];
    this.mboundView0.setTag(null);
    this.tvCreate.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // Sets flag 1 (0x2L), so the 0x3L test in executeBindings passes even when no presenter has
      // been set.
      mDirtyFlags = 0x2L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    // Only BR.presenter is accepted. Any other id returns false and changes nothing.
    if (BR.presenter == variableId) {
      setPresenter((com.obrazo.capitalmanagement.common.ClickPresenter) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setPresenter(@Nullable com.obrazo.capitalmanagement.common.ClickPresenter Presenter) {
    this.mPresenter = Presenter;
    synchronized(this) {
      // Flag 0 (0x1L) marks the presenter dirty for the next executeBindings.
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(BR.presenter);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      // The copy and clear happen under the lock, so a presenter set during this pass raises a
      // fresh flag and triggers another rebind instead of being lost.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    // Read once so both checks below use the same presenter.
    com.obrazo.capitalmanagement.common.ClickPresenter presenter = mPresenter;
    com.obrazo.capitalmanagement.databinding.HeaderForward2newConversationBindingImpl.OnClickListenerImpl presenterOnClickAndroidViewViewOnClickListener = null;

    // 0x3L covers flag 0 (presenter) and flag 1 (invalidateAll). For example, after
    // setPresenter(p) the flags are 0x1, the test passes, and the cached listener is given p.
    if ((dirtyFlags & 0x3L) != 0) {
      if (presenter != null) {
        if (mPresenterOnClickAndroidViewViewOnClickListener == null) {
          mPresenterOnClickAndroidViewViewOnClickListener = new com.obrazo.capitalmanagement.databinding.HeaderForward2newConversationBindingImpl.OnClickListenerImpl();
        }
        // setValue returns the listener itself for a non-null presenter, so tvCreate receives the
        // shared instance.
        presenterOnClickAndroidViewViewOnClickListener = mPresenterOnClickAndroidViewViewOnClickListener.setValue(presenter);
      }
    }
    if ((dirtyFlags & 0x3L) != 0) {
      // With a null presenter the local variable stays null, which removes any listener from
      // tvCreate.
      this.tvCreate.setOnClickListener(presenterOnClickAndroidViewViewOnClickListener);
    }
  }
  // Listener Stub Implementations
  public static class OnClickListenerImpl implements android.view.View.OnClickListener{
    /**
     * The presenter that clicks are forwarded to; it is replaced on every bind that has one.
     */
    private ClickPresenter value;
    public OnClickListenerImpl setValue(ClickPresenter value) {
      this.value = value;
      // A null presenter yields null, so the caller clears the listener instead of attaching one
      // that has nothing to call.
      return value == null ? null : this;
    }
    @Override
    public void onClick(android.view.View arg0) {
      // the click is routed through the double-click aspect before reaching the presenter
      try {
        // Builds the join point for this call from the static part ajc$tjp_0. This listener is
        // both "this" and the target, and the view is the argument.
        JoinPoint joinPoint = Factory.makeJP(ajc$tjp_0, this, this, arg0);
        AspectDoubleClick aspect = AspectDoubleClick.aspectOf();
        HeaderForward2newConversationBindingImpl$OnClickListenerImpl$AjcClosure1 input1 = new HeaderForward2newConversationBindingImpl$OnClickListenerImpl$AjcClosure1(new Object[]{this, arg0,  joinPoint});
        // The closure carries the listener, the view and the join point; the aspect's
        // onClickListener decides whether onClickBody runs.
        aspect.onClickListener(input1.linkClosureAndJoinPoint(69648));
      } catch (Throwable e) {
        // Any Throwable from the aspect, checked or not, is rethrown without changing onClick's
        // signature.
        throw rethrow(e);
      }
    }
    // rethrows any throwable without declaring it
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
      // T is inferred as RuntimeException at the call site, so no throws clause is needed. The
      // return type only exists to let callers write throw rethrow(e).
      throw (T) thrown;
    }
    static final void onClickBody(HeaderForward2newConversationBindingImpl.OnClickListenerImpl impl, android.view.View view, org.aspectj.lang.JoinPoint thisJoinPoint) {
      // value is not null-checked here. That holds because a listener is attached only after
      // setValue received a non-null presenter.
      impl.value.onClick(view);
    }

    private static void ajc$preClinit() {
      Factory factory = new Factory("HeaderForward2newConversationBindingImpl.java", HeaderForward2newConversationBindingImpl.OnClickListenerImpl.class);
      // Describes onClick's signature for the static join point: its declaring type, one View
      // parameter named arg0, and a void return.
      ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.obrazo.capitalmanagement.databinding.HeaderForward2newConversationBindingImpl$OnClickListenerImpl", "android.view.View", "arg0", "", "void"), 123);
    }
    static {
        // Runs during class initialization, so ajc$tjp_0 is set before any onClick call.
        ajc$preClinit();
    }
    // join point of onClick, set up in ajc$preClinit
    private static JoinPoint.StaticPart ajc$tjp_0;
  }

  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): presenter
      flag 1 (0x2L): null
  flag mapping end*/
}
