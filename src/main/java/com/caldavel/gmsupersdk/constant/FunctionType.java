package com.caldavel.gmsupersdk.constant;

/**
 * Which store shows a page: the GM store, or the super discount store.
 */
public enum FunctionType {
    GMStore,
    SuperDiscount
}
