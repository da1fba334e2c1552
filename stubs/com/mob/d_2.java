// Stand-in for OperationCallback of MobTools (com.mob), under the shortened name the app implements:
// a(result) when an operation is done, b(error) when it failed.
package com.mob;

public interface d_2<T> {
    void a(T result);

    void b(Throwable throwable);
}
