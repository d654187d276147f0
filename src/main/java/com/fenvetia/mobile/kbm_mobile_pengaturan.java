/*
 * Holds static, mutable settings shared by the app: the store link prefix, the config-JSON link
 * and switch, per-screen ad network selectors, and ad unit and placement ids for each network. The
 * fields are public and not final, so other code can overwrite them at runtime.
 */
package com.fenvetia.mobile;

public class kbm_mobile_pengaturan {

    public static String LINK_Json_Pengaturan_Iklan = "https://files.example/s/config/ads_config.json";

    /**
     * The main activity appends a package name to this prefix, both for sharing and for the
     * version scrape.
     */
    public static String LINK_Play_Store = "https://play.google.com/store/apps/details?id=";

    public static String ON_OFF_Json = "1";


    /**
     * Read by the main activity's Iklan_Banner. "1" to "4" each pick a banner network, and the
     * default "0" matches none of them.
     */
    public static String Pengaturan_Iklan_Banner_menu_utama = "0";
    public static String Pengaturan_Iklan_Banner_menu_privacy_policy = "0";
    public static String Pengaturan_Iklan_Banner_menu_setringtone= "0";


    public static String Pengaturan_Iklan_Inter_menu_setringtone= "0";


    // Admob
    public static String Admob_Nativ = "";
    public static String Admob_Inter = "";

    public static String FAN_Banner = "";

    public static String FAN_Inter = "";


    // Mopub
    public static String Mopub_Banner= "";

    public static String Mopub_Interstitial= "";






    // UNITY ADS
    public static String Unity_GameID= "";
    public static boolean Unity_TestMode= false;
    public static String Unity_Banner= "";
    public static String Unity_Inter= "";

}
