package keysupport;

import common.KeyMaker;
import model.MaterialType;

import java.util.Map;

/** One key type: its URL, its material and the primitives it makes; a caller's key type extends it. */
public abstract class KeyTypeHandler {
    /** Primitive class to its factory. */
    public final Map primitiveFactories;

    /**
     * Kept by reference; its keys list the primitive classes this type can make.
     */
    protected KeyTypeHandler(Map primitiveFactories) {
        this.primitiveFactories = primitiveFactories;
    }

    public abstract String getTypeUrl();

    public abstract MaterialType getMaterialType();

    public abstract KeyMaker keyFactory();
}
