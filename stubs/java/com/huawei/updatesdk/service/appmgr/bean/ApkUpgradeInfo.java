package com.huawei.updatesdk.service.appmgr.bean;

import java.io.Serializable;

/**
 * Stand-in for Huawei's upgrade info (the app market can't be had here); none is ever handed out.
 */
public class ApkUpgradeInfo implements Serializable {
}
