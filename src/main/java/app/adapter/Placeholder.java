/*
 * Declares an empty class with no fields or methods.
 */
package app.adapter;

public class Placeholder {}
