/*
 * Checks that ItemAdapter.getView reuses a passed-in convertView. A row inflated for the first
 * item and passed back for the second must come back as the same View, with its image and both
 * texts replaced by the second item's values.
 */
package com.skydoves.apkmanager.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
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
        ItemAdapter adapter = new ItemAdapter(RuntimeEnvironment.getApplication(), R.layout.item);
        ColorDrawable icon = new ColorDrawable(Color.BLUE);
        adapter.add(new ColorDrawable(Color.RED), "First", "com.example.first");
        // The second icon is kept in a local so assertSame can check that the row holds that exact
        // Drawable, not merely an equal one.
        adapter.add(icon, "Second", "com.example.second");

        View row = adapter.getView(0, null, null);
        assertSame(row, adapter.getView(1, row, null));
        assertSame(icon, ((ImageView) row.findViewById(R.id.item_imv_main)).getDrawable());
        assertEquals("Second", ((TextView) row.findViewById(R.id.item_tv_title)).getText().toString());
        assertEquals("com.example.second", ((TextView) row.findViewById(R.id.item_tv_content)).getText().toString());
    }
}
