package app.screens;

/**
 * Marks a home screen that reloads when shown again; its toolbar gets the refresh button.
 */
public interface Refreshable {
}
