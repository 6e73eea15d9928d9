package com.velsavan.ad.ui.item;

import com.velsavan.ad.model.po.Adunit;
import com.velsavan.core.ui.listview.BasicInfoItem;

/**
 * Row of a configured adunit: its partner, id and ecpm.
 */
public class AdunitItem extends BasicInfoItem {
    public AdunitItem(Adunit adunit) {
        super(adunit.partner, adunit.id + "  ecpm: " + adunit.ecpm);
    }
}
