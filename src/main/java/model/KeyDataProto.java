package model;

import com.google.crypto.tink.shaded.protobuf.GeneratedMessageLite;
import com.google.crypto.tink.shaded.protobuf.LiteralByteString;

/** Key data: the key type's URL, the serialized key and its material type. */
public final class KeyDataProto {
    public String typeUrl;
    /**
     * Holds the serialized key; for example, bytes 1, 2, 3 for a size-3 key in KeyMaterialTest.
     */
    public LiteralByteString value;
    public MaterialType materialType;

    /** A builder over a new empty record. */
    public static GeneratedMessageLite.Builder newBuilder() {
        // Each call wraps a fresh record, so builders never share one.
        return new GeneratedMessageLite.Builder(new KeyDataProto());
    }

    /**
     * The static setters write straight into the given record, with no copy and no null check.
     */
    public static void setTypeUrl(KeyDataProto record, String typeUrl) {
        record.typeUrl = typeUrl;
    }

    public static void setValue(KeyDataProto record, LiteralByteString value) {
        record.value = value;
    }

    public static void setMaterialType(KeyDataProto record, MaterialType materialType) {
        record.materialType = materialType;
    }
}
