package com.huawei.hms.jos;

import com.huawei.hmf.tasks.Task;

/**
 * Stand-in for Huawei's game-service client (HMS Core can't be had here): init completes at once;
 * no anti-addiction service runs, so the callback in AppParams is never called.
 */
public class JosAppsClient {
    public Task<Void> init(AppParams params) {
        System.out.println("HMS game service init");
        return Task.succeeded(null);
    }
}
