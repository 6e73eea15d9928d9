package com.velsavan.core.ui.listview;

import android.content.Context;
import android.view.View;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * One row of a ZenListViewAdapter list.
 */
public abstract class ListItem {

    /** Builds this row's view; a row that acts on a tap sets its own click listener on the view it builds. */
    public abstract View getView(Context context);

    /**
     * A section row with the title, then one row per key of the object showing its value
     * (strings without quotes, objects and arrays as JSON text).
     */
    public static List<ListItem> createJsonObjectItems(String title, JsonObject object) {
        List<ListItem> items = new ArrayList<>();
        items.add(new SectionItem(title));
        if (object == null) {
            return items;
        }
        for (Map.Entry<String, JsonElement> entry : object.entrySet()) {
            JsonElement value = entry.getValue();
            items.add(new BasicInfoItem(entry.getKey(),
                    value.isJsonPrimitive() ? value.getAsString() : value.toString()));
        }
        return items;
    }

    protected static int dp(Context context, int value) {
        return (int) (value * context.getResources().getDisplayMetrics().density);
    }
}
