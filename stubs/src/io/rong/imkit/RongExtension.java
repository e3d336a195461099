// Stand-in for RongCloud IMKit (not served by any registry): a conversation's input bar: the
// text box with a send button, a voice toggle that swaps in a hold-to-talk button, and a "+"
// toggle for the panel of plugin buttons (from the registered extension modules). Sending,
// picked media and hold-to-talk touches go to the conversation (IExtensionClickListener).
package io.rong.imkit;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.List;

import io.rong.imkit.mention.RongMentionManager;
import io.rong.imkit.plugin.IPluginModule;
import io.rong.imkit.plugin.IPluginRequestPermissionResultCallback;
import io.rong.imlib.model.Conversation;

/**
 * This bar has no emoticon toggle or emoticon board, and its modules only supply plugins, whereas
 * IMKit's input bar also shows the emoticon tabs that its modules offer.
 */
public class RongExtension extends LinearLayout {

    private final EditText editText;
    private final Button voiceInputButton;
    private final View voiceToggle;
    private final View pluginToggle;
    private final View sendButton;
    private final View pluginContainer;
    private final GridLayout pluginGrid;
    private final FrameLayout pluginPager;
    private final List<IPluginModule> pluginModules = new ArrayList<>();
    private IExtensionClickListener listener;
    private Fragment fragment;
    private Conversation.ConversationType conversationType;
    private String targetId;
    private boolean fireStatus;
    private boolean voiceMode;
    private IPluginModule permissionPlugin;

    public RongExtension(Context context) {
        this(context, null);
    }

    public RongExtension(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.rc_ext_extension_bar, this, true);
        editText = findViewById(R.id.rc_edit_text);
        voiceInputButton = findViewById(R.id.rc_audio_input_toggle);
        voiceToggle = findViewById(R.id.rc_voice_toggle);
        pluginToggle = findViewById(R.id.rc_plugin_toggle);
        sendButton = findViewById(R.id.rc_send_toggle);
        pluginContainer = findViewById(R.id.rc_ext_plugin_container);
        pluginGrid = findViewById(R.id.rc_ext_plugin_grid);
        pluginPager = findViewById(R.id.rc_ext_plugin_pager);

