/*
 * Closure given to the double-click aspect, which runs it only for clicks it lets through.
 */
package com.obrazo.capitalmanagement.databinding;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * @Desc 切面的具体方法内容，由AspectJ自动生成，无需理解
 */
public class OnClickClosure extends AroundClosure {
    public OnClickClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        // Reads state in the order OnClickListenerImpl.onClick packs it; the args passed to run
        // are unused.
        DialogDataPickerBindingImpl.OnClickListenerImpl.onClickAroundBody((DialogDataPickerBindingImpl.OnClickListenerImpl)state[0], (View)state[1], (JoinPoint)state[2]);
        return null;
    }
}
