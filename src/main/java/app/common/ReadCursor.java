package app.common;

/**
 * The read position in a buffer; value is public and moves as fields are read.
 */
public class ReadCursor {
    public int value;

    public ReadCursor(int value) {
        this.value = value;
    }
}
