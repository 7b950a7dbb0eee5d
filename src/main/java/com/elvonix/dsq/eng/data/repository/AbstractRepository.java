package com.elvonix.dsq.eng.data.repository;

import android.util.Log;

import com.elvonix.dsq.eng.utils.IStorage;
import com.elvonix.dsq.eng.utils.serializer.KryoDeserializer;
import com.elvonix.dsq.eng.utils.serializer.KryoFactory;
import com.elvonix.dsq.eng.utils.serializer.KryoSerializer;

/**
 * Abstract class that handles storage and retrieving of data to the storage
 * Uses Kryo serialization encoded as Base64
 * Can additionaly purge completely the data and build a new entity object
 * Needs to define a storage object storage
 * @param <T> entity
 */
public abstract class AbstractRepository<T> {
    /**
     * Part of every subclass key; changing it makes previously saved data unreachable, so load()
     * falls back to an empty entity.
     */
    protected static final String REPOSITORY_VERSION = "version.01";

    public abstract IStorage getStorage();
    public abstract T setEntity(T entity);
    public abstract T getEntity();
    public abstract T buildEmptyEntityInstance();
    public abstract String getSharedPreferencesKey();

    /**
     * Implements the logic of saving the entity
     */
    public void save() {
        // A null entity or an empty serialized string writes nothing and leaves the stored value
        // untouched. Serialization errors are not caught here.
        T _entity = getEntity();
        if (_entity != null) {
            KryoSerializer _serializer;
            _serializer = new KryoSerializer(KryoFactory.getInstance());
            String _stringToSave = _serializer.serializeBase64(_entity);
            if (_stringToSave != null && _stringToSave.length() > 0) {
                getStorage().save(getSharedPreferencesKey(), _stringToSave);
            }
        }
    }

    /**
     * Implements the logic of retrieving the entity
     *
     * @return <T> an instance of T class or null
     */
    public T load() {
        T _entity;
        // The in-memory entity wins; storage is read only while the entity is null.
        if (getEntity() != null) {
            _entity = getEntity();
        } else {
            String _serializedString = getStorage().find(getSharedPreferencesKey(), String.class);
            KryoDeserializer _deSerializer;
            T _retrievedObject;
            // try to initialize the static variable
            if (_serializedString != null && _serializedString.length() > 0) {
                // Any failure while deserializing is logged and treated like missing data.
                try {
                    _deSerializer = new KryoDeserializer(KryoFactory.getInstance());
                    _retrievedObject = (T) _deSerializer.deSerializeBase64(_serializedString);
                    if (_retrievedObject != null) {
                        setEntity(_retrievedObject);
                        return _retrievedObject;
                    }

                } catch (Exception e) {
                    Log.e("ERROR", "Could not deserialize from preferences REPOSITORY_SHARED_PREFERENCES_KEY" + getSharedPreferencesKey(), e);
                }

            }
            // Reached when nothing is stored, the string is empty, or deserialization fails or
            // yields null. The empty entity is cached but not written until save().
            _entity = setEntity(buildEmptyEntityInstance());
        }
        return _entity;
    }

    /**
     * Clears the entity by establishing new instance of the
     * <T>
     */
    public void clearAndSave() {
        // The empty entity is cached first, so it replaces the old one even if the write below
        // fails.
        setEntity(buildEmptyEntityInstance());
        T _entity = getEntity();
        KryoSerializer _serializer;

        try {
            _serializer = new KryoSerializer(KryoFactory.getInstance());
            String _stringToSave = _serializer.serializeBase64(_entity);
            if (_stringToSave != null && _stringToSave.length() > 0) {
                getStorage().save(getSharedPreferencesKey(), _stringToSave);
            }
        } catch (Exception e) {
            Log.e("ERROR", "Could not serialize entity:" + getEntity());
        }


    }

}
