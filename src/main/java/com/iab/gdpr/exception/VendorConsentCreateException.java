/*
 * Subclass of VendorConsentException whose constructors pass a message, and optionally a cause,
 * straight to the superclass; the no-argument form passes null.
 */
package com.iab.gdpr.exception;

public class VendorConsentCreateException extends VendorConsentException {

    protected VendorConsentCreateException() {
        super(null);
    }

    public VendorConsentCreateException(String message) {
        super(message);
    }

    public VendorConsentCreateException(String message, Throwable cause) {
        super(message, cause);
    }
}
