/*
 * Single-method callback contract that hands a LoginBean to its implementer.
 */
package com.calmeno.user.listener;

import com.calmeno.huomao.bean.LoginBean;

public interface AutoLoginListener {
    void loginSuccess(LoginBean loginBean);
}
