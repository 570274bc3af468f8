package com.alritra.main;

import net.aihelp.init.AIHelpSupport;
import net.aihelp.ui.listener.OnAIHelpInitializedCallback;

/**
 * The hall's running GameActivity, set by GameActivity.onCreate.
 */
public class AppContext {
    private static AppContext ins;
    private GameActivity gameActivity;

    public static AppContext getIns() {
        if (ins == null) {
            ins = new AppContext();
        }
        return ins;
    }

    void setGameActivity(GameActivity activity) {
        gameActivity = activity;
    }

    public GameActivity getGameActivity() {
        return gameActivity;
    }

    /**
     * Sets up customer service on the hall's activity, as the fish3d plugin does on its own.
     */
    public void InitAiHelp() {
        AIHelpSupport.enableLogging(false);
        AIHelpSupport.setOnAIHelpInitializedCallback(new OnAIHelpInitializedCallback() {
            @Override
            public void onAIHelpInitialized() {
            }
        });
        AIHelpSupport.init(gameActivity, "YOUR_AIHELP_APP_KEY", "support.example", "YOUR_AIHELP_APP_ID");
    }
}
