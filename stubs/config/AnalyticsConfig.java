// Stand-in for the Firebase app settings the analytics connector reads (a renamed Firebase library, not served).
package config;

public interface AnalyticsConfig {

    boolean isDefaultApp();

    boolean isDataCollectionDefaultEnabled();
}
