/*
 * The three model classes route request failures here as one message string.
 */
package com.calmeno.user.listener;

public interface UserThrowableListener {
    void onUserError(String msg);
}
