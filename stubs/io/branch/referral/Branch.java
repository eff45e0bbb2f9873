// Stand-in for the Branch attribution SDK's Branch (io.branch.sdk.android): no attribution service here.
package io.branch.referral;

import android.content.Context;

public class Branch {

    private static Branch instance;

    public static synchronized Branch getAutoInstance(Context context) {
        if (instance == null) {
            instance = new Branch();
        }
        return instance;
    }
}
