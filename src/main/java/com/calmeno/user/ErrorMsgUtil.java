package com.calmeno.user;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import retrofit2.HttpException;

/**
 * Turns a failed request's Throwable into the text the user models hand to UserThrowableListener.
 */
public class ErrorMsgUtil {

    private ErrorMsgUtil() {
    }

    /**
     * Checks run most specific first. A null throwable, or one with no message, gets the final
     * fallback text.
     */
    public static String getMessage(Throwable throwable) {
        if (throwable instanceof SocketTimeoutException) {
            return "网络连接超时，请稍后再试";
        } else if (throwable instanceof ConnectException || throwable instanceof UnknownHostException) {
            return "网络连接失败，请检查网络";
        } else if (throwable instanceof HttpException) {
            // Non-2xx replies, shown with their status, e.g. 服务器异常(500).
            return "服务器异常(" + ((HttpException) throwable).code() + ")";
        } else if (throwable != null && throwable.getMessage() != null) {
            return throwable.getMessage();
        }
        return "请求失败，请稍后再试";
    }
}
