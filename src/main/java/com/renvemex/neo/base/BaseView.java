/*
 * Marker view interface for BasePresenter; it adds nothing to MvpInterface.
 */
package com.renvemex.neo.base;

import com.renvemex.basic.core.mvp.MvpInterface;

public interface BaseView extends MvpInterface {

}
