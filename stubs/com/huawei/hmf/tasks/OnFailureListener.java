/* Stand-in for Huawei's task library (not served by any registry). */
package com.huawei.hmf.tasks;

public interface OnFailureListener {
    void onFailure(Exception e);
}
