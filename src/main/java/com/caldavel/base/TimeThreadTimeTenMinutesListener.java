/*
 * Declares one callback method, run, with no arguments and no result.
 */
package com.caldavel.base;

public interface TimeThreadTimeTenMinutesListener {
    public void run();
}
