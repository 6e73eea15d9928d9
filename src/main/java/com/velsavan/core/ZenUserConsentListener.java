package com.velsavan.core;

/**
 * Told when the user accepts the consent prompt of ZenApp.promptUserConsent.
 */
public interface ZenUserConsentListener {
    void onUserConsentAccepted();
}
