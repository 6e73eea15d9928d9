/*
 * Pairs an ad instance with its group; placement and ad type are not stored but read through the
 * group on each call, so getPlacement and getAdType need a non-null group.
 */
package com.velsavan.ad.message.AdInstanceEvents;

import com.velsavan.ad.model.bo.AdInstance;
import com.velsavan.ad.model.bo.AdInstanceGroup;
import com.velsavan.ad.model.bo.Placement;

public class AdInstanceEvent {
    private AdInstance instance;
    private AdInstanceGroup instanceGroup;

    public AdInstanceEvent(AdInstance instance, AdInstanceGroup instanceGroup) {
        this.instance = instance;
        this.instanceGroup = instanceGroup;
    }

    public AdInstance getInstance() {
        return instance;
    }

    public AdInstanceGroup getInstanceGroup() {
        return instanceGroup;
    }

    public Placement getPlacement() {
        return instanceGroup.getPlacement();
    }

    public String getAdType() {
        return getPlacement().getAdType();
    }
}
