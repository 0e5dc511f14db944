package com.brilabex.traffic.utils.sender;

/**
 * Event Hub partition key of the data sent. getKey() is the key; getDefault() is the default key,
 * used when a sender names none (the Event Hub then spreads such events over its partitions).
 */
public final class PartitionKey {

    private static final PartitionKey DEFAULT = new PartitionKey("");

    private final String key;

    public PartitionKey(String key) {
        this.key = key;
    }

    public static PartitionKey getDefault() {
        return DEFAULT;
    }

    public String getKey() {
        return key;
    }
}
