/*
 * Keeps two untyped slots, primary and secondary, whose contents depend on the role picked at
 * construction, so one class serves many unrelated jobs: key-parameter builders, keystore access,
 * constructor and wrapper registries, screen lifecycle dispatch, a binary message channel and its
 * reply holder, text-classifier lookup, font result posting and exact-size protobuf output. Each
 * constructor fills the slots for one role, and each method casts them to the types its role
 * expects, so a method works only on a holder built for its role. Messages enter through
 * handleMessage, which decodes bytes with the channel codec and gives the handler a kind-18 holder
 * whose onMessage encodes the answer with the same codec. Key generation in wrapKeyset uses a
 * kind-14 holder as its exact-size serialization buffer.
 */
package app.widget;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.textclassifier.TextClassificationManager;
import android.view.textclassifier.TextClassifier;
import android.widget.TextView;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.locks.ReentrantLock;

import kotlin.jvm.internal.Intrinsics;
import org.json.JSONObject;

import channel.NamedChannel;
import com.google.crypto.tink.shaded.protobuf.ByteString;
import com.google.crypto.tink.shaded.protobuf.CodedOutputStream;
import com.google.crypto.tink.shaded.protobuf.GeneratedMessageLite;
import com.google.crypto.tink.shaded.protobuf.InvalidProtocolBufferException;
import com.google.crypto.tink.shaded.protobuf.LiteralByteString;
import common.KeyMaker;
import common.Screen;
import common.ScreenManager;
import compat.FontCallback;
import config.GenerationQueue;
import dispatch.PendingReply;
import engine.EngineState;
import engine.Registry;
import fonts.ResultTask;
import fonts.TypefaceResult;
import handlers.TaggedHandler;
import history.HistoryEntry;
import keyformats.SizedParameters;
import keyformats.SizedVariant;
import keyspecs.SpecParameters;
import keyspecs.SpecVariant;
import keysupport.KeyTypeHandler;
import messaging.BinaryHandler;
import messaging.IncomingHandler;
import messaging.Receiver;
import messaging.ReplySink;
import model.KeyDataProto;
import model.MaterialType;
import model.Unreachable;
import registry.ConstructorEntry;
import registry.ConstructorIndex;
import registry.RegistrySnapshot;
import settings.ConfigEntry;
import tasks.FailureTask;
import wrappers.WrapperEntry;

public final class MultiTypeHolder implements Receiver, BinaryHandler {
    /**
     * Role-dependent first slot, for example the message handler in kind 19, the pending reply in
     * kind 18, or the key size Integer read by buildKeyParams.
     */
    public Object primary;
    public Object secondary;
    /**
     * Role code set by every constructor; onMessage checks it for 17 and toString for 5, while the
     * other methods depend only on what the slots hold.
     */
    public int kind;

    public MultiTypeHolder() {
        // Resolves to the (int, Unreachable) constructor, the most specific match for null, giving
        // the kind-9 layout with a default variant and no key size.
        this(9, null);
        this.kind = 9;
    }

    /**
     * Builds an output buffer of exactly size bytes: secondary holds the backing array and primary
     * a CodedOutputStream writing into it, so after a full write the array is the serialized
     * result.
     */
    public MultiTypeHolder(int size) {
        this.kind = 14;
        this.secondary = new byte[size];
        this.primary = new CodedOutputStream((byte[]) this.secondary, size);
    }

    public MultiTypeHolder(int kind, Unreachable marker) {
        this.kind = kind;
        // Each case fills the slots for one role; any kind not listed gets a ReentrantLock and an
        // insertion-ordered map.
        switch (kind) {
            case 9:
                this.primary = null;
                this.secondary = SizedVariant.DEFAULT;
                return;
            case 10:
                this.primary = null;
                this.secondary = SpecVariant.DEFAULT;
                return;
            case 11: {
                this.primary = null;
                this.secondary = null;
                try {
                    // Loads the platform AndroidKeyStore with a null parameter; any checked
                    // failure during lookup or loading is rethrown unchecked as
                    // IllegalStateException.
                    KeyStore keyStore = KeyStore.getInstance("AndroidKeyStore");
                    this.secondary = keyStore;
                    keyStore.load(null);
                    return;
                } catch (GeneralSecurityException | IOException e) {
                    throw new IllegalStateException(e);
                }
            }
            case 13:
                // Empty constructor and wrapper maps, filled later through registerConstructor and
                // registerWrapper.
                this.primary = new HashMap<>();
                this.secondary = new HashMap<>();
                return;
            default:
                this.primary = new ReentrantLock();
                this.secondary = new LinkedHashMap<>();
                return;
        }
    }

