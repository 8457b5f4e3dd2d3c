package com.caldavel.gmsupersdk.listener;

import com.caldavel.gmsupersdk.Controller.ZYGController;
import com.caldavel.gmsupersdk.bean.ne.WXZYGBean;

/**
 * A tap on one slot of the resource store page.
 */
public interface NewResourceStoreItemListener {
    void itemClick(ZYGController.ItemController view, WXZYGBean.MenuInfoBean.ListBean bean);
}
