/*
 * Runs MultiTypeHolder in its key-related roles with a tiny key type. MAKER parses a one-byte
 * format naming the key size, refuses size 0, and makes keys of bytes 1 to n. KEY_TYPE ties MAKER
 * to a URL, SYMMETRIC material and one String primitive factory. The tests check the key data a
 * key manager builds and the errors it raises, parameters built from a size with the default
 * variant, and an output stream that writes into an exact-size array.
 */
package app.widget;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import com.google.crypto.tink.shaded.protobuf.ByteString;
import com.google.crypto.tink.shaded.protobuf.CodedOutputStream;
import com.google.crypto.tink.shaded.protobuf.GeneratedMessageLite;
import com.google.crypto.tink.shaded.protobuf.InvalidProtocolBufferException;
import com.google.crypto.tink.shaded.protobuf.LiteralByteString;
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
    static final class Bytes extends GeneratedMessageLite {
        /**
         * The message's whole serialized form: writeTo adds no tags or lengths around it.
         */
        final byte[] data;

        Bytes(byte[] data) {
            this.data = data;
        }

        /**
         * Ignores schema, so the size is always the array length and a serializer sizes its buffer
         * to exactly data.length bytes.
         */
        @Override
        public int getSerializedSize(Object schema) {
            return data.length;
        }

        @Override
        public void writeTo(CodedOutputStream output) throws IOException {
            output.write(data);
        }
    }

    /** The format is one byte, the key size; a key is that many bytes 1, 2, 3...; size 0 is invalid. */
    static final KeyMaker MAKER = new KeyMaker() {
        @Override
        public GeneratedMessageLite parseFormat(ByteString format) throws InvalidProtocolBufferException {
            byte[] bytes = format.toByteArray();
            // Empty input fails here; a test below expects the holder to report it as "Unexpected
            // proto", with this exception as the cause.
            if (bytes.length != 1) {
                throw new InvalidProtocolBufferException("not one byte");
            }
            return new Bytes(bytes);
        }

        @Override
        public void validateFormat(GeneratedMessageLite format) throws GeneralSecurityException {
            // A zero size byte is refused; the tests expect wrapKeyset to fail with this message
            // for input {0}.
            if (((Bytes) format).data[0] == 0) {
                throw new GeneralSecurityException("size 0");
            }
        }

        @Override
        public GeneratedMessageLite createKey(GeneratedMessageLite format) {
            // The byte is signed, so a format byte above 127 gives a negative size and the array
            // allocation throws NegativeArraySizeException; format {3} gives the key {1, 2, 3}.
            int size = ((Bytes) format).data[0];
            byte[] key = new byte[size];
            for (int i = 0; i < size; i++) {
                key[i] = (byte) (i + 1);
            }
            return new Bytes(key);
        }
    };

    /**
     * The one factory is for String; the tests show a holder for String or Void accepted and one
     * for Integer refused.
     */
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
        // Format byte 3 makes the key bytes {1, 2, 3}, which the holder stores as value beside
        // KEY_TYPE's URL and material type.
        KeyDataProto data = new MultiTypeHolder(KEY_TYPE, String.class).wrapKeyset(new LiteralByteString(new byte[] {3}));
        assertEquals("type.example/Key", data.typeUrl);
        assertArrayEquals(new byte[] {1, 2, 3}, data.value.toByteArray());
        assertEquals(MaterialType.SYMMETRIC, data.materialType);
    }

    @Test
    public void keyManagerRefusesWhatItCannotDo() {
        // Void is accepted even though the factory map has no Void entry.
        new MultiTypeHolder(KEY_TYPE, Void.class);
        assertThrows(IllegalArgumentException.class, () -> new MultiTypeHolder(KEY_TYPE, Integer.class));

        MultiTypeHolder manager = new MultiTypeHolder(KEY_TYPE, String.class);
        GeneralSecurityException parse = assertThrows(GeneralSecurityException.class,
                () -> manager.wrapKeyset(new LiteralByteString(new byte[0])));
        // A parse failure comes back as a GeneralSecurityException with this message, wrapping the
        // parser's exception.
        assertEquals("Unexpected proto", parse.getMessage());
        assertTrue(parse.getCause() instanceof InvalidProtocolBufferException);
        assertEquals("size 0", assertThrows(GeneralSecurityException.class,
                () -> manager.wrapKeyset(new LiteralByteString(new byte[] {0}))).getMessage());
    }

    @Test
    public void keyParametersTakeTheSizeWithTheDefaultVariant() throws Exception {
        MultiTypeHolder sized = new MultiTypeHolder();
        // Before primary is set, building fails with "Key size is not set".
        assertEquals("Key size is not set",
                assertThrows(GeneralSecurityException.class, sized::buildKeyParams).getMessage());
        // primary carries the key size; the built parameters take it with the DEFAULT variant.
        sized.primary = 16;
        SizedParameters params = sized.buildKeyParams();
        assertEquals(16, params.keySize);
        assertSame(SizedVariant.DEFAULT, params.variant);

        // A String argument selects the form that builds SpecParameters; the text itself is not
        // checked.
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
        // The int 3 sizes the output: primary is a stream writing into the 3-byte array held in
        // secondary; the (Object) cast fixes which overload receives null.
        MultiTypeHolder output = new MultiTypeHolder(3, (Object) null);
        CodedOutputStream stream = (CodedOutputStream) output.primary;
        // The two writes fill the array in order with no gap, and exactly 3 bytes fit.
        stream.write(new byte[] {7, 8});
        stream.write(new byte[] {9});
        assertArrayEquals(new byte[] {7, 8, 9}, (byte[]) output.secondary);
    }
}
