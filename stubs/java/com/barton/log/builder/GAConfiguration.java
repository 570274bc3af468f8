package com.barton.log.builder;

import android.content.Context;

/**
 * Stand-in for the analytics SDK's configuration: the app context and the ids events are filed
 * under.
 */
public class GAConfiguration {
    final Context context;
    final String clientId;
    final String gameId;

    private GAConfiguration(Builder builder) {
        context = builder.context;
        clientId = builder.clientId;
        gameId = builder.gameId;
    }

    public String getClientId() {
        return clientId;
    }

    public String getGameId() {
        return gameId;
    }

    public static class Builder {
        private Context context;
        private String clientId;
        private String gameId;

        public Builder withContext(Context context) {
            this.context = context;
            return this;
        }

        public Builder withClientId(String clientId) {
            this.clientId = clientId;
            return this;
        }

        public Builder withGameId(String gameId) {
            this.gameId = gameId;
            return this;
        }

        public GAConfiguration build() {
            return new GAConfiguration(this);
        }
    }
}
