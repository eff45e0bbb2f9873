// Stand-in for the Firebase event that data collection was turned on or off (a renamed Firebase library, not served).
package config;

public class DataCollectionChange {

    public boolean enabled;
}
