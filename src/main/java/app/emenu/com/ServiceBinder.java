/*
 * Binder for MyService with no members; the constructor ignores its argument.
 */
package app.emenu.com;

import android.os.Binder;

// Binder for MyService
public class ServiceBinder extends Binder {

    public ServiceBinder(MyService yService) {
    }
}
