// Stand-in for MobSDK (ShareSDK's base, not served by any registry; an outside sharing service
// that is not rebuilt): keeps the privacy-policy grant the app submits.
package com.mob;

public class MobSDK {

    private static boolean policyGranted;

    public static void submitPolicyGrantResult(boolean granted, Object callback) {
        policyGranted = granted;
    }

    public static boolean isPolicyGranted() {
        return policyGranted;
    }
}
