/*
 * Holds the production and beta base URLs of the ad configuration server and the BI statistics
 * server as public static string constants.
 */
package com.velsavan.ad.global.compact;

public class CompactAdConstant {

    // 投放配置服务器
    public final static String AD_CONFIG_SERVER_PRODUCTION_URL = "https://ad-mediation.config-server.example";
    public final static String AD_CONFIG_SERVER_BETA_URL = "https://ad-mediation-beta.config-server.example";

    // bi 统计配置服务器
    public final static String BI_CONFIG_SERVER_PRODUCTION_URL = "https://ads-bi.stats-server.example";
    public final static String BI_CONFIG_SERVER_BETA_URL = "https://ads-bi-beta.stats-server.example";
}
