// Stand-in for the liys doubleclick library (not served by any registry): the aspect the woven
// click code calls around every onClick(View). A click that comes within
// DoubleClickHelper.getInstance().getDelayTime() milliseconds of the last click let through on the
// same view is dropped; any other click runs.
package com.liys.doubleclicklibrary.aspect;

import android.os.SystemClock;
import android.view.View;

import com.liys.doubleclicklibrary.DoubleClickHelper;

import org.aspectj.lang.ProceedingJoinPoint;

import java.util.Map;
import java.util.WeakHashMap;

public class AspectDoubleClick {

    private static final AspectDoubleClick INSTANCE = new AspectDoubleClick();

    /** When each view's last click was let through (uptime ms); views are held weakly. */
    private final Map<View, Long> lastClickTimes = new WeakHashMap<>();

    public static AspectDoubleClick aspectOf() {
        return INSTANCE;
    }

    public void onClickListener(ProceedingJoinPoint joinPoint) throws Throwable {
        View view = null;
        for (Object arg : joinPoint.getArgs()) {
            if (arg instanceof View) {
                view = (View) arg;
                break;
            }
        }
        if (view == null) {
            joinPoint.proceed();
            return;
        }
        long now = SystemClock.uptimeMillis();
        synchronized (lastClickTimes) {
            Long last = lastClickTimes.get(view);
            if (last != null && now - last < DoubleClickHelper.getInstance().getDelayTime()) {
                return;
            }
            lastClickTimes.put(view, now);
        }
        joinPoint.proceed();
    }
}
