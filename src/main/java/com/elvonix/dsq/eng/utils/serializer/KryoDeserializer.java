package com.elvonix.dsq.eng.utils.serializer;

import com.esotericsoftware.kryo.Kryo;
import com.esotericsoftware.kryo.io.Input;

import org.springframework.util.support.Base64;

import java.io.IOException;

/**
 * The inverse of KryoSerializer.
 */
public class KryoDeserializer {

    Kryo _kryo;

    public KryoDeserializer(Kryo kryo) {
        _kryo = kryo;
    }

    /**
     * Decodes a string written by KryoSerializer.serializeBase64 back into its object.
     */
    public Object deSerializeBase64(String base64Obj) throws IOException {
        return _kryo.readClassAndObject(new Input(Base64.decode(base64Obj)));
    }
}
