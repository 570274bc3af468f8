package com.alritra.gamesdk.log.gasdk;

import com.alritra.gamesdk.api.SDKWrapper;
import com.barton.log.GASDK2InnerFactory;
import com.barton.log.builder.GAConfiguration;
import com.barton.log.logapi.IGASDK;

/**
 * Stand-in for the platform SDK's analytics manager (the maker's, not to be had): one tracker from
 * the analytics stand-in, filed under the SDK's client id.
 */
public class GASDKMnanger {
    private static IGASDK gasdk;

    public static synchronized IGASDK getGASDK() {
        if (gasdk == null) {
            gasdk = GASDK2InnerFactory.createGASDK(new GAConfiguration.Builder()
                    .withContext(SDKWrapper.getInstance().getAct())
                    .withClientId(SDKWrapper.getInstance().getClientId())
                    .build());
        }
        return gasdk;
    }
}
