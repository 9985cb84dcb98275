/*
 * Robolectric tests that drive MainActivity through the shadow package manager and external
 * storage, checking the listed rows and what a tap on the first row leaves on disk and in the
 * latest toast. install registers a package whose APK is the build's resource file and whose
 * native library directory holds two one-byte files. start creates the activity, and tapFirstRow
 * does both for a package labelled One and then clicks row zero. Whether storage is mounted
 * decides how far a tap gets, so each test sets that state first.
 */
package com.skydoves.apkmanager;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Environment;
import android.widget.ListView;

import com.qwegbwe.sdfbhwes.R;
import com.skydoves.apkmanager.adapter.ItemAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.Collections;
import java.util.zip.ZipFile;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * Output directory the activity writes into; the tests read the zip and the copied libraries
     * back from here.
     */
    private File root = new File(Environment.getExternalStorageDirectory(), "ApkManager");

    /**
     * an app whose apk is the build's resource apk, with two native libraries
     */
    private static void install(String packageName, String label) throws IOException {
        File libs = new File(Environment.getExternalStorageDirectory(), "lib/" + packageName);
        libs.mkdirs();
        Files.write(new File(libs, "liba.so").toPath(), "a".getBytes());
        Files.write(new File(libs, "libb.so").toPath(), "b".getBytes());
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        info.applicationInfo.nonLocalizedLabel = label;
        // The APK is the resource file at target/resources.ap_, so the read-back toast names the
        // package inside that file (com.qwegbwe.sdfbhwes) rather than com.example.one.
        info.applicationInfo.sourceDir = new File("target/resources.ap_").getAbsolutePath();
        info.applicationInfo.nativeLibraryDir = libs.getPath();
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
    }

    private static ListView start() {
        return Robolectric.setupActivity(MainActivity.class).findViewById(R.id.main_list);
    }

    private static String tapFirstRow() throws IOException {
        install("com.example.one", "One");
        ListView list = start();
        // Returns null when no toast was shown at all.
        list.performItemClick(list.getChildAt(0), 0, 0);
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void listsInstalledAppsButItsOwn() throws IOException {
        install("com.example.one", "One");
        install("com.example.two", "Two");
        ItemAdapter adapter = (ItemAdapter) start().getAdapter();
        String rows = "";
        for (int pos = 0; pos < adapter.getCount(); pos++) {
            rows += adapter.getEntry(pos).getTitle() + " " + adapter.getEntry(pos).getContent() + ";";
        }
        // Only the two installed packages appear, in install order.
        assertEquals("One com.example.one;Two com.example.two;", rows);
    }

    @Test
    public void tapExtractsZipsAndReadsBack() throws IOException {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        assertTrue(tapFirstRow().startsWith("com.qwegbwe.sdfbhwes : "));
        try (ZipFile zip = new ZipFile(new File(this.root, "One.zip"))) {
            assertEquals("[One.apk]", Collections.list(zip.entries()).toString());
        }
        assertArrayEquals("a".getBytes(), Files.readAllBytes(new File(this.root, "com.example.one/liba.so").toPath()));
        assertArrayEquals("b".getBytes(), Files.readAllBytes(new File(this.root, "com.example.one/libb.so").toPath()));
    }

    @Test
    public void tapStopsWhenNativeExtractionFails() throws IOException {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        this.root.mkdirs();
        // A plain file sits where the package's library directory would go, so liba.so and libb.so
        // cannot be copied into it.
        new File(this.root, "com.example.one").createNewFile();
        assertTrue(tapFirstRow().startsWith("Failed extracting application! : "));
        assertFalse(new File(this.root, "One.zip").exists());
    }

    @Test
    public void tapWithoutStorageStopsBeforeZip() throws IOException {
        // Storage is left unmounted, no toast is shown, and the tap ends before the zip step.
        assertNull(tapFirstRow());
    }
}
