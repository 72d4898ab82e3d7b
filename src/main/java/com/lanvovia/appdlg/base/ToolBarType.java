/*
 * Five toolbar style constants, with no behaviour attached to them.
 */
package com.lanvovia.appdlg.base;

public enum ToolBarType {
    Default,
    Home,
    Suspension,
    NO,
    NO_01
}
