package app.data;

/**
 * The previous/next category navigation row at the end of a menu category list.
 */
public class PrevNextEntry extends HeaderedItem {
}
