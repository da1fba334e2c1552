// Stand-in for MobPushCallback (com.mob.pushsdk), under the shortened name the app implements.
package com.mob.pushsdk;

public interface b_2<T> {
    void a(T result);
}
