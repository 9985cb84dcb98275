/*
 * Packs an APK kept in the ApkManager folder on external storage into a zip beside it, and reads
 * package metadata from an archive file. zipApk builds both paths from one base name and streams
 * the APK in 2048-byte chunks into a single zip entry.
 */
package com.skydoves.apkmanager.Systems;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Environment;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * A zip archiver class for package apk
 */
public class ApkArchiver {

    /**
     * return application info of an apk archive
     */
    public static ApplicationInfo readApplicationInfo(Context context, String canonicalPath) {
        return context.getPackageManager().getPackageArchiveInfo(canonicalPath, 0).applicationInfo;
    }

    /**
     * zip specific apk
     */
    public static void zipApk(String filename) throws IOException {
        String root = Environment.getExternalStorageDirectory().toString() + "/ApkManager/";
        // For filename "demo" the input is root plus "demo.apk" and the output is root plus
        // "demo.zip"; root already ends with a slash.
        String infile = root + filename + ".apk";
        String outfile = root + filename + ".zip";

        ZipOutputStream out = new ZipOutputStream(new BufferedOutputStream(new FileOutputStream(outfile)));
        try {
            byte[] data = new byte[2048];

            BufferedInputStream origin = new BufferedInputStream(new FileInputStream(infile), 2048);
            try {
                // The entry is named after the text following the last slash, so the zip holds
                // "demo.apk" without folder parts.
                ZipEntry entry = new ZipEntry(infile.substring(infile.lastIndexOf("/") + 1));
                out.putNextEntry(entry);
                int count;
                // read returns -1 at end of stream, and only count bytes are written because the
                // last chunk may be shorter than the buffer.
                while ((count = origin.read(data, 0, 2048)) != -1) {
                    out.write(data, 0, count);
                }
            } finally {
                // The input is closed before the outer finally closes the zip, so both streams are
                // released even when a read or write throws.
                origin.close();
            }
        } finally {
            out.close();
        }
    }
}
