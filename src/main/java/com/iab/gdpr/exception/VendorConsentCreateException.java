package com.iab.gdpr.exception;

public class VendorConsentCreateException extends VendorConsentException {

    /**
     * Carries no message: null is passed to the superclass.
     */
    protected VendorConsentCreateException() {
        super(null);
    }
}
