// Stand-in for RongCloud IMKit (not served by any registry): checks runtime permissions and
// words the ones refused.
package io.rong.imkit.utilities;

import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

public class PermissionCheckUtil {

    public static boolean checkPermissions(Context context, String[] permissions) {
        if (context == null || permissions == null) return false;
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) return false;
        }
        return true;
    }

    /** "需要以下权限：录音、存储" for the permissions whose result is not granted. */
    public static String getNotGrantedPermissionMsg(Context context, String[] permissions, int[] grantResults) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < permissions.length; i++) {
            boolean granted = grantResults != null && i < grantResults.length && grantResults[i] == PackageManager.PERMISSION_GRANTED;
            if (granted) continue;
            String name = name(permissions[i]);
            if (!names.contains(name)) names.add(name);
        }
        return "需要以下权限：" + android.text.TextUtils.join("、", names);
    }

    private static String name(String permission) {
        if (permission.contains("RECORD_AUDIO")) return "录音";
        if (permission.contains("CAMERA")) return "相机";
        if (permission.contains("STORAGE")) return "存储";
        if (permission.contains("LOCATION")) return "位置";
        return permission.substring(permission.lastIndexOf('.') + 1);
    }
}
