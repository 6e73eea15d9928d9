package com.velsavan.ad.ui.item;

import android.view.View;

/**
 * Row with the button that shows the placement's ad.
 */
public class ButtonItem extends com.velsavan.core.ui.listview.ButtonItem {
    public ButtonItem(View.OnClickListener listener) {
        super("Show ad", listener);
    }
}
