/*
 * Chooses how HttpPostTask writes the request body: raw bytes or text.
 */
package app.http;

public enum PayloadFormat {
    JOSE, JSON
}
