package messaging;

/**
 * An entry of a conversation thread that shows one line of text.
 */
public interface Displayable {
    String getDisplayText();
}
