package com.caldavel.gmsupersdk.listener;

/**
 * Answer of a claim. getPropSuccess gets the whole answer body.
 */
public interface GetPropListener {
    void getPropSuccess(String msg);

    void getPropFail(String msg);
}
