// Stand-in for MobSDK of MobTools (com.mob), under the shortened name the app calls: takes the user's
// answer to the privacy policy, which the push stand-in (com.mob.pushsdk.a_2) needs before it works.
package com.mob;

public class b_2 {

    private static volatile boolean policyGranted;

    /** Records whether the user granted the privacy policy (submitPolicyGrantResult), then reports done. */
    public static void v(boolean granted, d_2<Void> callback) {
        policyGranted = granted;
        if (callback != null) callback.a(null);
    }

    public static boolean isPolicyGranted() {
        return policyGranted;
    }
}
