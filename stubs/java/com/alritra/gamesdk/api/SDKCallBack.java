package com.alritra.gamesdk.api;

/**
 * Stand-in for the platform SDK's callback types (the maker's, not to be had): only the shapes the
 * project's code implements. The generic form answers with a payload, the nested ones with a code
 * and a message.
 */
public interface SDKCallBack<T> {
    void call(int code, T data, String msg);

    interface Login {
        void callback(int code, String msg);
    }

    interface Base1 {
        void callback(int code, String msg);
    }

    interface Extend {
        void callback(int code, String result);
    }

    interface Exit {
        void callback(int code);
    }
}
