/*
 * Registry of the configured partners keyed by name, in insertion order, together with the
 * AgePolicyManager given at construction. initPartners starts the partners by ascending priority.
 * Ad instances call isPartnerReadyToUse to check a partner before caching.
 */
package com.velsavan.ad.manager;

import com.velsavan.ad.common.LogTool;
import com.velsavan.ad.model.bo.Partner;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The configured partners by name, and the age policy.
 */
public class PartnerManager {
    private static final String TAG = "ZAD:PartnerManager";

    private final Map<String, Partner> partners = new LinkedHashMap<>();
    private final AgePolicyManager agePolicyManager;

    public PartnerManager(AgePolicyManager agePolicyManager) {
        this.agePolicyManager = agePolicyManager;
    }

    public void addPartner(Partner partner) {
        // A later partner with the same name replaces the earlier one but keeps its place in the
        // order.
        partners.put(partner.getPartnerName(), partner);
    }

    /**
     * Inits every partner, lowest priority value first; banned ones are skipped by Partner.init.
     */
    public void initPartners() {
        List<Partner> sorted = new ArrayList<>(partners.values());
        // The sort is stable, so partners with equal priority keep insertion order; for example,
        // A, B, C with priorities 2, 1, 1 init as B, C, A.
        sorted.sort((a, b) -> Integer.compare(a.getPriority(), b.getPriority()));
        for (Partner partner : sorted) {
            LogTool.i(TAG, "init partner: " + partner.getPartnerName());
            partner.init(null);
        }
    }

    public boolean isPartnerReadyToUse(String name) {
        Partner partner = partners.get(name);
        // An unknown name counts as not ready.
        return partner != null && partner.getIsReadyToUse();
    }

    public Partner getPartner(String name) {
        return partners.get(name);
    }

    public Collection<Partner> getPartners() {
        return partners.values();
    }

    public AgePolicyManager getAgePolicyManager() {
        return agePolicyManager;
    }
}
