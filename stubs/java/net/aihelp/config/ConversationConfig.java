/*
 * An unset intent stays null and the human-support button stays false; toString lists both.
 */
package net.aihelp.config;

import net.aihelp.config.enums.ConversationIntent;

/** Stand-in for AIHelp's customer-service SDK (net.aihelp): how a conversation opens. */
public class ConversationConfig {
    public final ConversationIntent intent;
    public final boolean alwaysShowHumanSupportButton;

    private ConversationConfig(Builder b) {
        intent = b.intent;
        alwaysShowHumanSupportButton = b.alwaysShowHumanSupportButton;
    }

    @Override
    public String toString() {
        return "ConversationConfig{intent=" + intent + ", alwaysShowHumanSupportButton=" + alwaysShowHumanSupportButton + "}";
    }

    public static class Builder {
        private ConversationIntent intent;
        private boolean alwaysShowHumanSupportButton;

        public Builder setConversationIntent(ConversationIntent intent) { this.intent = intent; return this; }
        public Builder setAlwaysShowHumanSupportButtonInBotPage(boolean show) { this.alwaysShowHumanSupportButton = show; return this; }
        public ConversationConfig build() { return new ConversationConfig(this); }
    }
}
