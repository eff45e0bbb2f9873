package app.marketing;

/**
 * One entry of the home drawer list: a DrawerItem or the EmptyDrawerItem separator.
 */
public interface DrawerEntry {
}
