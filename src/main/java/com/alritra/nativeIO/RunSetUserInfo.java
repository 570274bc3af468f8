/*
 * Reads seven strings from argsMap and passes them in order to SNSWrapper.setUserInfo, with sdk
 * last.
 */
package com.alritra.nativeIO;

import com.alritra.libs.game.SNS.SNSWrapper;

import java.util.Map;

class RunSetUserInfo implements RunCmd {
    @Override
    public void run(Map<String, Object> argsMap) {
        try {
            // Every key is required: get on an absent key returns null, toString then throws, and
            // the whole update is skipped.
            String name = argsMap.get("name").toString();
            String trueName = argsMap.get("trueName").toString();
            String address = argsMap.get("address").toString();
            String idCardNo = argsMap.get("idCardNo").toString();
            String phoneNumber = argsMap.get("phoneNumber").toString();
            String sex = argsMap.get("sex").toString();
            String sdk = argsMap.get("sdk").toString();
            SNSWrapper.getInstance().setUserInfo(name, trueName, address, idCardNo, phoneNumber, sex, sdk);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
