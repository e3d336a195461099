// Stand-in for RongCloud's speech recognizer module (not served by any registry): the recogniser
// panel a plugin puts in the input bar (RongExtension.addPluginPager); see RecognizerView.
package io.rong.recognizer;

import android.content.Context;

public class Recognizer extends RecognizerView {

    public Recognizer(Context context) {
        super(context);
    }
}
