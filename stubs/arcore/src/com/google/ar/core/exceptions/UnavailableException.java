// Stand-in for ARCore (com.google.ar.core), written from the app's callers:
// ARCore cannot be used on this device.
package com.google.ar.core.exceptions;

public class UnavailableException extends Exception {
    public UnavailableException(String message) {
        super(message);
    }
}