    public MultiTypeHolder(Registry registry, GenerationQueue host) {
        this.kind = 21;
        this.primary = registry;
        this.secondary = host;
        // Stores a TaggedHandler wrapping this holder in the queue's callback field, so building
        // the holder replaces whatever callback the queue held before.
        host.callback = new TaggedHandler(8, this);
    }

    public MultiTypeHolder(ScreenManager fragmentManager) {
        this.kind = 4;
        Intrinsics.checkNotNullParameter(fragmentManager, "fragmentManager");
        this.primary = fragmentManager;
        // Callback list read by the dispatch methods; its iterator works on a snapshot, so changes
        // to the list during a dispatch do not disturb the loop.
        this.secondary = new CopyOnWriteArrayList();
    }

    public MultiTypeHolder(TextView textView) {
        this.kind = 0;
        Objects.requireNonNull(textView);
        // Secondary stays null, so getTextClassifier asks the view's context for the system
        // classifier.
        this.primary = textView;
    }

    public MultiTypeHolder(NamedChannel channel, IncomingHandler messageHandler) {
        // Resolves to the (secondary, primary, kind) constructor: the channel goes to secondary
        // and the handler to primary, the layout handleMessage reads.
        this(channel, messageHandler, 19);
        this.kind = 19;
    }

    public MultiTypeHolder(RegistrySnapshot snapshot) {
        this.kind = 13;
        // Copies both snapshot maps into new HashMaps so later registrations change only this
        // holder and not the maps in the snapshot.
        this.primary = new HashMap(snapshot.constructors);
        this.secondary = new HashMap(snapshot.wrappers);
    }

    public MultiTypeHolder(KeyTypeHandler keyManager, Class primitiveClass) {
        this.kind = 8;
        // Accepts the class only if the key manager has a factory keyed by it, or if it is Void,
        // which passes without one.
        if (!keyManager.primitiveFactories.keySet().contains(primitiveClass)
                && !Void.class.equals(primitiveClass)) {
            throw new IllegalArgumentException("Given internalKeyMananger "
                    + keyManager.toString() + " does not support primitive class "
                    + primitiveClass.getName());
        }
        this.primary = keyManager;
        this.secondary = primitiveClass;
    }

    public MultiTypeHolder(Object value) {
        // Takes the kind-10 layout whatever the argument, with a default SpecVariant and no key
        // size.
        this(10, null);
        this.kind = 10;
    }

    /**
     * Argument order is secondary, primary, kind; handleMessage uses this form to build kind-18
     * reply holders.
     */
    public MultiTypeHolder(Object secondary, Object primary, int kind) {
        this.kind = kind;
        this.secondary = secondary;
        this.primary = primary;
    }

    /**
     * Same fields as the previous constructor with primary first and kind in the middle; the
     * different order keeps the two overloads apart.
     */
    public MultiTypeHolder(Object primary, int kind, Object secondary) {
        this.kind = kind;
        this.primary = primary;
        this.secondary = secondary;
    }

    public MultiTypeHolder(Animator animator) {
        this.kind = 3;
        this.primary = null;
        // Wraps the single animator in an AnimatorSet held in secondary and leaves primary null,
        // while the Animation constructor below fills the other slot instead.
        AnimatorSet set = new AnimatorSet();
        this.secondary = set;
        set.play(animator);
    }

    public MultiTypeHolder(Animation animation) {
        this.kind = 3;
        this.primary = animation;
        this.secondary = null;
    }

    public MultiTypeHolder(int size, Object unused) {
        this(size);
        this.kind = 14;
    }

