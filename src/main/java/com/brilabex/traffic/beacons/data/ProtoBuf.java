/*
 * Defines two immutable protocol-buffer messages: Beacon, a flat record of thirteen number and
 * string fields, and BeaconList, an ordered list of Beacon values. Code outside this file reads a
 * message through its getters and changes it only through its nested Builder. Each Builder mutator
 * calls copyOnWrite and then one of the message's private setters. writeTo and getSerializedSize
 * encode a message and leave out every field that holds its default value. The static parse
 * methods pass the type's DEFAULT_INSTANCE to the library, which drives dynamicMethod to create,
 * fill and freeze a new instance. Each message type shares one frozen DEFAULT_INSTANCE and one
 * lazily created PARSER.
 */
package com.brilabex.traffic.beacons.data;

import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.Internal;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

import java.io.IOException;

/**
 * Holds only static members and nested types, and its private constructor means it is never
 * instantiated.
 */
public final class ProtoBuf {
  private ProtoBuf() {}
  /**
   * Leaves the registry unchanged, because no extension is declared here; the parse overloads that
   * take a registry only pass it on.
   */
  public static void registerAllExtensions(
      com.google.protobuf.ExtensionRegistryLite registry) {
  }
  /**
   * Read-only view implemented by both BeaconList and its Builder, so reading code can accept
   * either one.
   */
  public interface BeaconListOrBuilder extends
      MessageLiteOrBuilder {

    /**
     * <code>repeated Beacon beacon = 1;</code>
     */
    java.util.List<ProtoBuf.Beacon> 
        getBeaconList();
    /**
     * <code>repeated Beacon beacon = 1;</code>
     */
    ProtoBuf.Beacon getBeacon(int index);
    /**
     * <code>repeated Beacon beacon = 1;</code>
     */
    int getBeaconCount();
  }
  /**
   * Protobuf type {@code BeaconList}
   */
  public  static final class BeaconList extends
      GeneratedMessageLite<
        BeaconList, BeaconList.Builder> implements
      BeaconListOrBuilder {
    /**
     * Starts with the library's shared empty list instead of allocating one; a private mutable
     * copy is made only when the first element is written.
     */
    private BeaconList() {
      beacon_ = emptyProtobufList();
    }
    /**
     * Field number 1 combined with wire type 2 (length-delimited) gives the tag 10 that
     * MERGE_FROM_STREAM matches, since a tag is (number << 3) | type.
     */
    public static final int BEACON_FIELD_NUMBER = 1;
    /**
     * Can refer to the shared empty list, to a list frozen by MAKE_IMMUTABLE, or to a modifiable
     * copy; isModifiable tells the cases apart before any write.
     */
    private Internal.ProtobufList<ProtoBuf.Beacon> beacon_;
    /**
     * <code>repeated Beacon beacon = 1;</code>
     */
    public java.util.List<ProtoBuf.Beacon> getBeaconList() {
      // Returns the live list without copying it; on a built message the list is frozen, and the
      // Builder wraps this call so callers cannot reach a list that is still mutable.
      return beacon_;
    }
    /**
     * <code>repeated Beacon beacon = 1;</code>
     */
    public java.util.List<? extends ProtoBuf.BeaconOrBuilder> 
        getBeaconOrBuilderList() {
      // The same list typed as its read-only interface, which works because Beacon implements
      // BeaconOrBuilder.
      return beacon_;
    }
    /**
     * <code>repeated Beacon beacon = 1;</code>
     */
    public int getBeaconCount() {
      return beacon_.size();
    }
    /**
     * <code>repeated Beacon beacon = 1;</code>
     */
    public ProtoBuf.Beacon getBeacon(int index) {
      // Throws IndexOutOfBoundsException for any index outside 0 to getBeaconCount() - 1; for an
      // empty list every index fails.
      return beacon_.get(index);
    }
    /**
     * <code>repeated Beacon beacon = 1;</code>
     */
    public ProtoBuf.BeaconOrBuilder getBeaconOrBuilder(
        int index) {
      return beacon_.get(index);
    }
    /**
     * Every mutator except clearBeacon calls this before touching beacon_. When isModifiable()
     * reports false, beacon_ is replaced by mutableCopy, so the change lands on the new list.
     */
    private void ensureBeaconIsMutable() {
      if (!beacon_.isModifiable()) {
        beacon_ = 
            GeneratedMessageLite.mutableCopy(beacon_);
       }
    }

    /**
     * <code>repeated Beacon beacon = 1;</code>
     */
    private void setBeacon(
        int index, ProtoBuf.Beacon value) {
      // The null check runs before ensureBeaconIsMutable, so a rejected call neither copies nor
      // changes beacon_.
      if (value == null) {
        throw new NullPointerException();
      }
      ensureBeaconIsMutable();
      // Replaces the element in place and keeps the size, so index must already exist; set cannot
      // append.
      beacon_.set(index, value);
    }
    /**
     * <code>repeated Beacon beacon = 1;</code>
     */
    private void setBeacon(
        int index, ProtoBuf.Beacon.Builder builderForValue) {
      ensureBeaconIsMutable();
      // Stores the message built at this moment; later changes to builderForValue do not reach the
      // list, because that builder copies on its next write.
      beacon_.set(index, builderForValue.build());
    }
    /**
     * <code>repeated Beacon beacon = 1;</code>
     */
    private void addBeacon(ProtoBuf.Beacon value) {
      if (value == null) {
        throw new NullPointerException();
      }
      ensureBeaconIsMutable();
      // Appends at the end, and this order is the order writeTo puts the elements on the wire.
      beacon_.add(value);
    }
    /**
     * <code>repeated Beacon beacon = 1;</code>
     */
    private void addBeacon(
        int index, ProtoBuf.Beacon value) {
      if (value == null) {
        throw new NullPointerException();
      }
      ensureBeaconIsMutable();
      // index may equal the current size to append; elements at index and after move one place
      // right.
      beacon_.add(index, value);
    }
    /**
     * <code>repeated Beacon beacon = 1;</code>
     */
    private void addBeacon(
        ProtoBuf.Beacon.Builder builderForValue) {
      ensureBeaconIsMutable();
      beacon_.add(builderForValue.build());
    }
    /**
     * <code>repeated Beacon beacon = 1;</code>
     */
    private void addBeacon(
        int index, ProtoBuf.Beacon.Builder builderForValue) {
      ensureBeaconIsMutable();
      beacon_.add(index, builderForValue.build());
    }
    /**
     * <code>repeated Beacon beacon = 1;</code>
     */
    private void addAllBeacon(
        Iterable<? extends ProtoBuf.Beacon> values) {
      ensureBeaconIsMutable();
      // Appends each value in iteration order to the now-modifiable list, after any beacons
      // already present.
      com.google.protobuf.AbstractMessageLite.addAll(
          values, beacon_);
    }
    /**
     * <code>repeated Beacon beacon = 1;</code>
     */
    private void clearBeacon() {
      // Assigns a new empty list instead of clearing in place, so a list still shared with another
      // message is not emptied; the next add copies again through ensureBeaconIsMutable.
      beacon_ = emptyProtobufList();
    }
    /**
     * <code>repeated Beacon beacon = 1;</code>
     */
    private void removeBeacon(int index) {
      ensureBeaconIsMutable();
      // Later elements move one place left, and an index outside the list throws without changing
      // its size.
      beacon_.remove(index);
    }

    @Override
    public void writeTo(CodedOutputStream output)
                        throws IOException {
      // Writes each element as field 1 with a length prefix, in list order; an empty list writes
      // zero bytes, and parsing zero bytes gives back an empty list.
      for (int i = 0; i < beacon_.size(); i++) {
        output.writeMessage(1, beacon_.get(i));
      }
    }

    @Override
    public int getSerializedSize() {
      // -1 marks a size that has not been computed yet; once set, the cached value is returned
      // without looking at beacon_ again, so it holds only while the list stays unchanged.
      int size = memoizedSerializedSize;
      if (size != -1) return size;

      size = 0;
      for (int i = 0; i < beacon_.size(); i++) {
        // Each element costs one tag byte, the varint of its length and its own bytes: a Beacon
        // that encodes to 2 bytes adds 1 + 1 + 2 = 4, and two of them give 8.
        size += CodedOutputStream
          .computeMessageSize(1, beacon_.get(i));
      }
      memoizedSerializedSize = size;
      return size;
    }

    /**
     * Every parseFrom overload passes DEFAULT_INSTANCE to the library, which creates a new
     * instance through NEW_MUTABLE_INSTANCE, fills it through MERGE_FROM_STREAM and freezes it; a
     * malformed input surfaces as InvalidProtocolBufferException.
     */
    public static ProtoBuf.BeaconList parseFrom(
        com.google.protobuf.ByteString data)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }
    public static ProtoBuf.BeaconList parseFrom(
        com.google.protobuf.ByteString data,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static ProtoBuf.BeaconList parseFrom(byte[] data)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }
    public static ProtoBuf.BeaconList parseFrom(
        byte[] data,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static ProtoBuf.BeaconList parseFrom(java.io.InputStream input)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }
    public static ProtoBuf.BeaconList parseFrom(
        java.io.InputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }
    /**
     * Reads a varint length first and then only that many bytes, so several lists written with a
     * length prefix can be read one after another from the same stream.
     */
    public static ProtoBuf.BeaconList parseDelimitedFrom(java.io.InputStream input)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }
    public static ProtoBuf.BeaconList parseDelimitedFrom(
        java.io.InputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static ProtoBuf.BeaconList parseFrom(
        com.google.protobuf.CodedInputStream input)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }
    public static ProtoBuf.BeaconList parseFrom(
        com.google.protobuf.CodedInputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    /**
     * Starts from the frozen default instance; the builder copies it on its first write, so the
     * shared default is never changed.
     */
    public static Builder newBuilder() {
      return (Builder) DEFAULT_INSTANCE.toBuilder();
    }
    /**
     * mergeFrom adds the prototype's beacons to the builder's empty list, which gives a builder
     * holding the same elements in the same order.
     */
    public static Builder newBuilder(ProtoBuf.BeaconList prototype) {
      return (Builder) DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }

    /**
     * Protobuf type {@code BeaconList}
     */
    public static final class Builder extends
        GeneratedMessageLite.Builder<
          ProtoBuf.BeaconList, Builder> implements
        ProtoBuf.BeaconListOrBuilder {
      /**
       * Holds DEFAULT_INSTANCE as its starting instance; copyOnWrite replaces it with a mutable
       * copy before the first change, so the builder never edits the default.
       */
      private Builder() {
        super(DEFAULT_INSTANCE);
      }


      /**
       * <code>repeated Beacon beacon = 1;</code>
       */
      public java.util.List<ProtoBuf.Beacon> getBeaconList() {
        // Wraps the list as unmodifiable so callers cannot change the working instance directly,
        // which would bypass copyOnWrite and could alter a message that build already returned.
        return java.util.Collections.unmodifiableList(
            instance.getBeaconList());
      }
      /**
       * <code>repeated Beacon beacon = 1;</code>
       */
      public int getBeaconCount() {
        // Reads straight from the working instance; read methods need no copyOnWrite because they
        // change nothing.
        return instance.getBeaconCount();
      }/**
       * <code>repeated Beacon beacon = 1;</code>
       */
      public ProtoBuf.Beacon getBeacon(int index) {
        return instance.getBeacon(index);
      }
      /**
       * <code>repeated Beacon beacon = 1;</code>
       */
      public Builder setBeacon(
          int index, ProtoBuf.Beacon value) {
        // Every mutator on this Builder follows this order: copyOnWrite first gives the builder
        // its own instance, then the private setter changes it, and returning this allows calls to
        // be chained.
        copyOnWrite();
        // A null value makes setBeacon throw after the copy, so the builder's list stays as it
        // was.
        instance.setBeacon(index, value);
        return this;
      }
      /**
       * <code>repeated Beacon beacon = 1;</code>
       */
      public Builder setBeacon(
          int index, ProtoBuf.Beacon.Builder builderForValue) {
        copyOnWrite();
        instance.setBeacon(index, builderForValue);
        return this;
      }
      /**
       * <code>repeated Beacon beacon = 1;</code>
       */
      public Builder addBeacon(ProtoBuf.Beacon value) {
        copyOnWrite();
        instance.addBeacon(value);
        return this;
      }
      /**
       * <code>repeated Beacon beacon = 1;</code>
       */
      public Builder addBeacon(
          int index, ProtoBuf.Beacon value) {
        copyOnWrite();
        instance.addBeacon(index, value);
        return this;
      }
      /**
       * <code>repeated Beacon beacon = 1;</code>
       */
      public Builder addBeacon(
          ProtoBuf.Beacon.Builder builderForValue) {
        copyOnWrite();
        instance.addBeacon(builderForValue);
        return this;
      }
      /**
       * <code>repeated Beacon beacon = 1;</code>
       */
      public Builder addBeacon(
          int index, ProtoBuf.Beacon.Builder builderForValue) {
        copyOnWrite();
        instance.addBeacon(index, builderForValue);
        return this;
      }
      /**
       * <code>repeated Beacon beacon = 1;</code>
       */
      public Builder addAllBeacon(
          Iterable<? extends ProtoBuf.Beacon> values) {
        // The whole Iterable is appended to the builder's copy in a single call; earlier beacons
        // remain first.
        copyOnWrite();
        instance.addAllBeacon(values);
        return this;
      }
      /**
       * <code>repeated Beacon beacon = 1;</code>
       */
      public Builder clearBeacon() {
        // Leaves the builder with an empty list, and a later addBeacon still works because the
        // instance-side add copies the empty list first.
        copyOnWrite();
        instance.clearBeacon();
        return this;
      }
      /**
       * <code>repeated Beacon beacon = 1;</code>
       */
      public Builder removeBeacon(int index) {
        // Fails for an index outside the list, as the instance-side removeBeacon does.
        copyOnWrite();
        instance.removeBeacon(index);
        return this;
      }
    }
    @SuppressWarnings("unchecked")
    @Override
    protected final Object dynamicMethod(
        MethodToInvoke method,
        Object arg0, Object arg1) {
      // The library calls this with one MethodToInvoke, and the meaning of arg0 and arg1 depends
      // on the case; for example VISIT passes a visitor and another BeaconList, and
      // MERGE_FROM_STREAM passes an input stream and a registry.
      switch (method) {
        case NEW_MUTABLE_INSTANCE: {
          // A new blank list that parsing and copyOnWrite then fill; it begins with the shared
          // empty list.
          return new BeaconList();
        }
        case IS_INITIALIZED: {
          // Returns a non-null answer, which reads as initialized; no field here is required, so
          // every BeaconList passes.
          return DEFAULT_INSTANCE;
        }
        case MAKE_IMMUTABLE: {
          // Freezes the list so that writing to it directly throws, and ensureBeaconIsMutable or
          // the parse loop copies it before any change.
          beacon_.makeImmutable();
          return null;
        }
        case NEW_BUILDER: {
          return new Builder();
        }
        case VISIT: {
          Visitor visitor = (Visitor) arg0;
          BeaconList other = (BeaconList) arg1;
          // The visitor chooses the effect: for a merge it adds other's beacons after these, and
          // for an equality check it compares the two lists element by element.
          beacon_= visitor.visitList(beacon_, other.beacon_);
          MergeFromVisitor mergeFromVisitor = MergeFromVisitor.INSTANCE;
          return this;
        }
        case MERGE_FROM_STREAM: {
          com.google.protobuf.CodedInputStream input = (com.google.protobuf.CodedInputStream) arg0;
          com.google.protobuf.ExtensionRegistryLite extensionRegistry =
              (com.google.protobuf.ExtensionRegistryLite) arg1;
          boolean done = false;
          while (!done) {
            try {
              // readTag returns 0 at the end of input, which the case 0 branch turns into the end
              // of the loop.
              int tag = input.readTag();
              switch (tag) {
                case 0:
                  done = true;
                  break;
                default: {
                  // skipField passes over a field this message does not know, so newer input with
                  // extra fields still parses; it returns false on an end-group tag, and that also
                  // ends the loop.
                  if (!input.skipField(tag)) {
                    done = true;
                  }
                  break;
                }
                // Tag 10 is field 1 with wire type 2. Each occurrence adds exactly one Beacon, so
                // the wire order is kept, and merging into a list that already has beacons adds to
                // them.
                case 10: {
                  // Same copy step as ensureBeaconIsMutable, needed because this instance may
                  // still hold the shared empty list or a frozen one.
                  if (!beacon_.isModifiable()) {
                    beacon_ = 
                        GeneratedMessageLite.mutableCopy(beacon_);
                  }
                  beacon_.add(
                      input.readMessage(ProtoBuf.Beacon.parser(), extensionRegistry));
                  break;
                }
              }
            } catch (InvalidProtocolBufferException e) {
              // dynamicMethod declares no checked exception, so the error leaves wrapped in
              // RuntimeException; setUnfinishedMessage attaches this partly filled list so the
              // caller can see what was read.
              throw new RuntimeException(e.setUnfinishedMessage(this));
            } catch (IOException e) {
              // Any other I/O failure is first turned into an InvalidProtocolBufferException
              // carrying the same message, so callers meet a single exception type.
              throw new RuntimeException(
                  new InvalidProtocolBufferException(e.getMessage()).setUnfinishedMessage(this));
            }
          }
        }
        // MERGE_FROM_STREAM has no return of its own: when its loop ends, control falls through
        // into this case and returns DEFAULT_INSTANCE as the result value.
        case GET_DEFAULT_INSTANCE: {
          return DEFAULT_INSTANCE;
        }
        case GET_PARSER: {
          // Double-checked locking: the volatile read skips the lock once PARSER exists, and the
          // second check inside the lock makes sure only one parser is ever created.
          if (PARSER == null) {              synchronized (BeaconList.class) {
              if (PARSER == null) {
                PARSER = new GeneratedMessageLite.DefaultInstanceBasedParser<BeaconList>(
                    DEFAULT_INSTANCE);
              }
            }
          }
          return PARSER;
        }
      }
      // Reached for any MethodToInvoke value that has no case above.
      throw new UnsupportedOperationException();
    }


    private static final ProtoBuf.BeaconList DEFAULT_INSTANCE;
    static {
      // Created and frozen during class initialization, before any builder or parse can use it;
      // every newBuilder and parse call starts from this one object.
      DEFAULT_INSTANCE = new BeaconList();
      DEFAULT_INSTANCE.makeImmutable();
    }

    /**
     * The shared frozen empty list message; getBeaconCount returns 0 and writeTo writes no bytes.
     */
    public static ProtoBuf.BeaconList getDefaultInstance() {
      return DEFAULT_INSTANCE;
    }

    private static volatile Parser<BeaconList> PARSER;

    public static Parser<BeaconList> parser() {
      // Goes through dynamicMethod with GET_PARSER, so the parser is first created on this call.
      return DEFAULT_INSTANCE.getParserForType();
    }
  }

  /**
   * Read-only view of Beacon's thirteen fields, implemented by both the message and its Builder.
   */
  public interface BeaconOrBuilder extends
      MessageLiteOrBuilder {

    /**
     * <code>string uuid = 1;</code>
     */
    String getUuid();
    /**
     * <code>string uuid = 1;</code>
     */
    com.google.protobuf.ByteString
        getUuidBytes();

    /**
     * <code>int32 time = 2;</code>
     */
    int getTime();

    /**
     * <code>int32 major = 3;</code>
     */
    int getMajor();

    /**
     * <code>int32 minor = 4;</code>
     */
    int getMinor();

    /**
     * <code>int32 rssi = 5;</code>
     */
    int getRssi();

    /**
     * <code>int32 tx_power = 6;</code>
     */
    int getTxPower();

    /**
     * <code>double avg_rssi = 7;</code>
     */
    double getAvgRssi();

    /**
     * <code>string btype = 8;</code>
     */
    String getBtype();
    /**
     * <code>string btype = 8;</code>
     */
    com.google.protobuf.ByteString
        getBtypeBytes();

    /**
     * <code>int32 manufacturer = 9;</code>
     */
    int getManufacturer();

    /**
     * <code>double accuracy = 10;</code>
     */
    double getAccuracy();

    /**
     * <code>string address = 11;</code>
     */
    String getAddress();
    /**
     * <code>string address = 11;</code>
     */
    com.google.protobuf.ByteString
        getAddressBytes();

    /**
     * <code>int32 num_rssi = 12;</code>
     */
    int getNumRssi();

    /**
     * <code>string name = 13;</code>
     */
    String getName();
    /**
     * <code>string name = 13;</code>
     */
    com.google.protobuf.ByteString
        getNameBytes();
  }
  /**
   * Protobuf type {@code Beacon}
   */
  public  static final class Beacon extends
      GeneratedMessageLite<
        Beacon, Beacon.Builder> implements
      BeaconOrBuilder {
    /**
     * Every string field starts as "" and never holds null, because the setters reject null and
     * parsing always stores a decoded string; the isEmpty checks in writeTo, getSerializedSize and
     * VISIT depend on this. Number fields start at 0.
     */
    private Beacon() {
      uuid_ = "";
      btype_ = "";
      address_ = "";
      name_ = "";
    }
    public static final int UUID_FIELD_NUMBER = 1;
    /**
     * Field 1; an empty value counts as absent, so it is neither written nor taken from another
     * message during a merge.
     */
    private String uuid_;
    /**
     * <code>string uuid = 1;</code>
     */
    public String getUuid() {
      return uuid_;
    }
    /**
     * <code>string uuid = 1;</code>
     */
    public com.google.protobuf.ByteString
        getUuidBytes() {
      // Encodes the string again on every call and caches nothing, so frequent callers pay for a
      // new ByteString each time.
      return com.google.protobuf.ByteString.copyFromUtf8(uuid_);
    }
    /**
     * <code>string uuid = 1;</code>
     */
    private void setUuid(
        String value) {
      // Null is rejected, but an empty string is accepted, and it then behaves exactly like
      // clearUuid.
      if (value == null) {
    throw new NullPointerException();
  }
  
      uuid_ = value;
    }
    /**
     * <code>string uuid = 1;</code>
     */
    private void setUuidBytes(
        com.google.protobuf.ByteString value) {
      if (value == null) {
    throw new NullPointerException();
  }
  // Rejects bytes that are not valid UTF-8 before decoding, so uuid_ never holds replacement
  // characters, and getUuidBytes returns the same bytes that were set.
  checkByteStringIsUtf8(value);
      uuid_ = value.toStringUtf8();

    }

    public static final int TIME_FIELD_NUMBER = 2;
    /**
     * Any int is accepted; 0 is never written, so setTime(0) cannot be told apart from clearTime
     * after a round trip.
     */
    private int time_;
    /**
     * <code>int32 time = 2;</code>
     */
    public int getTime() {
      return time_;
    }
    /**
     * <code>int32 time = 2;</code>
     */
    private void setTime(int value) {
      
      time_ = value;
    }

    public static final int MAJOR_FIELD_NUMBER = 3;
    private int major_;
    /**
     * <code>int32 major = 3;</code>
     */
    public int getMajor() {
      return major_;
    }
    /**
     * <code>int32 major = 3;</code>
     */
    private void setMajor(int value) {
      
      major_ = value;
    }

    public static final int MINOR_FIELD_NUMBER = 4;
    private int minor_;
    /**
     * <code>int32 minor = 4;</code>
     */
    public int getMinor() {
      return minor_;
    }
    /**
     * <code>int32 minor = 4;</code>
     */
    private void setMinor(int value) {
      
      minor_ = value;
    }

    public static final int RSSI_FIELD_NUMBER = 5;
    /**
     * Stored as a signed int32; a negative value takes ten varint bytes on the wire, as
     * getSerializedSize shows.
     */
    private int rssi_;
    /**
     * <code>int32 rssi = 5;</code>
     */
    public int getRssi() {
      return rssi_;
    }
    /**
     * <code>int32 rssi = 5;</code>
     */
    private void setRssi(int value) {
      
      rssi_ = value;
    }

    public static final int TX_POWER_FIELD_NUMBER = 6;
    private int txPower_;
    /**
     * <code>int32 tx_power = 6;</code>
     */
    public int getTxPower() {
      return txPower_;
    }
    /**
     * <code>int32 tx_power = 6;</code>
     */
    private void setTxPower(int value) {
      
      txPower_ = value;
    }

    public static final int AVG_RSSI_FIELD_NUMBER = 7;
    /**
     * Only a value equal to 0D is left out; -0.0 compares equal to 0D, so it is dropped and reads
     * back as 0.0, while NaN is written.
     */
    private double avgRssi_;
    /**
     * <code>double avg_rssi = 7;</code>
     */
    public double getAvgRssi() {
      return avgRssi_;
    }
    /**
     * <code>double avg_rssi = 7;</code>
     */
    private void setAvgRssi(double value) {
      
      avgRssi_ = value;
    }

    public static final int BTYPE_FIELD_NUMBER = 8;
    private String btype_;
    /**
     * <code>string btype = 8;</code>
     */
    public String getBtype() {
      return btype_;
    }
    /**
     * <code>string btype = 8;</code>
     */
    public com.google.protobuf.ByteString
        getBtypeBytes() {
      return com.google.protobuf.ByteString.copyFromUtf8(btype_);
    }
    /**
     * <code>string btype = 8;</code>
     */
    private void setBtype(
        String value) {
      if (value == null) {
    throw new NullPointerException();
  }
  
      btype_ = value;
    }
    /**
     * <code>string btype = 8;</code>
     */
    private void setBtypeBytes(
        com.google.protobuf.ByteString value) {
      if (value == null) {
    throw new NullPointerException();
  }
  checkByteStringIsUtf8(value);
      btype_ = value.toStringUtf8();

    }

    public static final int MANUFACTURER_FIELD_NUMBER = 9;
    private int manufacturer_;
    /**
     * <code>int32 manufacturer = 9;</code>
     */
    public int getManufacturer() {
      return manufacturer_;
    }
    /**
     * <code>int32 manufacturer = 9;</code>
     */
    private void setManufacturer(int value) {
      
      manufacturer_ = value;
    }

    public static final int ACCURACY_FIELD_NUMBER = 10;
    /**
     * Follows the same rule as avgRssi_: written only when != 0D, and always as an 8-byte fixed
     * value.
     */
    private double accuracy_;
    /**
     * <code>double accuracy = 10;</code>
     */
    public double getAccuracy() {
      return accuracy_;
    }
    /**
     * <code>double accuracy = 10;</code>
     */
    private void setAccuracy(double value) {
      
      accuracy_ = value;
    }

    public static final int ADDRESS_FIELD_NUMBER = 11;
    private String address_;
    /**
     * <code>string address = 11;</code>
     */
    public String getAddress() {
      return address_;
    }
    /**
     * <code>string address = 11;</code>
     */
    public com.google.protobuf.ByteString
        getAddressBytes() {
      return com.google.protobuf.ByteString.copyFromUtf8(address_);
    }
    /**
     * <code>string address = 11;</code>
     */
    private void setAddress(
        String value) {
      if (value == null) {
    throw new NullPointerException();
  }
  
      address_ = value;
    }
    /**
     * <code>string address = 11;</code>
     */
    private void setAddressBytes(
        com.google.protobuf.ByteString value) {
      if (value == null) {
    throw new NullPointerException();
  }
  checkByteStringIsUtf8(value);
      address_ = value.toStringUtf8();

    }

    public static final int NUM_RSSI_FIELD_NUMBER = 12;
    private int numRssi_;
    /**
     * <code>int32 num_rssi = 12;</code>
     */
    public int getNumRssi() {
      return numRssi_;
    }
    /**
     * <code>int32 num_rssi = 12;</code>
     */
    private void setNumRssi(int value) {
      
      numRssi_ = value;
    }

    public static final int NAME_FIELD_NUMBER = 13;
    private String name_;
    /**
     * <code>string name = 13;</code>
     */
    public String getName() {
      return name_;
    }
    /**
     * <code>string name = 13;</code>
     */
    public com.google.protobuf.ByteString
        getNameBytes() {
      return com.google.protobuf.ByteString.copyFromUtf8(name_);
    }
    /**
     * <code>string name = 13;</code>
     */
    private void setName(
        String value) {
      if (value == null) {
    throw new NullPointerException();
  }
  
      name_ = value;
    }
    /**
     * <code>string name = 13;</code>
     */
    private void setNameBytes(
        com.google.protobuf.ByteString value) {
      if (value == null) {
    throw new NullPointerException();
  }
  checkByteStringIsUtf8(value);
      name_ = value.toStringUtf8();

    }


    /**
     * <code>string uuid = 1;</code>
     */
    private void clearUuid() {

      // Copies the default instance's uuid, which its constructor set, so a cleared field is again
      // left out by writeTo.
      uuid_ = getDefaultInstance().getUuid();
    }

    /**
     * <code>int32 time = 2;</code>
     */
    private void clearTime() {

      time_ = 0;
    }

    /**
     * <code>int32 major = 3;</code>
     */
    private void clearMajor() {

      major_ = 0;
    }

    /**
     * <code>int32 minor = 4;</code>
     */
    private void clearMinor() {

      minor_ = 0;
    }

    /**
     * <code>int32 rssi = 5;</code>
     */
    private void clearRssi() {

      rssi_ = 0;
    }

    /**
     * <code>int32 tx_power = 6;</code>
     */
    private void clearTxPower() {

      txPower_ = 0;
    }

    /**
     * <code>double avg_rssi = 7;</code>
     */
    private void clearAvgRssi() {

      // Resets to the same 0D value that writeTo leaves out.
      avgRssi_ = 0D;
    }

    /**
     * <code>string btype = 8;</code>
     */
    private void clearBtype() {

      btype_ = getDefaultInstance().getBtype();
    }

    /**
     * <code>int32 manufacturer = 9;</code>
     */
    private void clearManufacturer() {

      manufacturer_ = 0;
    }

    /**
     * <code>double accuracy = 10;</code>
     */
    private void clearAccuracy() {

      accuracy_ = 0D;
    }

    /**
     * <code>string address = 11;</code>
     */
    private void clearAddress() {

      address_ = getDefaultInstance().getAddress();
    }

    /**
     * <code>int32 num_rssi = 12;</code>
     */
    private void clearNumRssi() {

      numRssi_ = 0;
    }

    /**
     * <code>string name = 13;</code>
     */
    private void clearName() {

      // The last clear method; like the others it only restores the default and reports no error
      // when the field is already clear.
      name_ = getDefaultInstance().getName();
    }


    @Override
    public void writeTo(CodedOutputStream output)
                        throws IOException {
      // Fields are written in ascending field number and a field is skipped when it holds its
      // default; a Beacon with every field at its default writes zero bytes.
      if (!uuid_.isEmpty()) {
        output.writeString(1, getUuid());
      }
      if (time_ != 0) {
        output.writeInt32(2, time_);
      }
      if (major_ != 0) {
        output.writeInt32(3, major_);
      }
      if (minor_ != 0) {
        output.writeInt32(4, minor_);
      }
      if (rssi_ != 0) {
        output.writeInt32(5, rssi_);
      }
      if (txPower_ != 0) {
        output.writeInt32(6, txPower_);
      }
      if (avgRssi_ != 0D) {
        output.writeDouble(7, avgRssi_);
      }
      if (!btype_.isEmpty()) {
        output.writeString(8, getBtype());
      }
      if (manufacturer_ != 0) {
        output.writeInt32(9, manufacturer_);
      }
      if (accuracy_ != 0D) {
        output.writeDouble(10, accuracy_);
      }
      if (!address_.isEmpty()) {
        output.writeString(11, getAddress());
      }
      if (numRssi_ != 0) {
        output.writeInt32(12, numRssi_);
      }
      if (!name_.isEmpty()) {
        output.writeString(13, getName());
      }
    }

    @Override
    public int getSerializedSize() {
      // Uses the same -1 sentinel as BeaconList; BeaconList.writeTo asks each Beacon for this size
      // to write its length prefix, so the value is usually cached by then.
      int size = memoizedSerializedSize;
      if (size != -1) return size;

      size = 0;
      if (!uuid_.isEmpty()) {
        // A string costs a tag byte, the varint of its UTF-8 length and the bytes: "abc" gives 1 +
        // 1 + 3 = 5.
        size += CodedOutputStream
          .computeStringSize(1, getUuid());
      }
      if (time_ != 0) {
        // An int32 costs a tag byte plus its varint: time 5 gives 1 + 1 = 2, and 300 gives 1 + 2 =
        // 3.
        size += CodedOutputStream
          .computeInt32Size(2, time_);
      }
      if (major_ != 0) {
        size += CodedOutputStream
          .computeInt32Size(3, major_);
      }
      if (minor_ != 0) {
        size += CodedOutputStream
          .computeInt32Size(4, minor_);
      }
      if (rssi_ != 0) {
        // A negative int32 is sign-extended to a 64-bit varint, so rssi -70 costs 1 + 10 = 11
        // bytes.
        size += CodedOutputStream
          .computeInt32Size(5, rssi_);
      }
      if (txPower_ != 0) {
        size += CodedOutputStream
          .computeInt32Size(6, txPower_);
      }
      if (avgRssi_ != 0D) {
        // A double written at all always costs 9 bytes, one tag byte and an 8-byte fixed value.
        size += CodedOutputStream
          .computeDoubleSize(7, avgRssi_);
      }
      if (!btype_.isEmpty()) {
        size += CodedOutputStream
          .computeStringSize(8, getBtype());
      }
      if (manufacturer_ != 0) {
        size += CodedOutputStream
          .computeInt32Size(9, manufacturer_);
      }
      if (accuracy_ != 0D) {
        size += CodedOutputStream
          .computeDoubleSize(10, accuracy_);
      }
      if (!address_.isEmpty()) {
        size += CodedOutputStream
          .computeStringSize(11, getAddress());
      }
      if (numRssi_ != 0) {
        size += CodedOutputStream
          .computeInt32Size(12, numRssi_);
      }
      if (!name_.isEmpty()) {
        size += CodedOutputStream
          .computeStringSize(13, getName());
      }
      memoizedSerializedSize = size;
      return size;
    }

    /**
     * Follows the same parse path as BeaconList, here ending in Beacon's MERGE_FROM_STREAM loop.
     */
    public static ProtoBuf.Beacon parseFrom(
        com.google.protobuf.ByteString data)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }
    public static ProtoBuf.Beacon parseFrom(
        com.google.protobuf.ByteString data,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static ProtoBuf.Beacon parseFrom(byte[] data)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }
    public static ProtoBuf.Beacon parseFrom(
        byte[] data,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static ProtoBuf.Beacon parseFrom(java.io.InputStream input)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }
    public static ProtoBuf.Beacon parseFrom(
        java.io.InputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static ProtoBuf.Beacon parseDelimitedFrom(java.io.InputStream input)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }
    public static ProtoBuf.Beacon parseDelimitedFrom(
        java.io.InputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static ProtoBuf.Beacon parseFrom(
        com.google.protobuf.CodedInputStream input)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }
    public static ProtoBuf.Beacon parseFrom(
        com.google.protobuf.CodedInputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Builder newBuilder() {
      return (Builder) DEFAULT_INSTANCE.toBuilder();
    }
    public static Builder newBuilder(ProtoBuf.Beacon prototype) {
      // mergeFrom copies the prototype's non-default fields onto the fresh builder; fields left at
      // their default stay at their default.
      return (Builder) DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }

    /**
     * Protobuf type {@code Beacon}
     */
    public static final class Builder extends
        GeneratedMessageLite.Builder<
          ProtoBuf.Beacon, Builder> implements
        ProtoBuf.BeaconOrBuilder {
      /**
       * Starts from the frozen DEFAULT_INSTANCE; each setter and clear method calls copyOnWrite
       * before calling the matching private method on the message.
       */
      private Builder() {
        super(DEFAULT_INSTANCE);
      }


      /**
       * <code>string uuid = 1;</code>
       */
      public String getUuid() {
        return instance.getUuid();
      }
      /**
       * <code>string uuid = 1;</code>
       */
      public com.google.protobuf.ByteString
          getUuidBytes() {
        return instance.getUuidBytes();
      }
      /**
       * <code>string uuid = 1;</code>
       */
      public Builder setUuid(
          String value) {
        // If value is null the private setter throws after the copy, and the builder's uuid keeps
        // its earlier value.
        copyOnWrite();
        instance.setUuid(value);
        return this;
      }
      /**
       * <code>string uuid = 1;</code>
       */
      public Builder setUuidBytes(
          com.google.protobuf.ByteString value) {
        copyOnWrite();
        // Invalid UTF-8 is rejected inside setUuidBytes, and the builder's uuid stays unchanged.
        instance.setUuidBytes(value);
        return this;
      }
      /**
       * <code>string uuid = 1;</code>
       */
      public Builder clearUuid() {
        copyOnWrite();
        instance.clearUuid();
        return this;
      }

      /**
       * <code>int32 time = 2;</code>
       */
      public int getTime() {
        return instance.getTime();
      }
      /**
       * <code>int32 time = 2;</code>
       */
      public Builder setTime(int value) {
        copyOnWrite();
        // Each number setter stores the value as given and checks no range.
        instance.setTime(value);
        return this;
      }
      /**
       * <code>int32 time = 2;</code>
       */
      public Builder clearTime() {
        copyOnWrite();
        instance.clearTime();
        return this;
      }

      /**
       * <code>int32 major = 3;</code>
       */
      public int getMajor() {
        return instance.getMajor();
      }
      /**
       * <code>int32 major = 3;</code>
       */
      public Builder setMajor(int value) {
        copyOnWrite();
        instance.setMajor(value);
        return this;
      }
      /**
       * <code>int32 major = 3;</code>
       */
      public Builder clearMajor() {
        copyOnWrite();
        instance.clearMajor();
        return this;
      }

      /**
       * <code>int32 minor = 4;</code>
       */
      public int getMinor() {
        return instance.getMinor();
      }
      /**
       * <code>int32 minor = 4;</code>
       */
      public Builder setMinor(int value) {
        copyOnWrite();
        instance.setMinor(value);
        return this;
      }
      /**
       * <code>int32 minor = 4;</code>
       */
      public Builder clearMinor() {
        copyOnWrite();
        instance.clearMinor();
        return this;
      }

      /**
       * <code>int32 rssi = 5;</code>
       */
      public int getRssi() {
        return instance.getRssi();
      }
      /**
       * <code>int32 rssi = 5;</code>
       */
      public Builder setRssi(int value) {
        copyOnWrite();
        instance.setRssi(value);
        return this;
      }
      /**
       * <code>int32 rssi = 5;</code>
       */
      public Builder clearRssi() {
        copyOnWrite();
        instance.clearRssi();
        return this;
      }

      /**
       * <code>int32 tx_power = 6;</code>
       */
      public int getTxPower() {
        return instance.getTxPower();
      }
      /**
       * <code>int32 tx_power = 6;</code>
       */
      public Builder setTxPower(int value) {
        copyOnWrite();
        instance.setTxPower(value);
        return this;
      }
      /**
       * <code>int32 tx_power = 6;</code>
       */
      public Builder clearTxPower() {
        copyOnWrite();
        instance.clearTxPower();
        return this;
      }

      /**
       * <code>double avg_rssi = 7;</code>
       */
      public double getAvgRssi() {
        return instance.getAvgRssi();
      }
      /**
       * <code>double avg_rssi = 7;</code>
       */
      public Builder setAvgRssi(double value) {
        copyOnWrite();
        instance.setAvgRssi(value);
        return this;
      }
      /**
       * <code>double avg_rssi = 7;</code>
       */
      public Builder clearAvgRssi() {
        copyOnWrite();
        instance.clearAvgRssi();
        return this;
      }

      /**
       * <code>string btype = 8;</code>
       */
      public String getBtype() {
        return instance.getBtype();
      }
      /**
       * <code>string btype = 8;</code>
       */
      public com.google.protobuf.ByteString
          getBtypeBytes() {
        return instance.getBtypeBytes();
      }
      /**
       * <code>string btype = 8;</code>
       */
      public Builder setBtype(
          String value) {
        copyOnWrite();
        instance.setBtype(value);
        return this;
      }
      /**
       * <code>string btype = 8;</code>
       */
      public Builder setBtypeBytes(
          com.google.protobuf.ByteString value) {
        copyOnWrite();
        instance.setBtypeBytes(value);
        return this;
      }
      /**
       * <code>string btype = 8;</code>
       */
      public Builder clearBtype() {
        copyOnWrite();
        instance.clearBtype();
        return this;
      }

      /**
       * <code>int32 manufacturer = 9;</code>
       */
      public int getManufacturer() {
        return instance.getManufacturer();
      }
      /**
       * <code>int32 manufacturer = 9;</code>
       */
      public Builder setManufacturer(int value) {
        copyOnWrite();
        instance.setManufacturer(value);
        return this;
      }
      /**
       * <code>int32 manufacturer = 9;</code>
       */
      public Builder clearManufacturer() {
        copyOnWrite();
        instance.clearManufacturer();
        return this;
      }

      /**
       * <code>double accuracy = 10;</code>
       */
      public double getAccuracy() {
        return instance.getAccuracy();
      }
      /**
       * <code>double accuracy = 10;</code>
       */
      public Builder setAccuracy(double value) {
        copyOnWrite();
        instance.setAccuracy(value);
        return this;
      }
      /**
       * <code>double accuracy = 10;</code>
       */
      public Builder clearAccuracy() {
        copyOnWrite();
        instance.clearAccuracy();
        return this;
      }

      /**
       * <code>string address = 11;</code>
       */
      public String getAddress() {
        return instance.getAddress();
      }
      /**
       * <code>string address = 11;</code>
       */
      public com.google.protobuf.ByteString
          getAddressBytes() {
        return instance.getAddressBytes();
      }
      /**
       * <code>string address = 11;</code>
       */
      public Builder setAddress(
          String value) {
        copyOnWrite();
        instance.setAddress(value);
        return this;
      }
      /**
       * <code>string address = 11;</code>
       */
      public Builder setAddressBytes(
          com.google.protobuf.ByteString value) {
        copyOnWrite();
        instance.setAddressBytes(value);
        return this;
      }
      /**
       * <code>string address = 11;</code>
       */
      public Builder clearAddress() {
        copyOnWrite();
        instance.clearAddress();
        return this;
      }

      /**
       * <code>int32 num_rssi = 12;</code>
       */
      public int getNumRssi() {
        return instance.getNumRssi();
      }
      /**
       * <code>int32 num_rssi = 12;</code>
       */
      public Builder setNumRssi(int value) {
        copyOnWrite();
        instance.setNumRssi(value);
        return this;
      }
      /**
       * <code>int32 num_rssi = 12;</code>
       */
      public Builder clearNumRssi() {
        copyOnWrite();
        instance.clearNumRssi();
        return this;
      }

      /**
       * <code>string name = 13;</code>
       */
      public String getName() {
        return instance.getName();
      }
      /**
       * <code>string name = 13;</code>
       */
      public com.google.protobuf.ByteString
          getNameBytes() {
        return instance.getNameBytes();
      }
      /**
       * <code>string name = 13;</code>
       */
      public Builder setName(
          String value) {
        copyOnWrite();
        instance.setName(value);
        return this;
      }
      /**
       * <code>string name = 13;</code>
       */
      public Builder setNameBytes(
          com.google.protobuf.ByteString value) {
        copyOnWrite();
        instance.setNameBytes(value);
        return this;
      }
      /**
       * <code>string name = 13;</code>
       */
      public Builder clearName() {
        copyOnWrite();
        instance.clearName();
        return this;
      }
    }
    @SuppressWarnings("unchecked")
    @Override
    protected final Object dynamicMethod(
        MethodToInvoke method,
        Object arg0, Object arg1) {
      switch (method) {
        case NEW_MUTABLE_INSTANCE: {
          return new Beacon();
        }
        case IS_INITIALIZED: {
          return DEFAULT_INSTANCE;
        }
        // Nothing to freeze: every field is a primitive or a String, so no setter can reach the
        // object once callers see only the built message.
        case MAKE_IMMUTABLE: {
          return null;
        }
        case NEW_BUILDER: {
          return new Builder();
        }
        // Each field is passed with a presence flag, true when it differs from its default; a
        // merge keeps this message's value unless other's flag is true, so other's non-empty uuid
        // replaces ours, while other's empty uuid leaves ours as it is.
        case VISIT: {
          Visitor visitor = (Visitor) arg0;
          Beacon other = (Beacon) arg1;
          uuid_= visitor.visitString(
              !uuid_.isEmpty(), uuid_,
              !other.uuid_.isEmpty(), other.uuid_);
          time_ = visitor.visitInt(
              time_ != 0, time_,
              other.time_ != 0, other.time_);
          major_ = visitor.visitInt(
              major_ != 0, major_,
              other.major_ != 0, other.major_);
          minor_ = visitor.visitInt(
              minor_ != 0, minor_,
              other.minor_ != 0, other.minor_);
          rssi_ = visitor.visitInt(
              rssi_ != 0, rssi_,
              other.rssi_ != 0, other.rssi_);
          txPower_ = visitor.visitInt(
              txPower_ != 0, txPower_,
              other.txPower_ != 0, other.txPower_);
          avgRssi_ = visitor.visitDouble(
              avgRssi_ != 0D, avgRssi_,
              other.avgRssi_ != 0D, other.avgRssi_);
          btype_= visitor.visitString(
              !btype_.isEmpty(), btype_,
              !other.btype_.isEmpty(), other.btype_);
          manufacturer_ = visitor.visitInt(
              manufacturer_ != 0, manufacturer_,
              other.manufacturer_ != 0, other.manufacturer_);
          accuracy_ = visitor.visitDouble(
              accuracy_ != 0D, accuracy_,
              other.accuracy_ != 0D, other.accuracy_);
          address_= visitor.visitString(
              !address_.isEmpty(), address_,
              !other.address_.isEmpty(), other.address_);
          numRssi_ = visitor.visitInt(
              numRssi_ != 0, numRssi_,
              other.numRssi_ != 0, other.numRssi_);
          name_= visitor.visitString(
              !name_.isEmpty(), name_,
              !other.name_.isEmpty(), other.name_);
          MergeFromVisitor mergeFromVisitor = MergeFromVisitor.INSTANCE;
          return this;
        }
        case MERGE_FROM_STREAM: {
          com.google.protobuf.CodedInputStream input = (com.google.protobuf.CodedInputStream) arg0;
          com.google.protobuf.ExtensionRegistryLite extensionRegistry =
              (com.google.protobuf.ExtensionRegistryLite) arg1;
          boolean done = false;
          while (!done) {
            try {
              int tag = input.readTag();
              switch (tag) {
                case 0:
                  done = true;
                  break;
                // A tag with no case of its own comes here. This includes a known field number
                // with an unexpected wire type, such as 18 for field 2. The loop ends when input.skipField
                // returns false.
                default: {
                  if (!input.skipField(tag)) {
                    done = true;
                  }
                  break;
                }
                // Tag 10 is field 1 with wire type 2; readStringRequireUtf8 throws
                // InvalidProtocolBufferException on invalid UTF-8 instead of storing damaged text.
                case 10: {
                  String s = input.readStringRequireUtf8();

                  uuid_ = s;
                  break;
                }
                // Tag 16 is field 2 as a varint (2 << 3 | 0); if the field repeats, each read
                // overwrites the last, so the final value wins.
                case 16: {

                  time_ = input.readInt32();
                  break;
                }
                // Tags 24, 32, 40 and 48 are fields 3 to 6 as varints; 40 is rssi, whose negative
                // values arrive as ten-byte varints.
                case 24: {

                  major_ = input.readInt32();
                  break;
                }
                case 32: {

                  minor_ = input.readInt32();
                  break;
                }
                case 40: {

                  rssi_ = input.readInt32();
                  break;
                }
                case 48: {

                  txPower_ = input.readInt32();
                  break;
                }
                // Tag 57 is field 7 with wire type 1 (7 << 3 | 1 = 57), so readDouble takes
                // exactly 8 fixed bytes.
                case 57: {

                  avgRssi_ = input.readDouble();
                  break;
                }
                // Tag 66 is field 8 as a length-delimited string (8 << 3 | 2).
                case 66: {
                  String s = input.readStringRequireUtf8();

                  btype_ = s;
                  break;
                }
                // Tag 72 is field 9 as a varint (9 << 3 = 72).
                case 72: {

                  manufacturer_ = input.readInt32();
                  break;
                }
                // Tag 81 is field 10 as a fixed 64-bit double (10 << 3 | 1 = 81).
                case 81: {

                  accuracy_ = input.readDouble();
                  break;
                }
                // Tag 90 is field 11 as a length-delimited string (11 << 3 | 2 = 90).
                case 90: {
                  String s = input.readStringRequireUtf8();

                  address_ = s;
                  break;
                }
                // Tag 96 is field 12 as a varint (12 << 3 = 96).
                case 96: {

                  numRssi_ = input.readInt32();
                  break;
                }
                // Tag 106 is field 13 as a length-delimited string (13 << 3 | 2 = 106), the
                // highest field number here.
                case 106: {
                  String s = input.readStringRequireUtf8();

                  name_ = s;
                  break;
                }
              }
            } catch (InvalidProtocolBufferException e) {
              // The error is wrapped for the same reason as in BeaconList, and the attached
              // unfinished Beacon holds every field read before the failure.
              throw new RuntimeException(e.setUnfinishedMessage(this));
            } catch (IOException e) {
              throw new RuntimeException(
                  new InvalidProtocolBufferException(e.getMessage()).setUnfinishedMessage(this));
            }
          }
        }
        // Reached both directly and by falling through from MERGE_FROM_STREAM once its loop ends.
        case GET_DEFAULT_INSTANCE: {
          return DEFAULT_INSTANCE;
        }
        case GET_PARSER: {
          // Same double-checked creation as BeaconList's parser, locked on Beacon.class so the two
          // types never wait on each other.
          if (PARSER == null) {              synchronized (Beacon.class) {
              if (PARSER == null) {
                PARSER = new GeneratedMessageLite.DefaultInstanceBasedParser<Beacon>(
                    DEFAULT_INSTANCE);
              }
            }
          }
          return PARSER;
        }
      }
      throw new UnsupportedOperationException();
    }


    private static final ProtoBuf.Beacon DEFAULT_INSTANCE;
    static {
      // Frozen right after it is built; newBuilder, clearUuid and the other clear methods that
      // read strings from it all rely on it never changing.
      DEFAULT_INSTANCE = new Beacon();
      DEFAULT_INSTANCE.makeImmutable();
    }

    public static ProtoBuf.Beacon getDefaultInstance() {
      return DEFAULT_INSTANCE;
    }

    private static volatile Parser<Beacon> PARSER;

    public static Parser<Beacon> parser() {
      // Every call returns the same parser, which dynamicMethod created under the lock on the
      // first call.
      return DEFAULT_INSTANCE.getParserForType();
    }
  }
}
