// Stand-in for RongCloud IMKit (not served by any registry): what the input bar (RongExtension)
// hands to its conversation (ConversationFragment implements it): the text to send, picked
// pictures and videos, the hold-to-talk button's touches and the input's keys.
package io.rong.imkit;

import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import java.util.List;

import io.rong.imkit.picture.entity.LocalMedia;

public interface IExtensionClickListener {
    void onSendToggleClick(View v, String text);

    void onImageResult(List<LocalMedia> selectedMedias);

    void onVoiceInputToggleTouch(View v, MotionEvent event);

    boolean onKey(View v, int keyCode, KeyEvent event);
}
