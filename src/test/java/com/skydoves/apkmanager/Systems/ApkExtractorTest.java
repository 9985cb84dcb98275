package com.skydoves.apkmanager.Systems;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.pm.ApplicationInfo;
import android.os.Environment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class ApkExtractorTest {
    private ApplicationInfo app = new ApplicationInfo();
    private File root;

    @Before
    public void setUp() throws IOException {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        this.root = new File(Environment.getExternalStorageDirectory(), "ApkManager");
        File libs = new File(Environment.getExternalStorageDirectory(), "input/lib");
        libs.mkdirs();
        Files.write(new File(libs, "liba.so").toPath(), "a".getBytes());
        Files.write(new File(libs, "libb.so").toPath(), "b".getBytes());
        this.app.sourceDir = Files.write(new File(libs.getParent(), "base.apk").toPath(), "apk".getBytes()).toString();
        this.app.nativeLibraryDir = libs.getPath();
        this.app.packageName = "com.example.native";
        this.app.nonLocalizedLabel = "Native";
    }

    private byte[] read(String name) throws IOException {
        return Files.readAllBytes(new File(this.root, name).toPath());
    }

    @Test
    public void extractApkCopiesApkAndNativeLibraries() throws IOException {
        assertTrue(new ApkExtractor(RuntimeEnvironment.getApplication()).extractApk(this.app));
        assertArrayEquals("apk".getBytes(), read("Native.apk"));
        assertArrayEquals("a".getBytes(), read("com.example.native/liba.so"));
        assertArrayEquals("b".getBytes(), read("com.example.native/libb.so"));
    }

    @Test
    public void extractApkFailsWhenLibraryFolderIsAFile() throws IOException {
        this.root.mkdirs();
        new File(this.root, "com.example.native").createNewFile();
        assertFalse(new ApkExtractor(RuntimeEnvironment.getApplication()).extractApk(this.app));
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Failed extracting application!"));
    }
}
