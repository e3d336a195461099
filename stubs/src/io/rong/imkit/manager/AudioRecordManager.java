// Stand-in for RongCloud IMKit (not served by any registry): hold-to-talk. startRecord records
// from the microphone; moving away marks the clip to be dropped (willCancelRecord) or kept
// (continueRecord); stopRecord sends it as a voice message (burning after reading when asked),
// unless dropped or shorter than a second.
package io.rong.imkit.manager;

import android.content.Context;
import android.media.MediaRecorder;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import java.io.File;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.message.VoiceMessage;

public class AudioRecordManager {

    private static final AudioRecordManager INSTANCE = new AudioRecordManager();
    private static final int MAX_SECONDS = 60;
    private MediaRecorder recorder;
    private File file;
    private long startTime;
    private boolean cancel;
    private Context context;
    private Conversation.ConversationType conversationType;
    private String targetId;
    private boolean fire;
    private int destructSeconds;

    public static AudioRecordManager getInstance() {
        return INSTANCE;
    }

    /**
     * This stub uses rootView only to get the application context. IMKit anchors its recording
     * popup to rootView, showing the volume and the hint to slide up to cancel.
     */
    public void startRecord(View rootView, Conversation.ConversationType conversationType, String targetId, boolean fire, int destructSeconds) {
        stop();
        this.context = rootView.getContext().getApplicationContext();
        this.conversationType = conversationType;
        this.targetId = targetId;
        this.fire = fire;
        this.destructSeconds = destructSeconds;
        this.cancel = false;
        file = new File(context.getCacheDir(), "voice_" + System.currentTimeMillis() + ".m4a");
        try {
            recorder = new MediaRecorder();
            recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            recorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            recorder.setMaxDuration(MAX_SECONDS * 1000);
            recorder.setOutputFile(file.getAbsolutePath());
            recorder.prepare();
            recorder.start();
            startTime = System.currentTimeMillis();
        } catch (Exception e) {
            recorder = null;
            Toast.makeText(context, "无法录音", Toast.LENGTH_SHORT).show();
        }
    }

    public void willCancelRecord() {
        cancel = true;
    }

    public void continueRecord() {
        cancel = false;
    }

    public void stopRecord() {
        boolean recorded = stop();
        int seconds = (int) Math.min(MAX_SECONDS, (System.currentTimeMillis() - startTime) / 1000);
        if (!recorded || cancel || seconds < 1) {
            if (recorded && !cancel) Toast.makeText(context, "说话时间太短", Toast.LENGTH_SHORT).show();
            if (file != null) file.delete();
            return;
        }
        VoiceMessage voice = VoiceMessage.obtain(Uri.fromFile(file), seconds);
        if (fire) voice.setDestructTime(destructSeconds > 0 ? destructSeconds : seconds);
        RongIM.getInstance().sendMediaMessage(Message.obtain(targetId, conversationType, voice), null, null, null);
    }

    private boolean stop() {
        if (recorder == null) return false;
        boolean ok = true;
        try {
            recorder.stop();
        } catch (RuntimeException e) {
            ok = false;
        }
        recorder.release();
        recorder = null;
        return ok;
    }
}
