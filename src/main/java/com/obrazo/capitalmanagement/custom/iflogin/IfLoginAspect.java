package com.obrazo.capitalmanagement.custom.iflogin;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.obrazo.capitalmanagement.App;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.annotation.Around;
import org.aspectj.lang.annotation.Aspect;

/**
 * Runs a method marked {@link IfLogin} only when the user is logged in; otherwise the sign-in
 * screen opens instead, as ifLogin {} in common/ext/ExpandKt does. Written in annotation style, so
 * javac compiles it and the build weaves it into the compiled classes.
 */
@Aspect
public class IfLoginAspect {

    /** The sign-in screen, started by name so this does not depend on its class. */
    static final String SIGN_IN_ACTIVITY = "com.obrazo.capitalmanagement.ui.login.SignInActivity";

    @Around("execution(@com.obrazo.capitalmanagement.custom.iflogin.IfLogin * *(..))")
    public Object ifLogin(ProceedingJoinPoint joinPoint) throws Throwable {
        if (App.isLogin()) {
            return joinPoint.proceed();
        }
        Context context = findContext(joinPoint);
        Intent intent = new Intent().setClassName(context, SIGN_IN_ACTIVITY);
        // Outside an activity (a view model, the application) the screen needs a task of its own.
        if (App.Companion.findActivity(context) == null) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
        // Every marked method returns nothing, so there is no value to make up.
        return null;
    }

    /**
     * The screen the call came from: the object the method runs on, else the first argument that
     * leads to one, else the application.
     */
    private static Context findContext(JoinPoint joinPoint) {
        Context context = contextOf(joinPoint.getThis());
        Object[] args = joinPoint.getArgs();
        for (int i = 0; context == null && i < args.length; i++) {
            context = contextOf(args[i]);
        }
        return context != null ? context : App.getAppContext();
    }

    private static Context contextOf(Object o) {
        if (o instanceof Context) return (Context) o;
        if (o instanceof Fragment) return ((Fragment) o).getActivity();
        if (o instanceof Dialog) return ((Dialog) o).getContext();
        if (o instanceof View) return ((View) o).getContext();
        return null;
    }
}
