// Stand-in for the AdMob (Google Mobile Ads) SDK: ad services are not rebuilt.
package com.google.ads.mediation.admob;

public class AdMobAdapter {
}
