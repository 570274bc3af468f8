/*
 * Asks AlriTra for the product list and, when its callback fires, forwards the code and response
 * to the script as code and result.
 */
package com.alritra.nativeIO;

import com.alritra.gamesdk.api.AlriTra;
import com.alritra.gamesdk.api.AlritraCallback;

import java.util.Map;

/**
 * Answers get_product_list_ret with the platform's code and result.
 */
class RunGetProductlist implements RunCmd {
    @Override
    public void run(Map<String, Object> argsMap) {
        try {
            AlriTra.getProductList(new AlritraCallback() {
                @Override
                public void onComplete(int code, String response) {
                    // onComplete has its own catch, so a failure building or sending the reply is
                    // printed there, wherever the SDK invokes it from.
                    try {
                        MapTool mapTool = new MapTool();
                        mapTool.setCmd(NativeOut.nativeOutProtocol.get_product_list_ret);
                        mapTool.set("code", code);
                        // A null response leaves result out of the payload, as MapTool.set drops
                        // null values.
                        mapTool.set("result", response);
                        NativeOut.onCallNativeFunction(mapTool.getJsonstr());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
