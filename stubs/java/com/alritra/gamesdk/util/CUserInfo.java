package com.alritra.gamesdk.util;

/**
 * Stand-in for the platform SDK's user-info types: the upload observer the hall implements.
 */
public class CUserInfo {
    public interface IUploadHeadOb {
        void onUploadFail(int errCode, String err);

        void onUploadSucc(String succInfo);
    }
}
