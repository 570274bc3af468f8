package com.huawei.hms.analytics.type;

/**
 * Stand-in for Huawei Analytics' report policies (HMS Core can't be had here).
 */
public enum ReportPolicy {
    ON_MOVE_BACKGROUND_POLICY,
    ON_SCHEDULED_TIME_POLICY
}
