/*
 * Builds a two-line read-only row: a bold title over a selectable value, both set from the
 * constructor.
 */
package com.velsavan.core.ui.listview;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A read-only row: the title in bold above its value.
 */
public class BasicInfoItem extends ListItem {
    private final String title;
    private final String value;

    public BasicInfoItem(String title, String value) {
        this.title = title;
        this.value = value;
    }

    @Override
    public View getView(Context context) {
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        // dp scales by screen density: at density 2.0 the 12 and 6 give 24 and 12 pixels.
        layout.setPadding(dp(context, 12), dp(context, 6), dp(context, 12), dp(context, 6));

        TextView titleView = new TextView(context);
        titleView.setText(title);
        titleView.setTypeface(Typeface.DEFAULT_BOLD);
        layout.addView(titleView);

        TextView valueView = new TextView(context);
        valueView.setText(value);
        // Selectable, so the user can copy the value, such as a JSON value shown by
        // createJsonObjectItems.
        valueView.setTextIsSelectable(true);
        layout.addView(valueView);
        return layout;
    }
}
