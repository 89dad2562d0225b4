package orderui;

/**
 * Told when a request started from the order screen (e.g. a rating) is over.
 */
public interface CompletionListener {
}
