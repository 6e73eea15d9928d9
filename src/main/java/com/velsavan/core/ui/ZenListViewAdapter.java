package com.velsavan.core.ui;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.velsavan.core.ui.listview.ListItem;

import java.util.List;

/**
 * Shows a list of ListItems; each row's view is built by its item. The adapter keeps the given
 * list, so a caller that changes it in place only has to call notifyDataSetChanged.
 */
public class ZenListViewAdapter extends BaseAdapter {
    private final List<ListItem> items;
    private final Context context;

    public ZenListViewAdapter(List<ListItem> items, Context context) {
        this.items = items;
        this.context = context;
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return items.get(position).getView(context);
    }
}
