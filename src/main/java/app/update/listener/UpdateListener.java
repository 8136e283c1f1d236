/*
 * Empty interface used as the type of UpdateManager's listener field; it declares no methods.
 */
package app.update.listener;

public interface UpdateListener {
}
