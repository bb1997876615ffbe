package common;

import com.google.crypto.tink.shaded.protobuf.ByteString;
import com.google.crypto.tink.shaded.protobuf.GeneratedMessageLite;
import com.google.crypto.tink.shaded.protobuf.InvalidProtocolBufferException;

import java.security.GeneralSecurityException;

/** Makes new keys of one key type from a key format; a caller's key type supplies one. */
public abstract class KeyMaker {
    /**
     * Throws InvalidProtocolBufferException when the bytes do not parse as a format.
     */
    public abstract GeneratedMessageLite parseFormat(ByteString format) throws InvalidProtocolBufferException;

    /**
     * Throws GeneralSecurityException for a format that parsed but must not be used.
     */
    public abstract void validateFormat(GeneratedMessageLite format) throws GeneralSecurityException;

    public abstract GeneratedMessageLite createKey(GeneratedMessageLite format) throws GeneralSecurityException;
}
