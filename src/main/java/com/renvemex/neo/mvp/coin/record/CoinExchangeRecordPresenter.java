/*
 * Requests one page of the user's coupons, converts each into a CoinExchangeRecordBean and hands
 * the page, with its metadata, to the view. page moves before each request and moves back on a
 * failure, so the next non-reload call retries the same page. Replies that arrive after the view
 * detaches are dropped.
 */
package com.renvemex.neo.mvp.coin.record;

import com.renvemex.basic.core.rxhttp.request.exception.ExceptionHandle;
import com.renvemex.basic.utils.ToastUtils;
import com.renvemex.neo.base.BasePresenter;
import com.renvemex.neo.http.BaseRequest;
import com.renvemex.neo.http.BmyApi;
import com.renvemex.neo.http.BmyResponse;
import com.renvemex.neo.http.RequestListener;
import com.renvemex.neo.module.Coin.model.CoinExchangeBean;
import com.renvemex.neo.module.Coin.model.CoinExchangeRecordBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Pages through the coupons the user got for coins (the user's coupon list with any status and
 * category, 10 a page), each shown as an exchange record.
 */
public class CoinExchangeRecordPresenter extends BasePresenter<CoinExchangeRecordView> {

    /**
     * 1-based page of the latest request; a reload starts over, and a failed page is asked for
     * again next time.
     */
    private int page = 1;

    /**
     * Worked example: a reload asks for page 1, and the next two calls ask for 2 and 3. If page 3
     * fails, page goes back to 2, and the next call asks for 3 again.
     */
    public void getCoinExchangeRecords(boolean isReload) {
        if (isReload) {
            page = 1;
        } else {
            page++;
        }
        addDisposable(BaseRequest.request(BmyApi.api().getMyCoupons(page, 10, null, null), new RequestListener<List<CoinExchangeBean>, BmyResponse<List<CoinExchangeBean>>>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(int code, List<CoinExchangeBean> coupons, BmyResponse<List<CoinExchangeBean>> response) {
                if (!isAttachView()) {
                    return;
                }
                List<CoinExchangeRecordBean> records = new ArrayList<>();
                // A null list gives an empty records list, never a null one, so showRecords always
                // gets a list.
                if (coupons != null) {
                    for (CoinExchangeBean coupon : coupons) {
                        records.add(toRecord(coupon));
                    }
                }
                getBaseView().showRecords(records, response.getMetadataBean());
            }

            @Override
            public void onFailed(int code, String msg) {
                // The toast shows even when the view is gone, but page is rolled back only while
                // the view is attached.
                ToastUtils.showFailure(msg);
                if (isAttachView()) {
                    page--;
                    getBaseView().showError();
                }
            }

            @Override
            public void onError(ExceptionHandle e) {
                // Unlike onFailed, an error is not toasted; the view only gets showError.
                if (isAttachView()) {
                    page--;
                    getBaseView().showError();
                }
            }

            @Override
            public void onFinish() {

            }
        }));
    }

    /**
     * Copies eleven fields one to one; a field added to CoinExchangeBean is not carried over
     * unless it is set here.
     */
    private static CoinExchangeRecordBean toRecord(CoinExchangeBean coupon) {
        CoinExchangeRecordBean record = new CoinExchangeRecordBean();
        record.setId(coupon.getId());
        record.setName(coupon.getName());
        record.setBmyName(coupon.getBmyName());
        record.setDescription(coupon.getDescription());
        record.setInstruction(coupon.getInstruction());
        record.setStatus(coupon.getStatus());
        record.setDenominations(coupon.getDenominations());
        record.setCondition(coupon.getCondition());
        record.setDate(coupon.getDate());
        record.setStartAt(coupon.getStartAt());
        record.setEndAt(coupon.getEndAt());
        return record;
    }
}
