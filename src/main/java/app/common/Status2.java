package app.common;

/**
 * Holds one int; value is public and can be changed after construction.
 */
public class Status2 {
    public int value;

    public Status2(int value) {
        this.value = value;
    }
}
