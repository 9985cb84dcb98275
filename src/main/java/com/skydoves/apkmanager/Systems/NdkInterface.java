/*
 * Declares native entry points backed by skydovesUtilLibs, which the static block loads when the
 * class is initialized.
 */
package com.skydoves.apkmanager.Systems;

/**
 * Java to NDK interface class
 */
public class NdkInterface {
    public static native String getJumpPackage();

    public static native String getExtension();

    public static native void extractAPK(String canonicalPath, String packageName);

    static {
        System.loadLibrary("skydovesUtilLibs");
    }
}