    @Override
    public final void onMessage(Object message) {
        // Kind 17 removes a settings entry from its queue; every other kind is treated as a
        // channel reply holder like the one handleMessage builds.
        switch (this.kind) {
            case 17:
                GenerationQueue queue = (GenerationQueue) this.secondary;
                // Removes this holder's config entry from the queue's sent collection and logs to
                // SettingsChannel with its generation when entries remain.
                queue.sent.remove((ConfigEntry) this.primary);
                if (!queue.sent.isEmpty()) {
                    Log.e("SettingsChannel", "The queue becomes empty after removing config generation " +
                            ((ConfigEntry) this.primary).generation);
                }
                break;
            default:
                // Secondary is the kind-19 channel holder and primary the pending reply, so the
                // answer is encoded with the same codec that decoded the request.
                MultiTypeHolder holder = (MultiTypeHolder) this.secondary;
                NamedChannel channel = (NamedChannel) holder.secondary;
                ((ReplySink) this.primary).send(channel.codec.encode(message));
                break;
        }
    }

    public final Object getValue(String key) {
        // A null secondary yields null for any key; a Map uses get and a JSONObject uses opt, both
        // null for a missing key; any other type throws ClassCastException.
        if (this.secondary == null) {
            return null;
        }

        if (this.secondary instanceof Map) {
            return ((Map<String, Object>) this.secondary).get(key);
        }

        if (this.secondary instanceof JSONObject) {
            return ((JSONObject) this.secondary).opt(key);
        }

        throw new ClassCastException();
    }

    public final SizedParameters buildKeyParams() throws GeneralSecurityException {
        // Both checks run before construction, so a holder fresh from the kind-9 constructor,
        // which has a default variant but no size, fails here until primary is set; with primary
        // 16 and the default variant the result is SizedParameters(16, DEFAULT).
        Integer keySize = (Integer) this.primary;
        if (keySize == null) {
            throw new GeneralSecurityException("Key size is not set");
        }
        SizedVariant variant = (SizedVariant) this.secondary;
        if (variant == null) {
            throw new GeneralSecurityException("Variant is not set");
        }
        return new SizedParameters(keySize, variant);
    }

    public final SpecParameters buildKeyTemplate() throws GeneralSecurityException {
        // Same checks as buildKeyParams for the kind-10 layout, producing SpecParameters from the
        // stored size and SpecVariant.
        Integer keySize = (Integer) this.primary;
        if (keySize == null) {
            throw new GeneralSecurityException("Key size is not set");
        }
        SpecVariant variant = (SpecVariant) this.secondary;
        if (variant == null) {
            throw new GeneralSecurityException("Variant is not set");
        }
        return new SpecParameters(keySize, variant);
    }

    /**
     * Each lifecycle dispatch method follows this pattern: if the manager has a parent screen, the
     * event first goes to the parent manager's dispatcher with recursive set to true, so ancestors
     * see it before this holder's own callback list is read.
     */
    public final void dispatchOnAttached(Screen fragment, boolean recursive) {
        Intrinsics.checkNotNullParameter(fragment, "f");
        ScreenManager manager = (ScreenManager) this.primary;
        Screen parent = manager.parent;
        // The chain stops at a manager with no parent; each level repeats this step, so a manager
        // nested two levels below the top forwards twice before the top one stops.
        if (parent != null) {
            ScreenManager parentManager = parent.getParentManager();
            MultiTypeHolder lifecycleManager = parentManager.lifecycleDispatcher;
            lifecycleManager.dispatchOnAttached(fragment, true);
        }
        // With an empty callback list the method returns right after the forwarding step.
        Iterator iterator = ((CopyOnWriteArrayList) this.secondary).iterator();
        if (iterator.hasNext()) {
            Unreachable.check(iterator.next());
            throw null;
        }
    }

    /**
     * Same parent-first order as dispatchOnAttached, with the host context read from the manager
     * before forwarding.
     */
    public final void dispatchOnCreated(Screen fragment, boolean recursive) {
        Intrinsics.checkNotNullParameter(fragment, "f");
        ScreenManager manager = (ScreenManager) this.primary;
        Context context = manager.host.context;
        Screen parent = manager.parent;
        if (parent != null) {
            ScreenManager parentManager = parent.getParentManager();
            MultiTypeHolder lifecycleManager = parentManager.lifecycleDispatcher;
            lifecycleManager.dispatchOnCreated(fragment, true);
        }
        Iterator iterator = ((CopyOnWriteArrayList) this.secondary).iterator();
        if (iterator.hasNext()) {
            Unreachable.check(iterator.next());
            throw null;
        }
    }

