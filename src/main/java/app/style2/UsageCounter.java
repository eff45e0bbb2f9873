package app.style2;

/**
 * <p>Simple counters stored in SharedPreferences via PrefsStore helpers.</p>
 *
 * <p>Counter keys:</p>
 * <ul>
 *   <li>BMCounter_SplashCreateCount: incremented on splash create</li>
 *   <li>BMCounter_DashboardCreateCount: incremented on dashboard create</li>
 * </ul>
 */
public class UsageCounter {

    /**
     * Get the count of times the dashboard was created.
     *
     * @return The dashboard create count.
     */
    public static int getDashboardCreateCount(){
        // Reads the same key that countDashboardCreate increments.
        return getCount("BMCounter_DashboardCreateCount");
    }

    /**
     * Get the count for a given key.
     *
     * @param key The preference key (e.g. "BMCounter_SplashCreateCount").
     * @return The current count.
     */
    private static int getCount(String key){
        // A missing key reads as 0, so the first increment stores 1.
        return PrefsStore.getInt(key, 0);
    }

    /**
     * Increment the count for a given key.
     *
     * @param key The preference key to increment.
     */
    private static void incrementCount(String key){
        // The read and the write are separate operations. A failed write is ignored and the stored
        // count stays as it was.
        int count=getCount(key);
        setCount(key, count+1);
    }

    /**
     * Increment the dashboard create counter.
     */
    public static void countDashboardCreate(){
        incrementCount("BMCounter_DashboardCreateCount");
    }

    /**
     * Increment the splash screen create counter.
     */
    public static void countSplashCreate(){
        incrementCount("BMCounter_SplashCreateCount");
    }

    /**
     * Set the count for a given key.
     *
     * @param key The preference key.
     * @param count The count value to store.
     */
    private static void setCount(String key, int count){
        PrefsStore.putInt(key, count);
    }
}
