/*
 * Exposes three fixed strings naming the SDK type, its platform type and its version through
 * static getters. Nothing is computed, and the values cannot change at run time.
 */
package com.wellato.cms.client;

public class KonyCMSVersion {

    private static final String KONY_SDK_TYPE = "android-native";

    private static final String KONY_PLATFORM_TYPE = "android";

    private static final String KONY_SDK_VERSION = "8.4.85";

    /**
     * Returns sdk type
     */
    public static String getSdkType() {
        return KONY_SDK_TYPE;
    }

    /**
     * Returns sdk version
     */
    public static String getSdkVersion() {
        return KONY_SDK_VERSION;
    }

    /**
     * Returns platform type
     */
    public static String getPlatformType() {
        return KONY_PLATFORM_TYPE;
    }
}
