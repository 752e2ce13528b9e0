/*
 * Success callback that receives the raw ReturnBean of a model request.
 */
package com.calmeno.user.listener;

import com.calmeno.huomao.bean.ReturnBean;

public interface UserUtilListener {
    void onSuccess(ReturnBean returnBean);
}
