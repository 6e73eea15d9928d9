/*
 * Wraps one configured ad partner and drives its one-time SDK start-up. init turns away a partner
 * that is already initialized or banned. Otherwise it sets isInitialized and hands off to the
 * subclass's initialize, which reports back either by returning false at once or through the
 * listener it was given. On a reported success the partner is posted on the default EventBus as
 * ready, and every outcome reaches the caller's listener on the UI thread of the AdManager
 * activity.
 */
package com.velsavan.ad.model.bo;

import com.velsavan.ad.AdManager;
import com.velsavan.ad.common.LogTool;
import com.velsavan.ad.manager.BanManager;
import com.velsavan.ad.message.PartnerIsReadyMessage;
import com.velsavan.ad.model.po.AdPartner;

import java.util.Date;

import org.greenrobot.eventbus.EventBus;

public abstract class Partner {

    /**
     * Set before the subclass starts, so a second init call is refused even while the first one is
     * still waiting for its result.
     */
    boolean isInitialized;
    boolean isInitSucceed;
    Date initStartTime;
    /**
     * Whole seconds from init start to the reported result; the millisecond difference is divided
     * as a long, so 2500 ms becomes 2.0.
     */
    float usedTime;
    boolean isBanned;

    private AdPartner partner;

    public Partner(AdPartner partner) {
        this.partner = partner;
        isBanned = partner.banned;
    }

    public AdPartner getAdPartner() {
        return partner;
    }

    public String getPartnerName() {return partner.name;}
    public boolean getIsBanned() {
        // Outside production, bans only apply when the ban manager has them enabled.
        if (AdManager.getInstance().isProduction() || BanManager.getInstance().isBanEnabled()) {
            return isBanned || BanManager.getInstance().isPartnerBanned(partner.name);
        } else {
            return false;
        }
    }

    /**
     * Writes the flag both here and on the shared AdPartner record, which is where the constructor
     * read its starting value.
     */
    public void setBanned(boolean banned) {
        this.isBanned = banned;
        this.partner.banned = banned;

        LogTool.i("ZAD:", "update partner " + this.partner.name + " banned status: " + this.partner.banned);
    }
    /**
     * Ready only once init has run and the subclass has reported success; a failed or still
     * pending start-up reads false.
     */
    public boolean getIsReadyToUse() {
        return isInitialized && isInitSucceed;
    }

    protected abstract boolean initialize(AdPartner partner, final OnInitializeListener listener);

    public abstract String getSDKVersion();

    public int getPriority() {
        return Integer.MAX_VALUE;
    }

    /**
     * Posts the result to the UI thread; a null listener is skipped, and an exception thrown by
     * the listener is logged rather than propagated.
     */
    private void invokeCompleteCallback(final OnInitializeListener listener, final boolean isSucceed) {
        AdManager.getInstance().getActivity().runOnUiThread(new Runnable() {
            public void run() {
                try {
                    if (listener != null) {
                        listener.onInitialized(isSucceed);
                    }
                } catch (Exception e) {
                    LogTool.e("ZAD:", e.getLocalizedMessage());
                }
            }
        });
    }

    public void init(final OnInitializeListener listener) {
        if (this.isInitialized) {
            LogTool.e("ZAD:", "partner init skipped: " + this.getAdPartner().name + " is already initialized.");
            this.invokeCompleteCallback(listener, false);
            return;
        }
        if (this.getIsBanned()) {
            LogTool.e("ZAD:", "partner init skipped: " + this.getAdPartner().name + " is banned.");
            this.invokeCompleteCallback(listener, false);
            return;
        }

        this.isInitialized = true;
        initStartTime = new Date();
        // A false return is treated as immediate failure and reported in the block below; a true
        // return leaves the outcome to the wrapper listener.
        if (this.initialize(getAdPartner(), new OnInitializeListener() {
            @Override
            public void onInitialized(boolean isSucceed) {
                // Once a success is recorded, later reports are only forwarded to the caller, so
                // the timing, state and ready event from the first success stay untouched.
                if (Partner.this.isInitSucceed) {
                    Partner.this.invokeCompleteCallback(listener, isSucceed);
                    return;
                }
                Partner.this.usedTime = (new Date().getTime() - initStartTime.getTime()) / 1000L;
                Partner.this.isInitSucceed = isSucceed;
                if (isSucceed) {
                    EventBus.getDefault().post(new PartnerIsReadyMessage(Partner.this));
                }

                LogTool.i("ZAD:", "Partner: " + Partner.this.partner.name + " initialized with result: " + Partner.this.isInitSucceed + ", initialization used time: " + Partner.this.usedTime);

                Partner.this.invokeCompleteCallback(listener, isSucceed);
            }
        }) == false) {
            this.usedTime = (new Date().getTime() - initStartTime.getTime()) / 1000L;
            this.isInitSucceed = false;

            LogTool.i("ZAD:", "Partner: " + this.partner.name + " initialized failed.");

            this.invokeCompleteCallback(listener, false);
        }
    }

    public interface OnInitializeListener {
        void onInitialized(boolean isSucceed);
    }

}
