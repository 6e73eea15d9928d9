/*
 * Renders one queued tracking package as a padded text row, with its event name above its
 * timestamp, and on a tap starts the detail activity with the package passed as the "args" extra.
 */
package com.velsavan.tracking.provider.http.ui;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.velsavan.core.ui.listview.ListItem;
import com.velsavan.tracking.provider.http.TKHTTPPackage;

/**
 * A row of the package queue screen: the event name and time; a tap opens the package's details.
 */
public class TKHTTPPackageItem extends ListItem {
    private final TKHTTPPackage pack;

    public TKHTTPPackageItem(TKHTTPPackage pack) {
        this.pack = pack;
    }

    @Override
    public View getView(Context context) {
        TextView view = new TextView(context);
        int padding = dp(context, 12);
        view.setPadding(padding, padding, padding, padding);
        view.setText(pack.getEventName() + "\n" + pack.getTimestamp());
        view.setOnClickListener(v -> {
            Intent intent = new Intent(v.getContext(), TKHTTPPackageItemDetailActivity.class);
            // The package object itself goes into the intent, so the detail screen must read it
            // back under this same key; putExtra accepts it only because the package is
            // Serializable or Parcelable.
            intent.putExtra("args", pack);
            v.getContext().startActivity(intent);
        });
        return view;
    }
}
