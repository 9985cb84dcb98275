/*
 * Shows every installed application except the package NdkInterface.getJumpPackage() names, and on
 * a tap extracts the chosen app, zips it and reads its ApplicationInfo back from the written file.
 * onCreate fills two collections in the same order: apps and the adapter's rows. onItemClick
 * relies on that order to map a row position to its ApplicationInfo. The zip and read-back steps
 * run only when ApkExtractor reports success, and an IOException from them is shown as a toast.
 */
package com.skydoves.apkmanager;

import android.app.Activity;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.qwegbwe.sdfbhwes.R;
import com.skydoves.apkmanager.Systems.ApkArchiver;
import com.skydoves.apkmanager.Systems.ApkExtractor;
import com.skydoves.apkmanager.Systems.NdkInterface;
import com.skydoves.apkmanager.adapter.ItemAdapter;

import java.io.IOException;
import java.util.ArrayList;

/**
 * Lists the installed apps, and extracts, zips and reads back the one tapped
 */
public class MainActivity extends Activity implements AdapterView.OnItemClickListener {
    private ItemAdapter adapter;
    /**
     * Kept index-aligned with the adapter rows: an app is added here exactly when its row is
     * added, so one list position picks the same app in both.
     */
    private ArrayList<ApplicationInfo> apps = new ArrayList<ApplicationInfo>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        PackageManager manager = getPackageManager();
        this.adapter = new ItemAdapter(this, R.layout.item);
        for (ApplicationInfo app : manager.getInstalledApplications(0)) {
            if (!app.packageName.equals(NdkInterface.getJumpPackage())) {
                this.apps.add(app);
                this.adapter.add(manager.getApplicationIcon(app), manager.getApplicationLabel(app).toString(), app.packageName);
            }
        }

        ListView list = findViewById(R.id.main_list);
        list.setAdapter(this.adapter);
        list.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
        if (new ApkExtractor(this).extractApk(this.apps.get(pos))) {
            String title = this.adapter.getEntry(pos).getTitle();
            // Directory under external storage named by the row title, so title One gives
            // ApkManager/One there; the toast reports this path plus .zip.
            String path = Environment.getExternalStorageDirectory().toString() + "/ApkManager/" + title;
            try {
                ApkArchiver.zipApk(title);
                ApplicationInfo info = ApkArchiver.readApplicationInfo(this, path + NdkInterface.getExtension());
                Toast.makeText(this, info.packageName + " : " + path + ".zip", Toast.LENGTH_SHORT).show();
            } catch (IOException exception) {
                Toast.makeText(this, exception.getMessage(), Toast.LENGTH_SHORT).show();
            }
        }
    }
}
