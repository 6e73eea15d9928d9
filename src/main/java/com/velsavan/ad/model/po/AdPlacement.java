package com.velsavan.ad.model.po;

import com.google.gson.Gson;
import com.velsavan.ad.common.LogTool;

import java.util.Map;

/**
 * The config of one slot: its ad unit groups by name.
 */
public class AdPlacement {
    public Map<String, AdunitGroup> adunitGroup;

    /**
     * Null for null or unparsable text.
     */
    public static AdPlacement fromJSON(String json) {
        try {
            return new Gson().fromJson(json, AdPlacement.class);
        } catch (Exception e) {
            LogTool.e("ZAD:AdPlacement", "fromJSON failed: " + e.getMessage());
            return null;
        }
    }
}
