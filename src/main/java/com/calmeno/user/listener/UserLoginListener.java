/*
 * Receives the LoginBean after phone or password login has stored credentials.
 */
package com.calmeno.user.listener;

import com.calmeno.huomao.bean.LoginBean;

public interface UserLoginListener {
    void returnLoginResult(LoginBean loginBean);
}
