/*
 * Declares a package-private class with no fields or methods.
 */
package com.renbevex.android;

class LogStub {
}
