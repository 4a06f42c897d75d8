/*
 * Two hooks taking a string: beforeMethod returns a boolean, afterMethod returns nothing.
 */
package com.velnenix.inter;

public interface IAOPCall {
    boolean beforeMethod(String arg);

    void afterMethod(String arg);
}
