// Stand-in for RongCloud's speech recognizer module (not served by any registry): its helper for
// the iFlytek dictation engine, which starts the engine with the app id and turns a dictation
// result (iFlytek's JSON: {"ws": [{"cw": [{"w": "..."}]}]}) into its text.
package io.rong.recognizer;

import android.content.Context;

import com.iflytek.cloud.RecognizerResult;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class IflytekSpeech {

    private IflytekSpeech() {
    }

    /** Starts the engine for this app; the speech cloud is not reachable here, so there is nothing to start. */
    public static void initSDK(Context context, String appId) {
    }

    /** The words of a dictation result, in order; "" when it holds none. */
    public static String parseRecognizeResult(RecognizerResult result) {
        StringBuilder text = new StringBuilder();
        if (result == null || result.getResultString() == null) {
            return "";
        }
        try {
            JSONArray words = new JSONObject(result.getResultString()).optJSONArray("ws");
            for (int i = 0; words != null && i < words.length(); i++) {
                JSONArray candidates = words.getJSONObject(i).optJSONArray("cw");
                if (candidates != null && candidates.length() > 0) {
                    text.append(candidates.getJSONObject(0).optString("w"));
                }
            }
        } catch (JSONException e) {
            return "";
        }
        return text.toString();
    }
}
