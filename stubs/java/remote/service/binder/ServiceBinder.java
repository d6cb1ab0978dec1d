/*
 * Returns the binder's local ThermalPrinter, or null.
 */
package remote.service.binder;

import android.os.IBinder;
import android.os.IInterface;

import app.printer.ThermalPrinter;

/**
 * Stand-in for the receipt-printer service's binder helper: turns the binder that the service
 * hands back into its ThermalPrinter interface.
 */
public final class ServiceBinder {
    private ServiceBinder() {
    }

    public static ThermalPrinter asInterface(IBinder binder) {
        if (binder == null) {
            return null;
        }
        IInterface local = binder.queryLocalInterface(ThermalPrinter.class.getName());
        return local instanceof ThermalPrinter ? (ThermalPrinter) local : null;
    }
}
