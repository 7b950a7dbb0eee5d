package com.elvonix.dsq.eng.utils.serializer;

import android.util.Log;

import com.esotericsoftware.kryo.Kryo;
import com.esotericsoftware.kryo.io.Output;

import org.springframework.util.support.Base64;

public class KryoSerializer {

    Kryo _kryo;
    Output _kryoOut;

    /**
     * Constructor.
     *
     * @param kryo Kryo object.
     */
    public KryoSerializer(Kryo kryo) {

        _kryo = kryo;
        // The buffer starts at 2000 bytes and may grow to 1024000; a larger object makes writing
        // fail, giving an empty result.
        _kryoOut = new Output(2000, 1024000);
    }

    /**
     * Serialize object.
     *
     * @param object Any object.
     * @return byte array.
     */
    public byte[] serialize(Object object) {

        // Returns an empty array, never null, when the object or Kryo is null or writing fails.
        byte _result[] = new byte[0];
        try {
            if (object != null && _kryo != null) {
                if (_kryoOut == null) {
                    _kryoOut = new Output(2000, 1024000);
                } else {
                    // The one buffer is reused, so it is reset first or earlier bytes would lead
                    // the result.
                    _kryoOut.clear();
                }
                _kryo.writeClassAndObject(_kryoOut, object);
                _result = _kryoOut.toBytes();
            }
        } catch (Exception ex) {
            Log.e("Could not to serialize object:" + object, ex.getMessage(), ex);
        }
        return _result;
    }

    /**
     * Serialize and Base64 encode object to string.
     *
     * @param object Any object.
     * @return Base64 encoded string.
     */
    public String serializeBase64(Object object) {

        String base64Obj = null;
        byte[] bytes = serialize(object);
        if (bytes != null) {
            base64Obj = Base64.encodeBytes(bytes);
        }
        return base64Obj;
    }
}
