package mimeria;

/** Thrown when the Pari executable can't be found or started. */
public class PariNotFoundException extends Exception {
	/**
	 * Carries a fixed message and no cause.
	 */
	public PariNotFoundException() {
		super("Pari executable not found.");
	}
}
