package com.caldavel.gmsupersdk.constant;

/**
 * Store server paths, relative to the manifest's gm_store_url.
 */
public class NewApi {

    /**
     * Menu data of one page (menu_id).
     */
    public static final String MENU_DATA = "gmstore/menu_data";
    /**
     * Order of a pack; its answer goes to the payment.
     */
    public static final String ORDER_INDEX = "gmstore/order";
    /**
     * XGLB packs are ordered here, not at ORDER_INDEX.
     */
    public static final String XGLB_GET = "gmstore/xglb_get";
    public static final String JRFL_GET = "gmstore/jrfl_get";
    public static final String LCHL_GET = "gmstore/lchl_get";
    public static final String ZXFL_GET = "gmstore/zxfl_get";
    public static final String QRHL_GET = "gmstore/qrhl_get";
    /**
     * Claims of the QRTQ page.
     */
    public static final String QRLB_GET = "gmstore/qrlb_get";
    public static final String ZZLB_GET = "gmstore/zzlb_get";
    public static final String ZYG_GET = "gmstore/zyg_get";
    public static final String ZZTQ_GET = "gmstore/zztq_get";
    /**
     * The daily box of a page (menu_id).
     */
    public static final String DAY_REWARD = "gmstore/day_reward";
    /**
     * The menu ids that have something to claim.
     */
    public static final String RED_POINT = "gmstore/red_point";
}
