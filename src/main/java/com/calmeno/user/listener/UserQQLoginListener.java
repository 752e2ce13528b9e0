/*
 * LoginModel.getQQLogin hands every QQLoginBean response here, whether or not credentials were
 * stored.
 */
package com.calmeno.user.listener;

import com.calmeno.huomao.bean.QQLoginBean;

public interface UserQQLoginListener {
    void returnQQlogin(QQLoginBean qqLoginBean);
}
