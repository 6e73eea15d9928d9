package com.velsavan.ad.ui.item;

import com.velsavan.ad.model.po.AdunitGroup;
import com.velsavan.core.ui.listview.SectionItem;

/**
 * Header of an adunit group: its name and how many adunits it holds.
 */
public class GroupItem extends SectionItem {
    public GroupItem(String name, AdunitGroup group) {
        super(name + " (" + group.adunits.size() + " adunits)");
    }
}
