package com.renvemex.basic.core.rxhttp.request.base;

import java.io.Serializable;

/**
 * 接口数据实体的基类，可序列化以便通过 Intent / Bundle 传递
 */
public class BaseBean implements Serializable {

}
