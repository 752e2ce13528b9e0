/*
 * Single-method callback that passes a definition string to its receiver.
 */
package com.calmeno.livepush.widget;

public interface IPopupWindowEventCallBack {
    void changeDefinition(String definition);
}
