package com.caldavel.gmsupersdk.bean;

/**
 * Base of the beans listed in a tab drop-down. It only holds the client-side selection state
 * (1 chosen, -1 not), never sent by the server; the JSON fields stay in the subclasses, since
 * Gson refuses a field declared twice up a hierarchy.
 */
public class GmStoreDropDownBean {

    private transient int state;

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }
}
