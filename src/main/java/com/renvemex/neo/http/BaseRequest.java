/*
 * Adds an optional file cache to the shared pipeline: cacheAndNetList emits a list saved as JSON
 * under the app cache's api directory, then the network answer, and writes each status-200 network
 * answer back. Both emissions pass through one listener, so onSuccess can run twice for one call.
 * request returns its disposable, while cacheAndNetList gives it to the RxLife.
 */
package com.renvemex.neo.http;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.renvemex.basic.core.rxhttp.core.RxLife;
import com.renvemex.basic.core.rxhttp.request.base.BaseResponse;
import com.renvemex.basic.core.rxhttp.request.exception.ExceptionHandle;
import com.renvemex.basic.utils.Utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.io.Writer;
import java.lang.reflect.Type;
import java.nio.charset.StandardCharsets;
import java.util.List;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

/**
 * The one road of every server call: it subscribes on a background scheduler, delivers on the main
 * thread and hands the response to the RequestListener (status 200 to onSuccess, any other to
 * onFailed, a failed request through ExceptionHandle to onError), then onFinish.
 */
public class BaseRequest {

    public static final int SUCCESS = 200;

    public static <E, R extends BaseResponse<E>> Disposable request(Observable<R> observable, RequestListener<E, R> listener) {
        return subscribe(observable, listener);
    }

    protected static <E> void cacheAndNetList(RxLife rxLife, Observable<BmyResponse<List<E>>> observable, String key, Class<E> clazz, RequestListener<List<E>, BmyResponse<List<E>>> listener) {
        cacheAndNetList(rxLife, observable, true, key, clazz, listener);
    }

    /**
     * Answers from the cached copy of the list first (when readCache is set and there is one),
     * then from the network, whose successful answer replaces the cached copy under key.
     */
    protected static <E> void cacheAndNetList(RxLife rxLife, Observable<BmyResponse<List<E>>> observable, boolean readCache, String key, Class<E> clazz, RequestListener<List<E>, BmyResponse<List<E>>> listener) {
        // Gson cannot see E through erasure, so the type BmyResponse<List<E>> is built at run time
        // from clazz.
        Type type = TypeToken.getParameterized(BmyResponse.class, TypeToken.getParameterized(List.class, clazz).getType()).getType();
        File file = cacheFile(key);
        // doOnNext runs on the io scheduler before delivery, so the file is written before the
        // listener sees the answer; a failed write ends the stream through onError.
        Observable<BmyResponse<List<E>>> network = observable.doOnNext(response -> {
            if (response.getCode() == SUCCESS) {
                write(file, new Gson().toJson(response, type));
            }
        });
        // fromCallable may not emit null, so a missing or unread cache becomes a new empty
        // response, and the filter passes only responses that hold data.
        Observable<BmyResponse<List<E>>> cache = Observable.fromCallable(() -> {
            BmyResponse<List<E>> cached = readCache ? read(file, type) : null;
            return cached == null ? new BmyResponse<List<E>>() : cached;
        }).filter(response -> response.getData() != null);
        // concat subscribes to the network only after the cache part completes, so cached data
        // always arrives first and onFinish runs once, after the network answer.
        Disposable disposable = subscribe(Observable.concat(cache, network), listener);
        if (rxLife != null) {
            rxLife.add(disposable);
        }
    }

    private static <E, R extends BaseResponse<E>> Disposable subscribe(Observable<R> observable, RequestListener<E, R> listener) {
        return observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(disposable -> listener.onStart())
                .subscribe(response -> {
                    if (response.getCode() == SUCCESS) {
                        listener.onSuccess(response.getCode(), response.getData(), response);
                    } else {
                        listener.onFailed(response.getCode(), response.getMsg());
                    }
                }, throwable -> {
                    // A stream ends with either an error or a completion, never both, so each path
                    // calls onFinish itself and it runs exactly once.
                    listener.onError(ExceptionHandle.handleException(throwable));
                    listener.onFinish();
                }, listener::onFinish);
    }

    private static File cacheFile(String key) {
        File dir = new File(Utils.getAppContext().getCacheDir(), "api");
        // Every character other than letters, digits, underscore, dot and hyphen becomes an
        // underscore: the key list?page=1 gives list_page_1.json.
        return new File(dir, key.replaceAll("[^A-Za-z0-9_.-]", "_") + ".json");
    }

    private static <T> T read(File file, Type type) {
        if (!file.exists()) {
            return null;
        }
        try (Reader reader = new InputStreamReader(new FileInputStream(file), StandardCharsets.UTF_8)) {
            return new Gson().fromJson(reader, type);
        } catch (Exception e) {
            // A missing, unreadable or malformed file counts as no cache instead of an error.
            return null;
        }
    }

    private static void write(File file, String json) throws IOException {
        // Creates the api directory on the first write; the file is then overwritten whole.
        file.getParentFile().mkdirs();
        try (Writer writer = new OutputStreamWriter(new FileOutputStream(file), StandardCharsets.UTF_8)) {
            writer.write(json);
        }
    }
}
