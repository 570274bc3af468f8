package com.alritra.plugin.framework;

import java.util.Map;

class LoginCmd implements SDKCmd {
    /**
     * One guest per command instance: its uuid stays the same for every login through it.
     */
    private LoginByTypeCmd loginByTypeCmd = new LoginByTypeCmd();

    @Override
    public void run(Map<String, Object> param) {
        try {
            loginByTypeCmd.loginByGuest();
        } catch (Exception e) {
            e.printStackTrace();
            LoginByTokenCmd.onLoginFailed(e.getMessage());
        }
    }
}
