package com.here.android.mpa.common;

/**
 * Exception represents the case when data is not ready
 *
 */
public class DataNotReadyException extends Exception {

    /**
     * A fixed serial version, because Exception is Serializable.
     */
    private static final long serialVersionUID = 1L;

	/**
	 * Constructs an instance of <code>DataNotReadyException</code> with the specified detail message.
	 * @param msg the detail message.
	 */
	public DataNotReadyException(String msg) {
		super(msg);
	}
}
