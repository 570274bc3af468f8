package com.alritra.gamesdk.login;

import com.alritra.gamesdk.event.data.LoginEventData;

/**
 * Stand-in for the platform SDK's login manager (the maker's, not to be had). A channel's login
 * failure would go to the game's login callback; here it is printed and the last one kept.
 */
public class LoginManager {
    private static final LoginManager INSTANCE = new LoginManager();

    private int lastCode;
    private String lastMsg;

    public static LoginManager getInstance() {
        return INSTANCE;
    }

    public void loginFailed(int code, String msg) {
        loginFailed(code, msg, null);
    }

    public synchronized void loginFailed(int code, String msg, LoginEventData.Login data) {
        lastCode = code;
        lastMsg = msg;
        System.out.println("LoginManager login failed " + code + " " + msg);
    }

    public synchronized int getLastCode() {
        return lastCode;
    }

    public synchronized String getLastMsg() {
        return lastMsg;
    }
}
