package app.protocol;

/**
 * Marks a type that is built by parsing a frame received from the watch.
 */
public interface Parsable {
}
