// Stand-in for ARCore (com.google.ar.core), written from the app's callers:
// the AR engine's install check. Whether this device supports AR is handed in by the code that
// drives the run with setAvailability; with nothing handed in the device is not capable.
package com.google.ar.core;

import android.app.Activity;
import android.content.Context;

import com.google.ar.core.exceptions.UnavailableDeviceNotCompatibleException;
import com.google.ar.core.exceptions.UnavailableUserDeclinedInstallationException;

public class ArCoreApk {
    public enum Availability {
        UNKNOWN_ERROR, UNKNOWN_CHECKING, UNKNOWN_TIMED_OUT, UNSUPPORTED_DEVICE_NOT_CAPABLE,
        SUPPORTED_NOT_INSTALLED, SUPPORTED_APK_TOO_OLD, SUPPORTED_INSTALLED
    }

    public enum InstallStatus {
        INSTALLED, INSTALL_REQUESTED
    }

    private static final ArCoreApk instance = new ArCoreApk();
    private static Availability availability = Availability.UNSUPPORTED_DEVICE_NOT_CAPABLE;

    public static ArCoreApk getInstance() {
        return instance;
    }

    public static void setAvailability(Availability value) {
        availability = value;
    }

    public Availability checkAvailability(Context context) {
        return availability;
    }

    /** There is no store here: an install request is made and nothing gets installed. */
    public InstallStatus requestInstall(Activity activity, boolean userRequestedInstall)
            throws UnavailableDeviceNotCompatibleException, UnavailableUserDeclinedInstallationException {
        switch (availability) {
            case SUPPORTED_INSTALLED:
                return InstallStatus.INSTALLED;
            case SUPPORTED_NOT_INSTALLED:
            case SUPPORTED_APK_TOO_OLD:
                return InstallStatus.INSTALL_REQUESTED;
            default:
                throw new UnavailableDeviceNotCompatibleException("This device does not support AR");
        }
    }
}
