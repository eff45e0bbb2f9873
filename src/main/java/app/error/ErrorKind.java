package app.error;

/**
 * Which kind of exception ended an HTTP post.
 */
public enum ErrorKind {
    IO_EXCEPTION,
    PROTOCOL_EXCEPTION,
    MALFORMED_URL_EXCEPTION,
    SOCKET_TIMEOUT_EXCEPTION
}
