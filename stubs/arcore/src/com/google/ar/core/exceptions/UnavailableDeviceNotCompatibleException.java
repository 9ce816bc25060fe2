// Stand-in for ARCore (com.google.ar.core), written from the app's callers:
// the device cannot run ARCore.
package com.google.ar.core.exceptions;

public class UnavailableDeviceNotCompatibleException extends UnavailableException {
    public UnavailableDeviceNotCompatibleException(String message) {
        super(message);
    }
}
