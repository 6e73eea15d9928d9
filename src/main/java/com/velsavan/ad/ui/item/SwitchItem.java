package com.velsavan.ad.ui.item;

import android.content.Context;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.Switch;

import com.velsavan.core.ui.listview.ListItem;

/**
 * Row with a switch that shows or hides the banner.
 */
public class SwitchItem extends ListItem {
    private final boolean checked;
    private final CompoundButton.OnCheckedChangeListener listener;

    public SwitchItem(boolean checked, CompoundButton.OnCheckedChangeListener listener) {
        this.checked = checked;
        this.listener = listener;
    }

    @Override
    public View getView(Context context) {
        Switch view = new Switch(context);
        view.setText("Banner shown");
        view.setPadding(24, 24, 24, 24);
        // Set before the listener, so building the row does not toggle the banner.
        view.setChecked(checked);
        view.setOnCheckedChangeListener(listener);
        return view;
    }
}
