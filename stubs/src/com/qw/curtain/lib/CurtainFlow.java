// Stand-in for Curtain (com.qw.curtain, a guide-overlay library not served by any registry):
// a sequence of guides shown one after another in the order of their ids.
package com.qw.curtain.lib;

import android.view.View;

import com.qw.curtain.lib.flow.CurtainFlowInterface;

import java.util.Map;
import java.util.TreeMap;

public class CurtainFlow implements CurtainFlowInterface {

    private final TreeMap<Integer, Curtain> curtains = new TreeMap<>();
    private CallBack callBack;
    private int currentId;
    private GuideDialog current;
    private boolean finished;

    private CurtainFlow() {
    }

    public interface CallBack {
        /** A guide of the flow is on show. */
        void onProcess(int currentId, CurtainFlowInterface curtainFlow);

        void onFinish();
    }

    public static class Builder {
        public CurtainFlow create() {
            return new CurtainFlow();
        }
    }

    /** Adds (or replaces) the guide with this id; a null curtain is ignored. */
    public void addCurtain(int id, Curtain curtain) {
        if (curtain != null) {
            curtains.put(id, curtain);
        }
    }

    /** Shows the guide with the lowest id; with none the flow finishes at once. */
    public void start(CallBack callBack) {
        this.callBack = callBack;
        finished = false;
        Map.Entry<Integer, Curtain> first = curtains.firstEntry();
        if (first == null) {
            finish();
        } else {
            show(first.getKey(), first.getValue());
        }
    }

    /** The guide on show, or null. */
    public IGuide getGuider() {
        return current;
    }

    @Override
    public void push() {
        dismissCurrent();
        Map.Entry<Integer, Curtain> next = curtains.higherEntry(currentId);
        if (next == null) {
            finish();
        } else {
            show(next.getKey(), next.getValue());
        }
    }

    @Override
    public void finish() {
        dismissCurrent();
        if (!finished) {
            finished = true;
            if (callBack != null) {
                callBack.onFinish();
            }
        }
    }

    @Override
    public <T extends View> T findViewInCurrentCurtain(int id) {
        return current == null ? null : current.<T>findViewInTopView(id);
    }

    private void show(int id, Curtain curtain) {
        currentId = id;
        curtain.cancelBackPressed = false;
        current = new GuideDialog(curtain);
        current.show();
        if (callBack != null) {
            callBack.onProcess(id, this);
        }
    }

    private void dismissCurrent() {
        if (current != null) {
            current.dismiss();
            current = null;
        }
    }
}
