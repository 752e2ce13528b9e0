/*
 * Single-method callback with no argument, signalling a completed registration step.
 */
package com.calmeno.user.listener;

public interface RegisterListener {
    void onRegisterSuccess();
}
