/*
 * Each setter overwrites its field; any detail left unset stays null, and toString prints it as
 * null.
 */
package net.aihelp.config;

/** Stand-in for AIHelp's customer-service SDK (net.aihelp): the user details handed to it. */
public class UserConfig {
    public final String userId;
    public final String userName;
    public final String userTags;
    public final String customData;

    private UserConfig(Builder b) {
        userId = b.userId;
        userName = b.userName;
        userTags = b.userTags;
        customData = b.customData;
    }

    @Override
    public String toString() {
        return "UserConfig{userId=" + userId + ", userName=" + userName + ", userTags=" + userTags + ", customData=" + customData + "}";
    }

    public static class Builder {
        private String userId, userName, userTags, customData;

        public Builder setUserId(String userId) { this.userId = userId; return this; }
        public Builder setUserName(String userName) { this.userName = userName; return this; }
        public Builder setUserTags(String userTags) { this.userTags = userTags; return this; }
        public Builder setCustomData(String customData) { this.customData = customData; return this; }
        public UserConfig build() { return new UserConfig(this); }
    }
}
