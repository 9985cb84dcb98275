package com.skydoves.apkmanager.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.qwegbwe.sdfbhwes.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ItemAdapterTest {

    /**
     * a recycled row passed back as convertView shows the new item's icon, title and content
     */
    @Test
    public void recycledRowShowsNewItem() {
        Context context = RuntimeEnvironment.getApplication();
        ItemAdapter adapter = new ItemAdapter(context, R.layout.item);
        Drawable icon = new ColorDrawable(Color.BLUE);
        adapter.add(new ColorDrawable(Color.RED), "First", "com.example.first");
        adapter.add(icon, "Second", "com.example.second");
        FrameLayout parent = new FrameLayout(context);

        View row = adapter.getView(0, null, parent);
        assertSame(row, adapter.getView(1, row, parent));
        assertSame(icon, ((ImageView) row.findViewById(R.id.item_imv_main)).getDrawable());
        assertEquals("Second", ((TextView) row.findViewById(R.id.item_tv_title)).getText().toString());
        assertEquals("com.example.second", ((TextView) row.findViewById(R.id.item_tv_content)).getText().toString());
    }
}
