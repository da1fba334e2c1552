/*
 * Generic HTTP response envelope for BaseResponse: status maps to the code, message to the msg,
 * and data holds the typed payload, while metadata stays a raw map.
 */
package com.renvemex.neo.http;

import com.renvemex.basic.core.rxhttp.request.base.BaseResponse;
import com.google.gson.Gson;

import java.util.HashMap;

public class BmyResponse<E> implements BaseResponse<E> {
    private int status;
    private String message;
    private E data;
    private HashMap<String,?> metadata;
    private MetaDataBean metadataBean;

    @Override
    public int getCode() {
        return status;
    }

    @Override
    public void setCode(int code) {
        status = code;
    }

    @Override
    public E getData() {
        return data;
    }

    @Override
    public void setData(E data) {
        this.data = data;
    }

    public HashMap<String, ?> getMetadata() {
        return metadata;
    }

    public MetaDataBean getMetadataBean() {
        // Converts the map by writing it to JSON and parsing that as MetaDataBean, so each call
        // returns a new object; a null map serializes to "null" and yields null.
        Gson gson = new Gson();
        return gson.fromJson(gson.toJson(metadata), MetaDataBean.class);
    }

    @Override
    public String getMsg() {
        return message;
    }

    @Override
    public void setMsg(String msg) {
        message = msg;
    }
}