    @Override
    public final void handleMessage(ByteBuffer message, PendingReply reply) {
        try {
            IncomingHandler handler = (IncomingHandler) this.primary;
            NamedChannel channel = (NamedChannel) this.secondary;
            Object decoded = channel.codec.decode(message);
            MultiTypeHolder newReply = new MultiTypeHolder(this, reply, 18);
            handler.handle(decoded, newReply);
        } catch (RuntimeException e) {
            Log.e("BasicMessageChannel#" + ((NamedChannel) this.secondary).name, "Failed to handle message", e);
            reply.send(null);
        }
    }

    /**
     * Destroy events climb the parent chain the same way, so an ancestor dispatcher is called
     * before this one's list is read.
     */
    public final void dispatchOnDestroyed(Screen fragment, boolean recursive) {
        Intrinsics.checkNotNullParameter(fragment, "f");
        ScreenManager manager = (ScreenManager) this.primary;
        Screen parent = manager.parent;
        if (parent != null) {
            ScreenManager parentManager = parent.getParentManager();
            MultiTypeHolder lifecycleManager = parentManager.lifecycleDispatcher;
            lifecycleManager.dispatchOnDestroyed(fragment, true);
        }
        Iterator iterator = ((CopyOnWriteArrayList) this.secondary).iterator();
        if (iterator.hasNext()) {
            Unreachable.check(iterator.next());
            throw null;
        }
    }

    public final void dispatchOnDetached(Screen fragment, boolean recursive) {
        Intrinsics.checkNotNullParameter(fragment, "f");
        ScreenManager manager = (ScreenManager) this.primary;
        Screen parent = manager.parent;
        if (parent != null) {
            ScreenManager parentManager = parent.getParentManager();
            MultiTypeHolder lifecycleManager = parentManager.lifecycleDispatcher;
            lifecycleManager.dispatchOnDetached(fragment, true);
        }
        Iterator iterator = ((CopyOnWriteArrayList) this.secondary).iterator();
        if (iterator.hasNext()) {
            Unreachable.check(iterator.next());
            throw null;
        }
    }

    public final void dispatchOnPaused(Screen fragment, boolean recursive) {
        Intrinsics.checkNotNullParameter(fragment, "f");
        ScreenManager manager = (ScreenManager) this.primary;
        Screen parent = manager.parent;
        if (parent != null) {
            ScreenManager parentManager = parent.getParentManager();
            MultiTypeHolder lifecycleManager = parentManager.lifecycleDispatcher;
            lifecycleManager.dispatchOnPaused(fragment, true);
        }
        Iterator iterator = ((CopyOnWriteArrayList) this.secondary).iterator();
        if (iterator.hasNext()) {
            Unreachable.check(iterator.next());
            throw null;
        }
    }

    public final void dispatchOnResumed(Screen fragment, boolean recursive) {
        Intrinsics.checkNotNullParameter(fragment, "f");
        ScreenManager manager = (ScreenManager) this.primary;
        Screen parent = manager.parent;
        if (parent != null) {
            ScreenManager parentManager = parent.getParentManager();
            MultiTypeHolder lifecycleManager = parentManager.lifecycleDispatcher;
            lifecycleManager.dispatchOnResumed(fragment, true);
        }
        Iterator iterator = ((CopyOnWriteArrayList) this.secondary).iterator();
        if (iterator.hasNext()) {
            Unreachable.check(iterator.next());
            throw null;
        }
    }

    /**
     * Pre-create events use the same order and also read the host context from the manager first.
     */
    public final void dispatchOnPreCreated(Screen fragment, boolean recursive) {
        Intrinsics.checkNotNullParameter(fragment, "f");
        ScreenManager manager = (ScreenManager) this.primary;
        Context context = manager.host.context;
        Screen parent = manager.parent;
        if (parent != null) {
            ScreenManager parentManager = parent.getParentManager();
            MultiTypeHolder lifecycleManager = parentManager.lifecycleDispatcher;
            lifecycleManager.dispatchOnPreCreated(fragment, true);
        }
        Iterator iterator = ((CopyOnWriteArrayList) this.secondary).iterator();
        if (iterator.hasNext()) {
            Unreachable.check(iterator.next());
            throw null;
        }
    }

