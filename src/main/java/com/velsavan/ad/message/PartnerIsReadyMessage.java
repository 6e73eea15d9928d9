package com.velsavan.ad.message;

import com.velsavan.ad.model.bo.Partner;

/**
 * Posted on the EventBus when a partner's SDK has initialized successfully.
 */
public class PartnerIsReadyMessage {
    private final Partner partner;

    public PartnerIsReadyMessage(Partner partner) {
        this.partner = partner;
    }

    public Partner getPartner() {
        return partner;
    }
}
