/*
 * Banner instance whose readiness follows the loaded flag and whose caching first checks that the
 * adunit's partner is ready to use.
 */
package com.velsavan.ad.model.bo;

import android.view.View;

import com.velsavan.ad.model.AdInstanceListener;
import com.velsavan.ad.model.po.Adunit;

public abstract class BannerInstanceV1 extends BannerInstance {

    public BannerInstanceV1(Adunit adunit, AdInstanceListener listener) {
        super(adunit,listener);
    }

    @Override
    public boolean isReady() {
        return isLoaded;
    }

    @Override
    public AdError checkAndCache() {
        // When the partner is not ready, the error (code 1001) is both passed to cacheFailed and
        // returned; on success cache() runs and null is returned.
        if (!getPartnerManager().isPartnerReadyToUse(adunit.partner)) {
            AdError initErr = AdError.zadCacheError(1001, "Cache banner ad failed, because adunit - " + adunit.partner + " : " + adunit.id + " partner is not initialized.");
            cacheFailed(initErr);
            return initErr;
        }

        cache();
        return null;
    }

    @Override
    public void checkAndCacheImpl() {
    }

    @Override
    protected boolean showImpl() {
        return true;
    }

    public abstract View getBanner();
}
