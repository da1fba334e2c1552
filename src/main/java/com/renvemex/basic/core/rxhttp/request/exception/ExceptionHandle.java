/*
 * Maps a request failure onto one of five fixed codes plus a message for the user, and keeps the
 * original throwable for logging. Instances are immutable.
 */
package com.renvemex.basic.core.rxhttp.request.exception;

import android.net.ParseException;

import com.google.gson.JsonParseException;

import org.json.JSONException;

import java.io.IOException;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.concurrent.TimeoutException;

import retrofit2.HttpException;

/**
 * 请求失败的原因：错误码 + 给用户看的提示。
 * NETWORK_ERROR 和 TIMEOUT_ERROR 是网络问题，重试可能成功。
 */
public class ExceptionHandle {

    /**
     * 网络连接失败（无网络、找不到服务器）
     */
    public static final int NETWORK_ERROR = 0;

    /**
     * 连接或读取超时
     */
    public static final int TIMEOUT_ERROR = 1;

    /**
     * 服务器返回了 HTTP 错误状态
     */
    public static final int HTTP_ERROR = 2;

    /**
     * 返回数据解析失败
     */
    public static final int PARSE_ERROR = 3;

    /**
     * 其它错误
     */
    public static final int UNKNOWN_ERROR = 4;

    private final int code;

    private final String msg;

    private final Throwable throwable;

    public ExceptionHandle(int code, String msg, Throwable throwable) {
        this.code = code;
        this.msg = msg;
        this.throwable = throwable;
    }

    /**
     * 把请求中抛出的异常归类
     */
    public static ExceptionHandle handleException(Throwable e) {
        // Branch order matters: SocketTimeoutException is itself an IOException, so the timeout
        // test must come before the IOException test, or timeouts would be reported as
        // NETWORK_ERROR.
        if (e instanceof HttpException) {
            // The HTTP status is placed inside the message; for example, a 503 response gives the
            // server-error text with 503 in the parentheses.
            return new ExceptionHandle(HTTP_ERROR, "服务器异常(" + ((HttpException) e).code() + ")，请稍后重试", e);
        } else if (e instanceof JsonParseException || e instanceof JSONException || e instanceof ParseException) {
            return new ExceptionHandle(PARSE_ERROR, "数据解析错误", e);
        } else if (e instanceof SocketTimeoutException || e instanceof TimeoutException) {
            return new ExceptionHandle(TIMEOUT_ERROR, "网络连接超时，请检查网络后重试", e);
        } else if (e instanceof ConnectException || e instanceof UnknownHostException || e instanceof IOException) {
            // ConnectException and UnknownHostException are IOException subclasses too; any other
            // IOException that reaches this point also counts as a network failure.
            return new ExceptionHandle(NETWORK_ERROR, "网络连接失败，请检查网络后重试", e);
        } else {
            // Covers everything else, including a null throwable, because instanceof is false for
            // null.
            return new ExceptionHandle(UNKNOWN_ERROR, "未知错误", e);
        }
    }

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public Throwable getThrowable() {
        return throwable;
    }
}
