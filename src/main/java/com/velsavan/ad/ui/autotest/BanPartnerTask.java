package com.velsavan.ad.ui.autotest;

import com.velsavan.ad.AdManager;
import com.velsavan.ad.manager.BanManager;
import com.velsavan.ad.model.bo.Partner;

import org.greenrobot.eventbus.EventBus;

/**
 * Applies a partner ban as the server sends it: bans are enabled in BanManager and the partner
 * itself is marked banned, so its next init is skipped.
 */
public class BanPartnerTask {
    static final String NAME = "ban partner by server";

    /**
     * Bans the named partner, or every partner when the name is null.
     */
    public void run(String partnerName) {
        EventBus.getDefault().post(new AutoTestEvent(AutoTestEvent.Type.TestStarted, NAME, false, null));

        BanManager.getInstance().setBanEnabled(true);
        boolean passed = true;
        StringBuilder banned = new StringBuilder("banned:");
        for (Partner partner : AdManager.getInstance().getPartnerManager().getPartners()) {
            if (partnerName == null || partnerName.equals(partner.getPartnerName())) {
                partner.setBanned(true);
                passed &= partner.getIsBanned();
                banned.append(' ').append(partner.getPartnerName());
            }
        }

        EventBus.getDefault().post(new AutoTestEvent(AutoTestEvent.Type.TestFinished, NAME, passed, banned.toString()));
    }
}
