// Stand-in for PostHog (com.posthog:posthog): no feature-flag service, so every flag has its default.
package com.posthog;

public class PostHog {

    public static final Companion Companion = new Companion();

    public static class Companion {

        public boolean isFeatureEnabled(String key, boolean defaultValue) {
            return defaultValue;
        }
    }
}
