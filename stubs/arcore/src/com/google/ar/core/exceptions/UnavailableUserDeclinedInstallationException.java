// Stand-in for ARCore (com.google.ar.core), written from the app's callers:
// the user declined to install ARCore.
package com.google.ar.core.exceptions;

public class UnavailableUserDeclinedInstallationException extends UnavailableException {
    public UnavailableUserDeclinedInstallationException(String message) {
        super(message);
    }
}
