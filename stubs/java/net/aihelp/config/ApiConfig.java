/*
 * Both settings are public final fields; any left unset on the Builder stays null, and toString
 * prints it as null.
 */
package net.aihelp.config;

/** Stand-in for AIHelp's customer-service SDK (net.aihelp): which entrance to open. */
public class ApiConfig {
    public final String entranceId;
    public final String welcomeMessage;

    private ApiConfig(Builder b) {
        entranceId = b.entranceId;
        welcomeMessage = b.welcomeMessage;
    }

    @Override
    public String toString() {
        return "ApiConfig{entranceId=" + entranceId + ", welcomeMessage=" + welcomeMessage + "}";
    }

    public static class Builder {
        private String entranceId, welcomeMessage;

        public Builder setEntranceId(String entranceId) { this.entranceId = entranceId; return this; }
        public Builder setWelcomeMessage(String welcomeMessage) { this.welcomeMessage = welcomeMessage; return this; }
        public ApiConfig build() { return new ApiConfig(this); }
    }
}
