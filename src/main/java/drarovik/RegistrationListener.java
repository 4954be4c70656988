/*
 * Callback for objects notified with RegApp state once registration closes.
 */
package drarovik;

public interface RegistrationListener {
    public void registration_closed(RegApp registration);
}
