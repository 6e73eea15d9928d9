/*
 * Lists the handler's queued HTTP packages with their count, starting from a copy taken in
 * onCreate and refreshed whenever the handler posts a queue-change event. The EventBus
 * registration lasts from onCreate to onDestroy, and each update replaces the list and rebuilds
 * the whole adapter.
 */
package com.velsavan.tracking.provider.http.ui;

import android.os.Bundle;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.velsavan.core.ui.ZenListViewAdapter;
import com.velsavan.core.ui.listview.ListItem;
import com.velsavan.tracking.provider.http.R;
import com.velsavan.tracking.provider.http.TKHTTPPackage;
import com.velsavan.tracking.provider.http.TKHTTPPackageHandler;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class TKHTTPPackageQueueActivity extends AppCompatActivity {

    ListView httpPackageQueueView;
    TextView packCountTextView;
    List<TKHTTPPackage> httpPackageList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tk_httppackagequeue);

        packCountTextView = findViewById(R.id.pack_count);

        httpPackageList = TKHTTPPackageHandler.getInstance().getHTTPPackageCopy();
        rebuild();

        // EventBus throws if the same subscriber registers twice, so the check guards a repeat
        // call.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Unregistering here stops events from reaching a destroyed activity.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    private void rebuild() {
        // Each rebuild sets a fresh adapter from the current list, so rows and count always match
        // the latest snapshot.
        httpPackageQueueView = findViewById(R.id.list_http_package_queue);
        httpPackageQueueView.setAdapter(new ZenListViewAdapter(rebuildItems(), this));

        if (httpPackageList != null) {
            packCountTextView.setText(String.valueOf(httpPackageList.size()));
        } else {
            packCountTextView.setText("0");
        }
    }

    /**
     * MAIN mode delivers on the UI thread; events come from the sender thread, and views may only
     * change on the UI thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onHTTPPackageSent(TKHTTPPackageHandler.HTTPPackageQueueChangedEvent event) {
        httpPackageList = event.getPackageList();
        rebuild();
    }

    List<ListItem> rebuildItems() {
        List<ListItem> items = new ArrayList<>();
        // A null or empty list gives no rows, and rebuild then shows a count of 0.
        if (httpPackageList == null || httpPackageList.isEmpty()) {
            return items;
        }

        for (TKHTTPPackage httpPackage : httpPackageList) {
            items.add(new TKHTTPPackageItem(httpPackage));
        }
        return items;
    }
}
