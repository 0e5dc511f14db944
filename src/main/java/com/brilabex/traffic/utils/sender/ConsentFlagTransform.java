package com.brilabex.traffic.utils.sender;

/**
 * The transform applied to the "c" request header (the consent flag). What it does cannot be read
 * from the code that calls it, so this version passes the value through as it is: toString()
 * gives the given text unchanged.
 */
public final class ConsentFlagTransform {

    private final CharSequence value;

    private ConsentFlagTransform(CharSequence value) {
        this.value = value;
    }

    public static ConsentFlagTransform apply(CharSequence value) {
        return new ConsentFlagTransform(value);
    }

    @Override
    public String toString() {
        return value.toString();
    }
}
