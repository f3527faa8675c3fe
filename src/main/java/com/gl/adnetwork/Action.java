/*
 * The rewarded call that a report is about.
 */
package com.gl.adnetwork;

public enum Action {
    ACTION_LOAD, ACTION_ISREADY
}
