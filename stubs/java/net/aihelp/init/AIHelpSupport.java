package net.aihelp.init;

import android.app.Activity;

import net.aihelp.config.ApiConfig;
import net.aihelp.config.ConversationConfig;
import net.aihelp.config.UserConfig;
import net.aihelp.ui.listener.OnAIHelpInitializedCallback;
import net.aihelp.ui.listener.OnMessageCountArrivedCallback;

/**
 * Stand-in for AIHelp's customer-service SDK, a service that can't be had here. It prints what it is
 * given and what it would open; no unread messages ever arrive.
 */
public class AIHelpSupport {
    private static OnAIHelpInitializedCallback initializedCallback;
    private static OnMessageCountArrivedCallback messageCountCallback;

    /**
     * Does nothing here, whereas in the AIHelp SDK this flag turns the SDK's own log output on or
     * off.
     */
    public static void enableLogging(boolean enable) {
    }

    public static void setOnAIHelpInitializedCallback(OnAIHelpInitializedCallback callback) {
        initializedCallback = callback;
    }

    public static void init(Activity activity, String appKey, String domain, String appId) {
        System.out.println("AIHelp init " + appId + "@" + domain);
        if (initializedCallback != null) {
            initializedCallback.onAIHelpInitialized();
        }
    }

    public static void updateUserInfo(UserConfig config) {
        System.out.println("AIHelp user " + config);
    }

    public static void show(ApiConfig config) {
        System.out.println("AIHelp would open " + config);
    }

    public static void showConversation(ConversationConfig config) {
        System.out.println("AIHelp would open " + config);
    }

    public static void startUnreadMessageCountPolling(OnMessageCountArrivedCallback callback) {
        messageCountCallback = callback;
    }
}
