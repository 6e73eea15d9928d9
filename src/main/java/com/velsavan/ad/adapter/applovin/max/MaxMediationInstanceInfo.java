/*
 * Keeps the network name and third-party placement id of the current AppLovin MAX ad. Both are
 * recomputed only when the ad's toString text changes. That cached text is both the change check
 * and the input to the parser.
 */
package com.velsavan.ad.adapter.applovin.max;

import com.applovin.mediation.MaxAd;
import com.velsavan.ad.model.bo.AdMediationInstanceInfo;

class MaxMediationInstanceInfo extends AdMediationInstanceInfo {

    String cachedAdInfo;

    public void updateInfoByMaxAd(MaxAd maxAd){

        if (cachedAdInfo != null){
            if (cachedAdInfo.equals(maxAd.toString())){
                // is already cached.
                return;
            }
        }

        cachedAdInfo = maxAd.toString();
        // An ad whose text lacks the key still updates the network name, with an empty placement
        // id.
        setMediationInfo(maxAd.getNetworkName(),
                parseThirdPartyAdPlacementId(cachedAdInfo));
    }

    /*
        Reads the thirdPartyAdPlacementId value from the "key=value, key=value" list
        between the braces of the MaxAd string; returns "" when it is not found.
     */
    String parseThirdPartyAdPlacementId(String maxAdInfo) {
        String instanceId = "";
        try {
            int left = maxAdInfo.indexOf("{");
            int right = maxAdInfo.indexOf("}");
            if (left >= 0 && right >= 0) {
                String parameterString = maxAdInfo.substring(left + 1, right);
                // For a text such as "Ad{a=1, thirdPartyAdPlacementId=xyz}", the part between the
                // first { and the first } splits into two pairs, and "xyz" is returned.
                String[] parameters = parameterString.split(", ");
                for (String parameter : parameters) {
                    String[] keyAndValue = parameter.split("=");
                    // A pair whose value itself contains '=' splits into more than two parts and
                    // is skipped.
                    if (keyAndValue.length == 2) {
                        String key = keyAndValue[0];
                        String value = keyAndValue[1];
                        if (key.equals("thirdPartyAdPlacementId")){
                            instanceId = value;
                            break;
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return instanceId;
    }

}
