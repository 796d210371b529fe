package nativesdk.ad.adcore.libs.gson.internal;

import java.io.IOException;

import com.google.gson.stream.JsonReader;

/**
 * Internal-only APIs that are shared between gson packages.
 */
public abstract class JsonReaderInternalAccess {
    /**
     * Starts null; nothing in this class assigns it, so it must be set before first use.
     */
    public static JsonReaderInternalAccess INSTANCE;

    /**
     * Changes the type of the current property name token to a string value.
     */
    public abstract void promoteNameToValue(JsonReader reader) throws IOException;
}
