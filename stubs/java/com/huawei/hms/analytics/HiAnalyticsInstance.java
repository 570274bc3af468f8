package com.huawei.hms.analytics;

import com.huawei.hms.analytics.type.ReportPolicy;

import java.util.Set;

/**
 * Stand-in for Huawei Analytics (HMS Core can't be had here): keeps and prints its settings;
 * nothing is reported.
 */
public class HiAnalyticsInstance {
    private String channel;
    private Set<ReportPolicy> reportPolicies;

    public void setChannel(String channel) {
        this.channel = channel;
        System.out.println("HiAnalytics channel " + channel);
    }

    public void setReportPolicies(Set<ReportPolicy> policies) {
        this.reportPolicies = policies;
        System.out.println("HiAnalytics report policies " + policies);
    }
}
