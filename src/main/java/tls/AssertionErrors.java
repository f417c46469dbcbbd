/*
 * Builds an AssertionError with a cause through the (String, Throwable) constructor found by
 * reflection; if that fails, the cause is dropped.
 */
package tls;

public abstract class AssertionErrors {

    public static AssertionError createAssertionError(String message, Throwable error) {
        try {
            return (AssertionError) AssertionError.class.getDeclaredConstructor(new Class[]{String.class, Throwable.class}).newInstance(new Object[]{message, error});
        } catch (Exception unused) {
            return new AssertionError(message);
        }
    }
}