    public final void dispatchOnStarted(Screen fragment, boolean recursive) {
        Intrinsics.checkNotNullParameter(fragment, "f");
        ScreenManager manager = (ScreenManager) this.primary;
        Screen parent = manager.parent;
        if (parent != null) {
            ScreenManager parentManager = parent.getParentManager();
            MultiTypeHolder lifecycleManager = parentManager.lifecycleDispatcher;
            lifecycleManager.dispatchOnStarted(fragment, true);
        }
        Iterator iterator = ((CopyOnWriteArrayList) this.secondary).iterator();
        if (iterator.hasNext()) {
            Unreachable.check(iterator.next());
            throw null;
        }
    }

    public final void dispatchOnStopped(Screen fragment, boolean recursive) {
        Intrinsics.checkNotNullParameter(fragment, "f");
        ScreenManager manager = (ScreenManager) this.primary;
        Screen parent = manager.parent;
        if (parent != null) {
            ScreenManager parentManager = parent.getParentManager();
            MultiTypeHolder lifecycleManager = parentManager.lifecycleDispatcher;
            lifecycleManager.dispatchOnStopped(fragment, true);
        }
        Iterator iterator = ((CopyOnWriteArrayList) this.secondary).iterator();
        if (iterator.hasNext()) {
            Unreachable.check(iterator.next());
            throw null;
        }
    }

    /**
     * The same outState bundle is passed unchanged to every ancestor dispatcher.
     */
    public final void dispatchOnSaveInstanceState(Screen fragment, Bundle outState, boolean recursive) {
        Intrinsics.checkNotNullParameter(fragment, "f");
        ScreenManager manager = (ScreenManager) this.primary;
        Screen parent = manager.parent;
        if (parent != null) {
            ScreenManager parentManager = parent.getParentManager();
            MultiTypeHolder lifecycleManager = parentManager.lifecycleDispatcher;
            lifecycleManager.dispatchOnSaveInstanceState(fragment, outState, true);
        }
        Iterator iterator = ((CopyOnWriteArrayList) this.secondary).iterator();
        if (iterator.hasNext()) {
            Unreachable.check(iterator.next());
            throw null;
        }
    }

    public final void dispatchOnActivityCreated(Screen fragment, boolean recursive) {
        Intrinsics.checkNotNullParameter(fragment, "f");
        ScreenManager manager = (ScreenManager) this.primary;
        Screen parent = manager.parent;
        if (parent != null) {
            ScreenManager parentManager = parent.getParentManager();
            MultiTypeHolder lifecycleManager = parentManager.lifecycleDispatcher;
            lifecycleManager.dispatchOnActivityCreated(fragment, true);
        }
        Iterator iterator = ((CopyOnWriteArrayList) this.secondary).iterator();
        if (iterator.hasNext()) {
            Unreachable.check(iterator.next());
            throw null;
        }
    }

    public final void dispatchOnViewDestroyed(Screen fragment, boolean recursive) {
        Intrinsics.checkNotNullParameter(fragment, "f");
        ScreenManager manager = (ScreenManager) this.primary;
        Screen parent = manager.parent;
        if (parent != null) {
            ScreenManager parentManager = parent.getParentManager();
            MultiTypeHolder lifecycleManager = parentManager.lifecycleDispatcher;
            lifecycleManager.dispatchOnViewDestroyed(fragment, true);
        }
        Iterator iterator = ((CopyOnWriteArrayList) this.secondary).iterator();
        if (iterator.hasNext()) {
            Unreachable.check(iterator.next());
            throw null;
        }
    }

