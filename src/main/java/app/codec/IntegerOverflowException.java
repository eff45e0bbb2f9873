package app.codec;

import jose.JoseException;

/**
 * Integer overflow.
 */
public class IntegerOverflowException extends JoseException {


	/**
	 * Creates a new integer overflow exception.
	 */
	public IntegerOverflowException() {

		// Thrown by the exact BitUtils methods when a bit count exceeds int range.
		super("Integer overflow");
	}
}
