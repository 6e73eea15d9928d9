/*
 * Builds a header row that separates groups of rows, as createJsonObjectItems does above an
 * object's entries. It is one TextView in black on grey.
 */
package com.velsavan.core.ui.listview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.View;
import android.widget.TextView;

/**
 * A header row: bold title on a grey band.
 */
public class SectionItem extends ListItem {
    private final String title;

    public SectionItem(String title) {
        this.title = title;
    }

    @Override
    public View getView(Context context) {
        TextView view = new TextView(context);
        view.setText(title);
        view.setTypeface(Typeface.DEFAULT_BOLD);
        view.setTextColor(Color.BLACK);
        view.setBackgroundColor(Color.LTGRAY);
        // Same 12/6 dp padding as BasicInfoItem, so headers line up with rows.
        view.setPadding(dp(context, 12), dp(context, 6), dp(context, 12), dp(context, 6));
        return view;
    }
}