    /**
     * Both the screen and its view are checked non-null here, and the same view is passed to every
     * ancestor.
     */
    public final void dispatchOnViewCreated(Screen fragment, View view, boolean recursive) {
        Intrinsics.checkNotNullParameter(fragment, "f");
        Intrinsics.checkNotNullParameter(view, "v");
        ScreenManager manager = (ScreenManager) this.primary;
        Screen parent = manager.parent;
        if (parent != null) {
            ScreenManager parentManager = parent.getParentManager();
            MultiTypeHolder lifecycleManager = parentManager.lifecycleDispatcher;
            lifecycleManager.dispatchOnViewCreated(fragment, view, true);
        }
        Iterator iterator = ((CopyOnWriteArrayList) this.secondary).iterator();
        if (iterator.hasNext()) {
            Unreachable.check(iterator.next());
            throw null;
        }
    }

    public final void dispatchOnPostCreated(Screen fragment, boolean recursive) {
        Intrinsics.checkNotNullParameter(fragment, "f");
        ScreenManager manager = (ScreenManager) this.primary;
        Screen parent = manager.parent;
        if (parent != null) {
            ScreenManager parentManager = parent.getParentManager();
            MultiTypeHolder lifecycleManager = parentManager.lifecycleDispatcher;
            lifecycleManager.dispatchOnPostCreated(fragment, true);
        }
        Iterator iterator = ((CopyOnWriteArrayList) this.secondary).iterator();
        if (iterator.hasNext()) {
            Unreachable.check(iterator.next());
            throw null;
        }
    }

    public final TextClassifier getTextClassifier() {
        // A classifier already stored in secondary wins; otherwise the view's context supplies the
        // TextClassificationManager, and NO_OP is returned when that service is unavailable.
        if (this.secondary == null) {
            Context viewContext = ((TextView) this.primary).getContext();
            TextClassificationManager textClassificationManager =
                    viewContext.getSystemService(TextClassificationManager.class);

            if (textClassificationManager != null) {
                return textClassificationManager.getTextClassifier();
            }
            return TextClassifier.NO_OP;
        } else {
            return (TextClassifier) this.secondary;
        }
    }

    @Override
    public final String toString() {
        // Kind 5 holders print the key alias from primary and whether the AndroidKeyStore holds
        // that alias now; every other kind uses Object.toString.
        switch (this.kind) {
            case 5:
                StringBuilder sb = new StringBuilder();
                sb.append("MasterKey{");
                sb.append("keyAlias=").append((String) this.primary);
                sb.append(", isKeyStoreBacked=");

                boolean isKeyStoreBacked = false;
                // Keystore failures are swallowed, so the text reports false and the method never
                // throws, giving for example MasterKey{keyAlias=a, isKeyStoreBacked=false}.
                try {
                    KeyStore keyStore = KeyStore.getInstance("AndroidKeyStore");
                    keyStore.load(null);
                    isKeyStoreBacked = keyStore.containsAlias((String) this.primary);
                } catch (KeyStoreException | CertificateException | NoSuchAlgorithmException | IOException e) {
                    // Ignore
                }

                sb.append(isKeyStoreBacked).append("}");
                return sb.toString();
            default:
                return super.toString();
        }
    }

