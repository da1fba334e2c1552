// Stand-in for MobPushCustomMessage (com.mob.pushsdk), under the shortened name the app calls: a
// custom message given to a receiver (h_2). The stand-in delivers none, so it holds nothing.
package com.mob.pushsdk;

public class g_2 {
}
