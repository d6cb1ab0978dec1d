/*
 * Empty abstract class that declares no fields, methods or constructors of its own.
 */
package app.emenu.com;

public abstract class AbstractBase {

}
