/*
 * Debug screen for one live placement, chosen by the "adType" and "adSlot" intent extras. onCreate
 * resolves the placement from the matching interstitial, banner or rewarded-video manager and
 * builds the rows. It also registers as a placement listener, so instances being added or removed
 * trigger a rebuild on the UI thread. Rewarded-video screens also register with AdManager, so a
 * completed view pops up a dialog; onDestroy unregisters both.
 */
package com.velsavan.ad.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ListView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;

import com.velsavan.ad.AdListener;
import com.velsavan.ad.AdManager;
import com.velsavan.ad.R;
import com.velsavan.ad.common.LogTool;
import com.velsavan.ad.manager.AdBannerManager;
import com.velsavan.ad.manager.AdInterstitialManager;
import com.velsavan.ad.manager.AdRewardedVideoManager;
import com.velsavan.ad.model.bo.AdInstance;
import com.velsavan.ad.model.bo.Placement;
import com.velsavan.ad.ui.item.ButtonItem;
import com.velsavan.ad.ui.item.InstanceItem;
import com.velsavan.ad.ui.item.SwitchItem;
import com.velsavan.core.ui.ZenListViewAdapter;
import com.velsavan.core.ui.listview.ListItem;
import com.velsavan.core.ui.listview.SectionItem;

import java.util.ArrayList;
import java.util.List;

public class ZenAdRuntimePlacementActivity extends Activity implements AdListener, Placement.Listener {
    ListView listView;
    ZenListViewAdapter adapter;
    List<ListItem> items;
    Placement placement;

    final String logTag = "ZAD: RuntimePlacementActivity";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zen_ad_runtime_placement);

        String adType = this.getIntent().getStringExtra("adType");
        String adSlot = this.getIntent().getStringExtra("adSlot");

        // Banner has a single placement, so its slot extra is not used; any other unmatched type
        // leaves placement null, and the screen closes below.
        switch (adType) {
            case "interstitial":
                placement = AdInterstitialManager.getInstance().getPlacement(adSlot);
                break;
            case "banner":
                placement = AdBannerManager.getInstance().getPlacement();
                break;
            case "rewardedVideo":
                placement = AdRewardedVideoManager.getInstance().getPlacement(adSlot);
                // Only this type registers for AdListener callbacks, which drive the reward dialog
                // in onAdClosed.
                AdManager.getInstance().addRewardedVideoListener(this);
                break;
        }
        if (placement == null) {
            LogTool.e(logTag, "no valid placement is found by type:" + adType + " slot:" + adSlot);
            this.finish();
            return;
        }

        // The list is created once and refilled in place by refreshItems, so the adapter built
        // below is handed the same list object that later refreshes modify.
        items = new ArrayList<ListItem>();
        refreshItems();

        listView = findViewById(R.id.placement_content_list);
        adapter = new ZenListViewAdapter(items, this);
        listView.setAdapter(adapter);

        placement.addListener(this);
    }

    /**
     * Rebuilds the rows from scratch: one control row, a section header, then one row per cached
     * instance. A placement with three cached instances therefore gives five rows.
     */
    void refreshItems() {
        items.clear();
        if (placement.getAdType().equals("banner")) {
            // The switch starts at the banner manager's current shown state, and toggling it shows
            // or hides the banner.
            items.add(new SwitchItem(AdBannerManager.getInstance().isShown(), new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (isChecked) {
                        AdBannerManager.getInstance().showBanner(0, ZenAdRuntimePlacementActivity.this);
                    } else {
                        AdBannerManager.getInstance().hideBanner();
                    }
                }
            }));
        } else {
            items.add(new ButtonItem(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The ad type is read at click time, and the ad is shown for this placement's
                    // slot; no other type has a case here.
                    switch (placement.getAdType()) {
                        case "interstitial":
                            AdInterstitialManager.getInstance().show(placement.getSlot(), null);
                            break;
                        case "rewardedVideo":
                            AdRewardedVideoManager.getInstance().show(placement.getSlot(), null);
                            break;
                    }
                }
            }));
        }

        items.add(new SectionItem("cached instances:"));

        for (AdInstance instance: placement.getAdInstanceArray()) {
            items.add(new InstanceItem(instance));
        }
    }

    public void onAdInstanceAdded(Placement pl, AdInstance adInstance) {
        // The list is rebuilt and the adapter notified on the UI thread, since the ListView reads
        // these items there.
        this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ZenAdRuntimePlacementActivity.this.refreshItems();
                ZenAdRuntimePlacementActivity.this.adapter.notifyDataSetChanged();
            }
        });
    }

    public void onAdInstanceRemoved(Placement pl) {
        this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ZenAdRuntimePlacementActivity.this.refreshItems();
                ZenAdRuntimePlacementActivity.this.adapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        AdManager.getInstance().removeRewardedVideoListener(this);
        // Placement is null when onCreate finished early, and in that case nothing was registered
        // with it.
        if (placement != null) {
            placement.removeListener(this);
        }
    }

    @Override
    public void onAdClosed(final String slot, final String extra, boolean completed) {
        // Only a completed view produces the dialog, and its message shows the slot and extra
        // passed in.
        if (completed) {
            ZenAdRuntimePlacementActivity.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    new AlertDialog.Builder(ZenAdRuntimePlacementActivity.this)
                            .setTitle("Ad Callback")
                            .setMessage("RewardedVideo - Reward Got: " + slot + " : " + extra)
                            .setPositiveButton("确定",null)
                            .create().show();
                }
            });
        }
    }

    public void onAdOpenFailed(String slot, String extra) {}
    public void onAdOpened(String slot, String extra) {}
}
