package com.velsavan.ad.ui.item;

import com.velsavan.ad.model.bo.AdInstance;
import com.velsavan.core.ui.listview.BasicInfoItem;

/**
 * Row of a live ad instance: its partner, adunit id, ecpm and load state.
 */
public class InstanceItem extends BasicInfoItem {
    public InstanceItem(AdInstance instance) {
        super(instance.adunit.partner, instance.adunit.id + "  ecpm: " + instance.adunit.ecpm
                + (instance.isLoaded ? "  loaded" : instance.isLoading ? "  loading" : "  not loaded"));
    }
}
