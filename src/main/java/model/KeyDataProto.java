package model;

import com.google.crypto.tink.shaded.protobuf.A_2;
import com.google.crypto.tink.shaded.protobuf.k_2;

/** Key data: the key type's URL, the serialized key and its material type. */
public final class KeyDataProto {
    public String typeUrl;
    public k_2 value;
    public MaterialType materialType;

    /** A builder over a new empty record. */
    public static A_2 newBuilder() {
        return new A_2(new KeyDataProto());
    }

    public static void setTypeUrl(KeyDataProto record, String typeUrl) {
        record.typeUrl = typeUrl;
    }

    public static void setValue(KeyDataProto record, k_2 value) {
        record.value = value;
    }

    public static void setMaterialType(KeyDataProto record, MaterialType materialType) {
        record.materialType = materialType;
    }
}
