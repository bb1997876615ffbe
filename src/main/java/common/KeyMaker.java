package common;

import com.google.crypto.tink.shaded.protobuf.C_2;
import com.google.crypto.tink.shaded.protobuf.I_2;
import com.google.crypto.tink.shaded.protobuf.l_2;

import java.security.GeneralSecurityException;

/** Makes new keys of one key type from a key format; a caller's key type supplies one. */
public abstract class KeyMaker {
    public abstract C_2 parseFormat(l_2 format) throws I_2;

    public abstract void validateFormat(C_2 format) throws GeneralSecurityException;

    public abstract C_2 createKey(C_2 format) throws GeneralSecurityException;
}
