package com.velsavan.core.ui.listview;

import android.content.Context;
import android.view.View;
import android.widget.Button;

/**
 * A row holding one button with the title; a tap calls the listener with the button.
 */
public class ButtonItem extends ListItem {
    private final String title;
    private final View.OnClickListener listener;

    public ButtonItem(String title, View.OnClickListener listener) {
        this.title = title;
        this.listener = listener;
    }

    @Override
    public View getView(Context context) {
        Button button = new Button(context);
        button.setText(title);
        button.setAllCaps(false);
        button.setOnClickListener(listener);
        return button;
    }
}
