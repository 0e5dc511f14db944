package g.d.a.a;

/**
 * The transform applied to the "c" request header (the consent flag). What it does cannot be read
 * from the code that calls it, so this version passes the value through as it is: toString()
 * gives the given text unchanged.
 */
public final class b {

    private final CharSequence value;

    private b(CharSequence value) {
        this.value = value;
    }

    public static b a(CharSequence value) {
        return new b(value);
    }

    @Override
    public String toString() {
        return value.toString();
    }
}
