/*
 * Gson adapter that writes any CharSequence as a plain JSON string and reads it back as a String,
 * so styling spans on the source text are dropped.
 */
package com.brilabex.traffic.utils;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;

public final class CharSequenceAdapter implements JsonSerializer<CharSequence>, JsonDeserializer<CharSequence> {

    @Override
    public CharSequence deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
        // The returned CharSequence is always a java.lang.String, whatever concrete type was
        // serialized.
        return json.getAsString();
    }

    @Override
    public JsonElement serialize(CharSequence src, Type typeOfSrc, JsonSerializationContext context) {
        return new JsonPrimitive(src.toString());
    }

}
