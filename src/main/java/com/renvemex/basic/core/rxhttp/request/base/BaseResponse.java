/*
 * Lets shared code read the code, message and payload of any response type.
 */
package com.renvemex.basic.core.rxhttp.request.base;

/**
 * 接口返回的统一结构：状态码、提示信息和数据
 */
public interface BaseResponse<E> {

    int getCode();

    void setCode(int code);

    E getData();

    void setData(E data);

    String getMsg();

    void setMsg(String msg);
}
