/*
 * Backs a ListView whose rows each show an icon, a title and a content text. Rows are held in an
 * in-memory list. add and clear change it and call notifyDataSetChanged so the list redraws.
 * getView fills a recycled or newly inflated row from the item at that position.
 */
package com.skydoves.apkmanager.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.qwegbwe.sdfbhwes.R;

import java.util.ArrayList;

/**
 * A ItemAdapter for a ListView of icon, title and content items
 */
public class ItemAdapter extends BaseAdapter {
    /**
     * Layout resource for each row; it must contain item_imv_main, item_tv_title and
     * item_tv_content.
     */
    private int itemLayout;
    private ArrayList<Item> items;
    private LayoutInflater inflater;

    public ItemAdapter(Context context, int itemLayout) {
        this.itemLayout = itemLayout;
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.items = new ArrayList<Item>();
    }

    /**
     * Throws IndexOutOfBoundsException for a position outside 0 to getCount() minus one.
     */
    public Item getEntry(int pos) {
        return this.items.get(pos);
    }

    public void clear() {
        this.items.clear();
        this.notifyDataSetChanged();
    }

    public void add(Drawable icon, String title, String content) {
        Item item = new Item(icon, title, content);
        this.items.add(item);
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int pos) {
        return this.getEntry(pos);
    }

    @Override
    public long getItemId(int pos) {
        // The position serves as the id, so ids change after clear and refill.
        return pos;
    }

    @Override
    public View getView(int pos, View convertView, ViewGroup parent) {
        View view = convertView;

        // A recycled convertView is reused to avoid inflating a row on every scroll. attachToRoot
        // is false because the ListView attaches the row itself.
        if (view == null) {
            view = inflater.inflate(itemLayout, parent, false);
        }

        // Views are looked up on every call because recycled rows cache no holder.
        ImageView icon = view.findViewById(R.id.item_imv_main);
        TextView title = view.findViewById(R.id.item_tv_title);
        TextView content = view.findViewById(R.id.item_tv_content);

        Item item = items.get(pos);
        icon.setImageDrawable(item.getIcon());
        title.setText(item.getTitle());
        content.setText(item.getContent());

        return view;
    }

    /**
     * Holds one row's data, set once in the constructor.
     */
    public static class Item {
        private Drawable icon;
        private String title;
        private String content;

        public Item(Drawable icon, String title, String content) {
            this.icon = icon;
            this.title = title;
            this.content = content;
        }

        public Drawable getIcon() {
            return this.icon;
        }

        public String getTitle() {
            return this.title;
        }

        public String getContent() {
            return this.content;
        }
    }
}
