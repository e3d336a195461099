/*
 * Click listener shared by every row, whose onClick passes through AspectJ around advice from the
 * double-click library. onClick packs itself, the view and a join point into an AjcClosure1 and
 * hands it to AspectDoubleClick. The real handler, onClick_aroundBody0, runs only when that
 * closure's run is called.
 */
package com.obrazo.capitalmanagement.common.adapter.binding_adapter;

import android.view.View;

import com.obrazo.capitalmanagement.R;
import com.liys.doubleclicklibrary.aspect.AspectDoubleClick;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class BindingMultiItemTypeAdapter$1 implements View.OnClickListener {
    private static /* synthetic */ JoinPoint.StaticPart ajc$tjp_0 = null;
    final BindingMultiItemTypeAdapter adapter;

    static {
        ajc$preClinit();
    }

    /**
     * Builds the static join-point description once, when the class loads, so each click only has
     * to call makeJP.
     */
    private static /* synthetic */ void ajc$preClinit() {
        Factory factory = new Factory("BindingMultiItemTypeAdapter.java", 
                BindingMultiItemTypeAdapter$1.class);
        ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.obrazo.capitalmanagement.common.adapter.binding_adapter.BindingMultiItemTypeAdapter$1", "android.view.View", "v", "", "void"), 41);
    }

    BindingMultiItemTypeAdapter$1(BindingMultiItemTypeAdapter bindingMultiItemTypeAdapter) {
        this.adapter = bindingMultiItemTypeAdapter;
    }

    static final /* synthetic */ void onClick_aroundBody0(BindingMultiItemTypeAdapter$1 ajc$this, View view, JoinPoint joinPoint) {
        BindingViewHolder bindingViewHolder = (BindingViewHolder) view.getTag(R.id.viewHolder);
        // The adapter's onClickListener writes this tag just before delegating here, so it holds
        // the holder's current adapter position.
        int position = ((Integer) view.getTag(R.id.position)).intValue();
        // The listener field is read at click time, so setOnItemClickListener called after binding
        // still takes effect.
        if (ajc$this.adapter.mOnItemClickListener != null && view.isPressed() && position >= 0) {
            ajc$this.adapter.mOnItemClickListener.onItemClick(view, bindingViewHolder, position);
        }
    }

    @Override 
    public void onClick(View v) {
        try {
            JoinPoint joinPoint = Factory.makeJP(ajc$tjp_0, this, this, v);
            AspectDoubleClick aspectDoubleClick = AspectDoubleClick.aspectOf();
            Object[] state = {this, v, joinPoint};
            aspectDoubleClick.onClickListener(new BindingMultiItemTypeAdapter$1$AjcClosure1(state).linkClosureAndJoinPoint(69648));
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    // rethrows any throwable without declaring it
    private static <E extends Throwable> RuntimeException rethrow(Throwable thrown) throws E {
        // E is inferred as RuntimeException at the call site and the cast is erased, so the
        // original throwable is thrown as is, even a checked one; the caller's throw is never
        // reached.
        throw (E) thrown;
    }
}
