package com.caldavel.gmsupersdk.bean.ne;

import java.util.List;

/**
 * Data of the daily box answer: the gifts received.
 */
public class RewardTipsBean {

    private List<GiftBean> list;

    public List<GiftBean> getList() {
        return list;
    }
}
