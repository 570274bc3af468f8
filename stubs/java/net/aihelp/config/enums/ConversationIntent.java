package net.aihelp.config.enums;

/** Stand-in for AIHelp's customer-service SDK (net.aihelp). */
public enum ConversationIntent {
    BOT_SUPPORT
}
