package com.huawei.hmf.tasks;

/**
 * Stand-in for Huawei Mobile Services' task listener (com.huawei.hmf.tasks); see Task.
 */
public interface OnFailureListener {
    void onFailure(Exception e);
}
