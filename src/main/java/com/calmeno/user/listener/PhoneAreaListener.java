/*
 * RegisterModel.getPhoneArea hands each AreaBean response to this single-method callback.
 */
package com.calmeno.user.listener;

import com.calmeno.huomao.bean.AreaBean;

public interface PhoneAreaListener {
    void returnPhoneArea(AreaBean area);
}
