package dialog;

/**
 * Told when the owner accepts the terms of service.
 */
public interface TermsAcceptListener {
    void onAccepted();
}
