package wrappers;

/** Wraps primitives of one input class. */
public interface WrapperEntry {
    /**
     * The wrapper is registered under this class, and only one wrapper is kept per class.
     */
    Class getInputClass();
}
