package g.d.b;

/**
 * Event Hub partition key of the data sent. a() is the key; e() is the default key, used when a
 * sender names none (the Event Hub then spreads such events over its partitions).
 */
public final class d {

    private static final d DEFAULT = new d("");

    private final String key;

    public d(String key) {
        this.key = key;
    }

    public static d e() {
        return DEFAULT;
    }

    public String a() {
        return key;
    }
}
