package com.velsavan.core.ui.listview;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;

/**
 * A row with a check box showing a boolean setting; the key names the setting and is kept as
 * the check box's tag. Each change calls the listener with the check box and its new state.
 */
public class CheckBoxItem extends ListItem {

    public interface OnCheckedListener {
        /** The result is not used (callers return null). */
        Void onChecked(View view, boolean isChecked);
    }

    private final String title;
    private final String key;
    private boolean checked;
    private final OnCheckedListener listener;

    public CheckBoxItem(String title, String key, boolean checked, OnCheckedListener listener) {
        this.title = title;
        this.key = key;
        this.checked = checked;
        this.listener = listener;
    }

    @Override
    public View getView(Context context) {
        CheckBox checkBox = new CheckBox(context);
        checkBox.setText(title);
        checkBox.setTag(key);
        checkBox.setChecked(checked);
        checkBox.setOnCheckedChangeListener((view, isChecked) -> {
            // Kept so that a rebuilt row (list scrolling) shows the current state.
            checked = isChecked;
            if (listener != null) {
                listener.onChecked(view, isChecked);
            }
        });
        return checkBox;
    }
}
