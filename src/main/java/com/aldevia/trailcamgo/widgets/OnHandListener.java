/*
 * Two no-argument callbacks for implementers; the interface itself defines no behaviour.
 */
package com.aldevia.trailcamgo.widgets;

public interface OnHandListener {
    void onStartHandConnect();
    void onHandReconnect();
}
