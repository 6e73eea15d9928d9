/*
 * Shows one queued HTTP package, passed as the Serializable "args" intent extra, as a list: a
 * section of basic fields, then the common params and the params expanded from their JSON objects.
 */
package com.velsavan.tracking.provider.http.ui;

import android.os.Bundle;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import com.velsavan.core.ui.ZenListViewAdapter;
import com.velsavan.core.ui.listview.BasicInfoItem;
import com.velsavan.core.ui.listview.ListItem;
import com.velsavan.core.ui.listview.SectionItem;
import com.velsavan.tracking.provider.http.R;
import com.velsavan.tracking.provider.http.TKHTTPPackage;

import java.util.ArrayList;
import java.util.List;

public class TKHTTPPackageItemDetailActivity extends AppCompatActivity {

    ListView propertyView;
    TKHTTPPackage pack;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tk_httppackagedetail);

        propertyView = findViewById(R.id.list_properties);

        pack = (TKHTTPPackage) getIntent().getSerializableExtra("args");
        // With no package there is nothing to show, so the screen closes before any adapter is
        // set.
        if (pack == null) {
            this.finish();
            return;
        }

        propertyView.setAdapter(new ZenListViewAdapter(buildProperties(), this));
    }

    List<ListItem> buildProperties() {
        List<ListItem> items = new ArrayList<>();
        // Guards calls made before pack is set by returning an empty list.
        if (pack == null) {
            return items;
        }

        items.add(new SectionItem("Basic Items"));
        items.add(new BasicInfoItem("name", pack.getEventName()));
        items.add(new BasicInfoItem("timestamp", pack.getTimestamp().toString()));
        items.add(new BasicInfoItem("url", pack.getUrl()));

        // Each JSON object adds its own titled group of rows after the basic section, common
        // params before params.
        items.addAll(ListItem.createJsonObjectItems("Common Params", pack.getCommonParam()));
        items.addAll(ListItem.createJsonObjectItems("Params", pack.getParam()));
        return items;
    }
}
