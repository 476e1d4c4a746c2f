/*
 * Receives the integer state code that a sent request ended with.
 */
package app.sync;

public interface ResultCallback {

    void onResult(int stateCode);
}
