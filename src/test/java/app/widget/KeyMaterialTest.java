package app.widget;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import com.google.crypto.tink.shaded.protobuf.C_2;
import com.google.crypto.tink.shaded.protobuf.I_2;
import com.google.crypto.tink.shaded.protobuf.k_2;
import com.google.crypto.tink.shaded.protobuf.l_2;
import com.google.crypto.tink.shaded.protobuf.q_2;
import common.KeyMaker;
import keyformats.SizedParameters;
import keyformats.SizedVariant;
import keyspecs.SpecParameters;
import keyspecs.SpecVariant;
import keysupport.KeyTypeHandler;
import model.KeyDataProto;
import model.MaterialType;

import java.io.IOException;
import java.security.GeneralSecurityException;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class KeyMaterialTest {
    /** A message of raw bytes. */
    static final class Bytes extends C_2 {
        final byte[] data;

        Bytes(byte[] data) {
            this.data = data;
        }

        @Override
        public int c(Object schema) {
            return data.length;
        }

        @Override
        public void g(q_2 output) throws IOException {
            output.write(data);
        }
    }

    /** The format is one byte, the key size; a key is that many bytes 1, 2, 3...; size 0 is invalid. */
    static final KeyMaker MAKER = new KeyMaker() {
        @Override
        public C_2 parseFormat(l_2 format) throws I_2 {
            byte[] bytes = format.toByteArray();
            if (bytes.length != 1) {
                throw new I_2("not one byte");
            }
            return new Bytes(bytes);
        }

        @Override
        public void validateFormat(C_2 format) throws GeneralSecurityException {
            if (((Bytes) format).data[0] == 0) {
                throw new GeneralSecurityException("size 0");
            }
        }

        @Override
        public C_2 createKey(C_2 format) {
            int size = ((Bytes) format).data[0];
            byte[] key = new byte[size];
            for (int i = 0; i < size; i++) {
                key[i] = (byte) (i + 1);
            }
            return new Bytes(key);
        }
    };

    static final KeyTypeHandler KEY_TYPE = new KeyTypeHandler(Map.of(String.class, "factory")) {
        @Override
        public String getTypeUrl() {
            return "type.example/Key";
        }

        @Override
        public MaterialType getMaterialType() {
            return MaterialType.SYMMETRIC;
        }

        @Override
        public KeyMaker keyFactory() {
            return MAKER;
        }
    };

    @Test
    public void keyManagerMakesKeyData() throws Exception {
        KeyDataProto data = new MultiTypeHolder(KEY_TYPE, String.class).wrapKeyset(new k_2(new byte[] {3}));
        assertEquals("type.example/Key", data.typeUrl);
        assertArrayEquals(new byte[] {1, 2, 3}, data.value.toByteArray());
        assertEquals(MaterialType.SYMMETRIC, data.materialType);
    }

    @Test
    public void keyManagerRefusesWhatItCannotDo() {
        new MultiTypeHolder(KEY_TYPE, Void.class);
        assertThrows(IllegalArgumentException.class, () -> new MultiTypeHolder(KEY_TYPE, Integer.class));

        MultiTypeHolder manager = new MultiTypeHolder(KEY_TYPE, String.class);
        GeneralSecurityException parse = assertThrows(GeneralSecurityException.class,
                () -> manager.wrapKeyset(new k_2(new byte[0])));
        assertEquals("Unexpected proto", parse.getMessage());
        assertTrue(parse.getCause() instanceof I_2);
        assertEquals("size 0", assertThrows(GeneralSecurityException.class,
                () -> manager.wrapKeyset(new k_2(new byte[] {0}))).getMessage());
    }

    @Test
    public void keyParametersTakeTheSizeWithTheDefaultVariant() throws Exception {
        MultiTypeHolder sized = new MultiTypeHolder();
        assertEquals("Key size is not set",
                assertThrows(GeneralSecurityException.class, sized::buildKeyParams).getMessage());
        sized.primary = 16;
        SizedParameters params = sized.buildKeyParams();
        assertEquals(16, params.keySize);
        assertSame(SizedVariant.DEFAULT, params.variant);

        MultiTypeHolder spec = new MultiTypeHolder("anything");
        assertEquals("Key size is not set",
                assertThrows(GeneralSecurityException.class, spec::buildKeyTemplate).getMessage());
        spec.primary = 32;
        SpecParameters template = spec.buildKeyTemplate();
        assertEquals(32, template.keySize);
        assertSame(SpecVariant.DEFAULT, template.variant);
    }

    @Test
    public void exactSizeOutputWritesIntoItsArray() throws Exception {
        MultiTypeHolder output = new MultiTypeHolder(3, (Object) null);
        q_2 stream = (q_2) output.primary;
        stream.write(new byte[] {7, 8});
        stream.write(new byte[] {9});
        assertArrayEquals(new byte[] {7, 8, 9}, (byte[]) output.secondary);
    }
}
