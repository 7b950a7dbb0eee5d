package com.elvonix.dsq.eng.utils.serializer;

import com.esotericsoftware.kryo.Kryo;

/**
 * The one Kryo that the repositories share. Registration is not required, so the stored
 * entities serialize by their class names.
 */
public class KryoFactory {

    private static Kryo kryo;

    public static Kryo getInstance() {
        if (kryo == null) {
            kryo = new Kryo();
            kryo.setRegistrationRequired(false);
        }
        return kryo;
    }
}