        sendButton.setOnClickListener(v -> {
            String text = editText.getText().toString();
            if (listener != null) listener.onSendToggleClick(v, text);
            editText.setText("");
        });
        voiceToggle.setOnClickListener(v -> setVoiceMode(!voiceMode));
        pluginToggle.setOnClickListener(v -> {
            if (pluginContainer.getVisibility() == VISIBLE) {
                collapseExtension();
            } else {
                hideSoftInput();
                pluginPager.removeAllViews();
                pluginPager.setVisibility(GONE);
                pluginGrid.setVisibility(VISIBLE);
                pluginContainer.setVisibility(VISIBLE);
            }
        });
        voiceInputButton.setOnTouchListener((v, event) -> {
            if (listener != null) listener.onVoiceInputToggleTouch(v, event);
            return true;
        });
        editText.setOnKeyListener((v, keyCode, event) -> listener != null && listener.onKey(v, keyCode, event));
        editText.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) pluginContainer.setVisibility(GONE);
        });
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (count == 1 && s.charAt(start) == '@') {
                    RongMentionManager.getInstance().onMentionTyped(conversationType, targetId);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                boolean empty = s.toString().trim().isEmpty();
                sendButton.setVisibility(empty ? GONE : VISIBLE);
                pluginToggle.setVisibility(empty ? VISIBLE : GONE);
            }
        });
    }

    /** The conversation this bar belongs to; loads the plugins the modules offer for its type. */
    public void setConversation(Conversation.ConversationType conversationType, String targetId) {
        this.conversationType = conversationType;
        this.targetId = targetId;
        RongMentionManager.getInstance().attach(editText);
        pluginModules.clear();
        for (IExtensionModule module : RongExtensionManager.getInstance().getExtensionModules()) {
            List<IPluginModule> plugins = module.getPluginModules(conversationType);
            if (plugins != null) pluginModules.addAll(plugins);
        }
        pluginGrid.removeAllViews();
        for (IPluginModule plugin : pluginModules) {
            TextView button = (TextView) LayoutInflater.from(getContext()).inflate(R.layout.rc_ext_plugin_item, pluginGrid, false);
            button.setText(plugin.obtainTitle(getContext()));
            button.setCompoundDrawablesWithIntrinsicBounds(null, plugin.obtainDrawable(getContext()), null, null);
            button.setOnClickListener(v -> {
                if (fragment != null) plugin.onClick(fragment, this);
            });
            pluginGrid.addView(button);
        }
    }

    public void setFragment(Fragment fragment) {
        this.fragment = fragment;
    }

    public void setExtensionClickListener(IExtensionClickListener listener) {
        this.listener = listener;
    }

    public List<IPluginModule> getPluginModules() {
        return pluginModules;
    }

    public EditText getInputEditText() {
        return editText;
    }

    public Conversation.ConversationType getConversationType() {
        return conversationType;
    }

    public String getTargetId() {
        return targetId;
    }

    /** Whether what is sent now burns after reading. */
    public boolean isFireStatus() {
        return fireStatus;
    }

    public void setFireStatus(boolean fireStatus) {
        this.fireStatus = fireStatus;
    }

    public void showSoftInput() {
        setVoiceMode(false);
        editText.requestFocus();
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) imm.showSoftInput(editText, 0);
    }

    private void hideSoftInput() {
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
    }

    /** Closes the plugin panel and the keyboard; true when the panel was open. */
    public boolean collapseExtension() {
        boolean open = pluginContainer.getVisibility() == VISIBLE;
        pluginContainer.setVisibility(GONE);
        pluginPager.removeAllViews();
        hideSoftInput();
        return open;
    }

    private void setVoiceMode(boolean voice) {
        voiceMode = voice;
        voiceInputButton.setVisibility(voice ? VISIBLE : GONE);
        editText.setVisibility(voice ? GONE : VISIBLE);
        if (voice) collapseExtension();
    }

    /** Shows a plugin's own view (e.g. a recogniser) in place of the plugin buttons. */
    public void addPluginPager(View view) {
        pluginPager.removeAllViews();
        pluginPager.addView(view);
        pluginGrid.setVisibility(GONE);
        pluginPager.setVisibility(VISIBLE);
        pluginContainer.setVisibility(VISIBLE);
    }

    /** Starts an activity whose result goes back to the plugin (its request code must fit in 8 bits). */
    public void startActivityForPluginResult(Intent intent, int requestCode, IPluginModule plugin) {
        int index = pluginModules.indexOf(plugin);
        if (fragment == null || index < 0) return;
        // A requestCode above 255 is cut to its low 8 bits here without notice, whereas IMKit
        // throws IllegalArgumentException for it. This stub also returns silently when there is no
        // fragment or the plugin is unknown.
        fragment.startActivityForResult(intent, ((index + 1) << 8) + (requestCode & 0xff));
    }

    /** Passes an activity result to the plugin that asked for it; false when it was not a plugin's. */
    public boolean onActivityPluginResult(int requestCode, int resultCode, Intent data) {
        int index = (requestCode >> 8) - 1;
        if (index < 0 || index >= pluginModules.size()) return false;
        pluginModules.get(index).onActivityResult(requestCode & 0xff, resultCode, data);
        return true;
    }

    /** Asks for permissions on a plugin's behalf; the answer goes to it (IPluginRequestPermissionResultCallback). */
    public void requestPermissionForPluginResult(String[] permissions, int requestCode, IPluginModule plugin) {
        if (fragment == null) return;
        permissionPlugin = plugin;
        fragment.requestPermissions(permissions, requestCode);
    }

    public boolean onRequestPermissionResult(int requestCode, String[] permissions, int[] grantResults) {
        IPluginModule plugin = permissionPlugin;
        permissionPlugin = null;
        return plugin instanceof IPluginRequestPermissionResultCallback
                && ((IPluginRequestPermissionResultCallback) plugin).onRequestPermissionResult(fragment, this, requestCode, permissions, grantResults);
    }

    /** Tells that a permission was refused, with a way to the app's settings. */
    public void showRequestPermissionFailedAlter(String content) {
        Context context = getContext();
        new AlertDialog.Builder(context)
                .setMessage(content)
                .setPositiveButton("去设置", (d, w) -> {
                    Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", context.getPackageName(), null));
                    context.startActivity(intent);
                })
                .setNegativeButton("取消", null)
                .show();
    }
}
