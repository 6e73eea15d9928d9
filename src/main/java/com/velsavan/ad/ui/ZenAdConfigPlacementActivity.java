/*
 * Shows a read-only view of a placement's configuration. onCreate parses the placement from the
 * "placement" JSON intent extra and closes the screen if that yields null. Otherwise buildItems
 * flattens the placement into the list that backs the ListView adapter.
 */
package com.velsavan.ad.ui;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ListView;

import androidx.annotation.Nullable;

import com.velsavan.ad.R;
import com.velsavan.ad.common.LogTool;
import com.velsavan.ad.model.bo.AdInstance;
import com.velsavan.ad.model.bo.Placement;
import com.velsavan.ad.model.po.AdPlacement;
import com.velsavan.ad.model.po.Adunit;
import com.velsavan.ad.model.po.AdunitGroup;
import com.velsavan.ad.ui.item.AdunitItem;
import com.velsavan.ad.ui.item.GroupItem;
import com.velsavan.core.ui.ZenListViewAdapter;
import com.velsavan.core.ui.listview.ListItem;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ZenAdConfigPlacementActivity  extends Activity implements Placement.Listener {

    private ListView listView;
    private ZenListViewAdapter adapter;
    private List<ListItem> items;
    private AdPlacement placement;

    private final String logTag = "ZAD:ZenAdPlacementActivity ->";

    /**
     * Produces one header row per adunit group, followed by a row for each adunit in that group,
     * in the map's iteration order. For example, group A with two adunits and group B with one
     * give A, unit, unit, B, unit.
     */
    List<ListItem> buildItems() {
        List<ListItem> vItems = new ArrayList<ListItem>();
        for (Map.Entry<String, AdunitGroup> entry: placement.adunitGroup.entrySet()) {
            vItems.add(new GroupItem(entry.getKey(), entry.getValue()));
            for (Adunit adunit: entry.getValue().adunits) {
                vItems.add(new AdunitItem(adunit));
            }
        }
        return vItems;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zen_ad_config_placement);

        // The return after finish matters: without it, buildItems would dereference the null
        // placement.
        this.placement = AdPlacement.fromJSON(this.getIntent().getStringExtra("placement"));
        if (placement == null) {
            LogTool.e(logTag, "onCreate failed, no placement instance received from intent.");
            this.finish();
            return;
        }

        items = buildItems();

        listView = findViewById(R.id.placement_content_list);
        adapter = new ZenListViewAdapter(items, getApplicationContext());
        listView.setAdapter(adapter);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Only redraws the existing items list; nothing here rebuilds it from the placement.
     */
    public void onAdInstanceAdded(Placement pl, AdInstance adInstance) {
        adapter.notifyDataSetChanged();
    }

    public void onAdInstanceRemoved(Placement pl) {

    }
}
