/*
 * Copies an installed app's APK into the ApkManager folder on external storage, then passes its
 * native library directory and package name to native code. extractApk ensures the folder exists
 * and copies the file, and it calls the native step only when both succeed. It returns false on
 * any failure and shows a toast if the native call throws.
 */
package com.skydoves.apkmanager.Systems;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Environment;
import android.widget.Toast;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.nio.channels.FileChannel;

/**
 * A extract class for package apk
 */
public class ApkExtractor {
    /**
     * Supplies the package manager for the app label and the context for toasts.
     */
    private Context context;

    public ApkExtractor(Context context) {
        this.context = context;
    }

    /**
     * copy apk to external local directory
     */
    private boolean copyApk(ApplicationInfo app, File dest) {
        try (FileInputStream in = new FileInputStream(app.sourceDir);
             FileOutputStream out = new FileOutputStream(dest)) {
            // Transfer bytes from in to out
            FileChannel inChannel = in.getChannel();
            FileChannel outChannel = out.getChannel();
            // One transferTo copies from offset 0 through the full input size; try-with-resources
            // closes both streams on success or error.
            inChannel.transferTo(0, inChannel.size(), outChannel);
        } catch (Exception exception) {
            exception.printStackTrace();
            return false;
        }

        return true;
    }

    /**
     * create directory
     */
    private boolean createDirectory(String dir) {
        // Returns true whenever storage is mounted, whether or not mkdirs actually succeeds.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            File folder = new File(dir);
            if (!folder.exists()) {
                folder.mkdirs();
            }
        } else {
            return false;
        }

        return true;
    }

    /**
     * extract apk to external local directory
     */
    public boolean extractApk(ApplicationInfo app) {
        String dstpath = Environment.getExternalStorageDirectory().toString() + "/ApkManager/";
        // The file name is the app's visible label followed by the suffix returned from native
        // code.
        String dstname = context.getPackageManager().getApplicationLabel(app) + NdkInterface.getExtension();

        // file to extract apk
        File dest = new File(Environment.getExternalStorageDirectory(), "ApkManager/" + dstname);

        // Short-circuit: copyApk runs only after the directory step reports true.
        if (createDirectory(dstpath) && copyApk(app, dest)) {
            try {
                NdkInterface.extractAPK(app.nativeLibraryDir + "/", app.packageName);
            } catch (Exception exception) {
                Toast.makeText(context, "Failed extracting application! : " + exception.getMessage(), Toast.LENGTH_SHORT).show();
                return false;
            }
            return true;
        }

        return false;
    }
}
