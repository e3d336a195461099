// Stand-in for the Alipay SDK's EnvUtils (com.alipay.sdk:alipaysdk-android; Alipay is an outside
// payment and sign-in service that can't be reached here): keeps which Alipay environment the app
// chose, the sandbox or the live one.
package com.alipay.sdk.app;

public class EnvUtils {

    public enum EnvEnum {
        ONLINE, SANDBOX
    }

    private static EnvEnum env = EnvEnum.ONLINE;

    public static void setEnv(EnvEnum value) {
        env = value;
    }

    public static boolean isSandBox() {
        return env == EnvEnum.SANDBOX;
    }
}
