// Stand-in for RongCloud IMKit (not served by any registry): a plugin that asked for permissions
// through the input bar (RongExtension.requestPermissionForPluginResult) gets the answer here;
// true when it handled it.
package io.rong.imkit.plugin;

import androidx.fragment.app.Fragment;

import io.rong.imkit.RongExtension;

public interface IPluginRequestPermissionResultCallback {
    boolean onRequestPermissionResult(Fragment fragment, RongExtension extension, int requestCode,
                                      String[] permissions, int[] grantResults);
}
