/*
 * Adds speech-to-text input to the chat extension panel. A click asks for audio recording and
 * storage permissions. Once they are granted, a Recognizer is added as a plugin pager and started,
 * and each recognized string is appended to the extension's input box. If the permission result
 * arrives through onRequestPermissionResult instead, recognition starts there, or an alert lists
 * the permissions not granted.
 */
package com.obrazo.capitalmanagement.ui.message.plugin;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.obrazo.capitalmanagement.R;
import com.brivilin.ultra.utils.PermissionsUtilsKt;
import com.brivilin.ultra.utils.logger.Logger;

import io.rong.imkit.RongExtension;
import io.rong.imkit.plugin.IPluginModule;
import io.rong.imkit.plugin.IPluginRequestPermissionResultCallback;
import io.rong.imkit.utilities.PermissionCheckUtil;
import io.rong.recognizer.IRecognizedResult;
import io.rong.recognizer.Recognizer;

public class VoiceInputPlugin implements IPluginModule, IPluginRequestPermissionResultCallback {
    @Override
    public Drawable obtainDrawable(Context context) {
        return ContextCompat.getDrawable(context, R.mipmap.ic_voice_input_plugin);
    }

    @Override
    public String obtainTitle(Context context) {
        return "语音输入";
    }

    @Override
    public void onClick(Fragment fragment, final RongExtension extension) {
        String[] permissions = new String[]{Manifest.permission.RECORD_AUDIO
                , Manifest.permission.WRITE_EXTERNAL_STORAGE};
        // Only the first element is used, as the explanation shown while asking for the
        // permissions.
        String[] dialogContent = new String[]{fragment.getString(R.string.voice_input_permission_message)};
        PermissionsUtilsKt.apply4Permissions(fragment, dialogContent[0], permissions, () -> {
            startRecognize(fragment, extension);
            // The Java lambda passed to the Kotlin helper must return a value, so null follows the
            // start of recognition.
            return null;
        });
    }

    private void startRecognize(Fragment fragment, RongExtension extension) {
        // A new Recognizer, bound to the extension's context, is created for each start.
        Recognizer recognizer = new Recognizer(extension.getContext());
        recognizer.setResultCallBack(new IRecognizedResult() {
            @Override
            public void onResult(String s) {
                // Recognized text is appended to what is already typed: "hello" plus " world"
                // becomes "hello world", and the cursor moves to index 11, the end.
                String input = extension.getInputEditText().getText().toString() + s;
                Logger.INSTANCE.d(input);
                extension.getInputEditText().setText(input);
                extension.getInputEditText().setSelection(input.length());
            }

            @Override
            public void onClearClick() {
                // The recognizer's clear action empties the whole input box, including text typed
                // before recognition began.
                extension.getInputEditText().setText("");
            }
        });
        extension.addPluginPager(recognizer);
        recognizer.startRecognize();
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }


    @Override
    public boolean onRequestPermissionResult(Fragment fragment, RongExtension extension, int i, String[] strings, int[] ints) {
        if (PermissionCheckUtil.checkPermissions(fragment.getActivity(), strings)) {
            startRecognize(fragment, extension);
        } else {
            extension.showRequestPermissionFailedAlter(PermissionCheckUtil.getNotGrantedPermissionMsg(fragment.getActivity(), strings, ints));
        }
        // Returns true in both branches, so the permission result is always reported as handled.
        return true;
    }
}
