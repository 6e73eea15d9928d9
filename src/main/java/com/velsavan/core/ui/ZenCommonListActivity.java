/*
 * Shows lists whose items can't go in an intent. startCommonListActivity parks the list in a
 * static table under a fresh id and sends only the id and title. onCreate looks the id up and
 * shows the list, and onDestroy drops the entry once the screen is finishing. Each access to the
 * table is synchronized on the table itself.
 */
package com.velsavan.core.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ListView;

import com.velsavan.core.ui.listview.ListItem;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A screen that shows a list of ListItems under a title. The items (which hold listeners) can't
 * travel in the intent, so they wait in a static table under the id the intent carries, until the
 * screen that shows them finishes.
 */
public class ZenCommonListActivity extends Activity {
    private static final String EXTRA_ITEMS_ID = "com.velsavan.core.ui.items_id";
    private static final String EXTRA_TITLE = "com.velsavan.core.ui.title";
    private static final Map<Integer, List<ListItem>> pendingItems = new HashMap<>();
    private static int nextId = 0;

    private int itemsId;

    public static void startCommonListActivity(List<ListItem> items, String title, Context context) {
        int id;
        synchronized (pendingItems) {
            // Pre-increment, so the first list gets id 1.
            id = ++nextId;
            pendingItems.put(id, items);
        }
        Intent intent = new Intent(context, ZenCommonListActivity.class);
        intent.putExtra(EXTRA_ITEMS_ID, id);
        intent.putExtra(EXTRA_TITLE, title);
        // Starting an activity from a non-Activity context, such as the application, needs a new
        // task.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        itemsId = getIntent().getIntExtra(EXTRA_ITEMS_ID, 0);
        List<ListItem> items;
        synchronized (pendingItems) {
            items = pendingItems.get(itemsId);
        }
        // With no entry there is nothing to show, so the screen closes. This happens, for example,
        // after the process restarted and the static table was emptied.
        if (items == null) {
            finish();
            return;
        }
        setTitle(getIntent().getStringExtra(EXTRA_TITLE));
        ListView listView = new ListView(this);
        listView.setAdapter(new ZenListViewAdapter(items, this));
        setContentView(listView);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // When the screen is destroyed without finishing, as on a configuration change, the
        // recreated screen reads the same id again, so the entry must stay.
        if (isFinishing()) {
            synchronized (pendingItems) {
                pendingItems.remove(itemsId);
            }
        }
    }
}
