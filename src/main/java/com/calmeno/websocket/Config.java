/*
 * Holds a single compile-time debug switch, currently turned off.
 */
package com.calmeno.websocket;

public class Config {
    public static final boolean DEBUG = false;  //上线后需要  设置为false
}
