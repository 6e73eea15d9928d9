// Stand-in for the AdMob (Google Mobile Ads) SDK: ad services are not rebuilt.
package com.google.android.gms.ads.rewarded;

public class RewardItem {
}