    /**
     * Generates a new key from a serialized key format: the key manager's factory parses and
     * validates the format before creating the key, and the key is packed with the manager's type
     * URL and material type into a KeyDataProto.
     */
    public final KeyDataProto wrapKeyset(ByteString serializedKeyFormat) throws GeneralSecurityException {
        try {
            KeyMaker keyMaker = ((KeyTypeHandler) this.primary).keyFactory();
            GeneratedMessageLite keyFormat = keyMaker.parseFormat(serializedKeyFormat);
            keyMaker.validateFormat(keyFormat);
            GeneratedMessageLite key = keyMaker.createKey(keyFormat);

            GeneratedMessageLite.Builder builder = KeyDataProto.newBuilder();
            String keyUrl = ((KeyTypeHandler) this.primary).getTypeUrl();
            // copyOnWrite gives the builder a private mutable instance before a setter changes it,
            // which is why every setter below is preceded by it.
            builder.copyOnWrite();
            KeyDataProto.setTypeUrl((KeyDataProto) builder.instance, keyUrl);

            LiteralByteString serialized;
            try {
                // Serializes into a buffer of exactly the reported size; for a 32-byte key the
                // stream limit is 32 and a full write leaves position 32, so limit minus position
                // is 0, and any remainder means size and output disagree.
                int size = key.getSerializedSize(null);
                MultiTypeHolder output = new MultiTypeHolder(size, (Object) null);
                key.writeTo((CodedOutputStream) output.primary);
                CodedOutputStream stream = (CodedOutputStream) output.primary;
                if (stream.limit - stream.position != 0) {
                    throw new IllegalStateException("Did not write as much data as expected.");
                }
                // The backing array of the kind-14 holder becomes the key value.
                serialized = new LiteralByteString((byte[]) output.secondary);
            } catch (IOException e) {
                // An IOException from writing to the in-memory buffer is rethrown unchecked, with
                // a message from the key itself.
                throw new RuntimeException(key.getSerializingExceptionMessage("ByteString"), e);
            }

            builder.copyOnWrite();
            KeyDataProto.setValue((KeyDataProto) builder.instance, serialized);

            MaterialType materialType = ((KeyTypeHandler) this.primary).getMaterialType();
            builder.copyOnWrite();
            KeyDataProto.setMaterialType((KeyDataProto) builder.instance, materialType);

            return (KeyDataProto) builder.build();
        } catch (InvalidProtocolBufferException e) {
            throw new GeneralSecurityException("Unexpected proto", e);
        }
    }

    public final void postEvent(TypefaceResult event) {
        // Status 0 carries a typeface and posts a ResultTask; any other status is passed as the
        // failure code to a FailureTask, and both are queued on the Handler in secondary instead
        // of running inline.
        int eventType = event.status;
        if (eventType == 0) {
            FontCallback sink = (FontCallback) this.primary;
            ((Handler) this.secondary).post(new ResultTask(this, sink, event.typeface, 0));
        } else {
            FontCallback sink = (FontCallback) this.primary;
            ((Handler) this.secondary).post(new FailureTask(this, sink, eventType));
        }
    }

    public final void registerConstructor(ConstructorEntry constructor) throws GeneralSecurityException {
        // Constructors are keyed by the pair of key class and primitive class, so one key class
        // can have constructors for several primitives.
        ConstructorIndex key = new ConstructorIndex(constructor.keyClass, constructor.primitiveClass);

        if (((Map) this.primary).containsKey(key)) {
            ConstructorEntry existing = (ConstructorEntry) ((Map) this.primary).get(key);
            // A repeat registration is accepted only with an object equal in both directions and
            // then leaves the map unchanged; a different object for the same pair throws.
            if (!existing.equals(constructor) || !constructor.equals(existing)) {
                throw new GeneralSecurityException(
                        "Attempt to register non-equal PrimitiveConstructor object for already existing object of type: "
                                + key);
            }
        } else {
            ((Map) this.primary).put(key, constructor);
        }
    }

    public final void registerWrapper(WrapperEntry wrapper) throws GeneralSecurityException {
        // Null is rejected with an explicit message before getInputClass is called.
        if (wrapper == null) {
            throw new NullPointerException("wrapper must be non-null");
        }

        Class primitiveClass = wrapper.getInputClass();
        // Wrappers are keyed by input class alone; the same two-way equality rule as
        // registerConstructor decides whether a repeat is ignored or an error.
        if (((Map) this.secondary).containsKey(primitiveClass)) {
            WrapperEntry existing = (WrapperEntry) ((Map) this.secondary).get(primitiveClass);
            if (!existing.equals(wrapper) || !wrapper.equals(existing)) {
                throw new GeneralSecurityException(
                        "Attempt to register non-equal PrimitiveWrapper object or input class object for already existing object of type"
                                + primitiveClass);
            }
        } else {
            ((Map) this.secondary).put(primitiveClass, wrapper);
        }
    }

    public final void prependAndNotify(Object config) {
        // Inserts at index 0 so the list runs newest first, then passes the whole updated list,
        // not only the new entry, to the receiver in secondary.
        HistoryEntry configuration = (HistoryEntry) config;
        ((ArrayList) this.primary).add(0, configuration);
        ((Receiver) this.secondary).onMessage((ArrayList) this.primary);
    }

    public static EngineState defaultInstance;
}
