/*
 * Keeps key-value pairs in one private SharedPreferences file, opened by a lazily created
 * singleton that all callers share. Writes go from save to putValue, which checks the value's
 * runtime class against typeMap, picks the matching editor method and commits. Reads go from find
 * to getValue, which picks a getter by the requested class and returns false, null or zero for an
 * absent key. The repositories reach it only through the IStorage methods.
 */
package com.elvonix.dsq.eng.utils;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A storage engine based on shared preferences.
 * Singleton
 * Implements simple Key-Value based persistent/retrieval storage
 */
public class GameStorage implements IStorage {

    private static final int PREFERENCE_PRIVATE_MODE = Context.MODE_PRIVATE;
    /**
     * The preferences file name is the canonical class name plus a fixed suffix, so renaming or
     * moving the class opens a different, empty file.
     */
    private static final String APPLICATION_PREFERENCE_KEY = GameStorage.class.getCanonicalName() + "|3fefbe00-ffb8-40ba-b0a5-b53ae48feb6b";
    /**
     * Created by the first getInstance call and returned unchanged by every later call.
     */
    private static GameStorage gameStorage;
    /**
     * Keyed by canonical class name, and used only as the set of classes putValue accepts.
     */
    private static Map<String, Class> typeMap = new HashMap<String, Class>();

    static {
        // fill the type map ...
        typeMap.put(int.class.getCanonicalName(), Integer.class);
        typeMap.put(long.class.getCanonicalName(), Long.class);
        typeMap.put(double.class.getCanonicalName(), Double.class);
        // note there is a bug here as values are downcasted !!!!!
        typeMap.put(float.class.getCanonicalName(), Float.class);
        typeMap.put(boolean.class.getCanonicalName(), Boolean.class);
        typeMap.put(char.class.getCanonicalName(), Character.class);
        typeMap.put(byte.class.getCanonicalName(), Byte.class);
        typeMap.put(short.class.getCanonicalName(), Short.class);
        //@TODO: Object is not supported since type cannot be easily derived
        typeMap.put(Integer.class.getCanonicalName(), Integer.class);
        typeMap.put(Long.class.getCanonicalName(), Long.class);
        typeMap.put(Double.class.getCanonicalName(), Double.class);
        typeMap.put(Float.class.getCanonicalName(), Float.class);
        typeMap.put(Boolean.class.getCanonicalName(), Boolean.class);
        typeMap.put(Character.class.getCanonicalName(), Character.class);
        typeMap.put(Byte.class.getCanonicalName(), Byte.class);
        typeMap.put(Short.class.getCanonicalName(), Short.class);
        typeMap.put(String.class.getCanonicalName(), String.class);
        typeMap.put(List.class.getCanonicalName(), List.class);
        typeMap.put(ArrayList.class.getCanonicalName(), ArrayList.class);

    }

    private SharedPreferences sharedPreferences;

    /**
     * MODE_PRIVATE keeps the file readable only by this app.
     */
    private GameStorage(String applicationPreferenceKey, Context context) {
        this.sharedPreferences = context.getSharedPreferences(applicationPreferenceKey, PREFERENCE_PRIVATE_MODE);
    }

    /**
     * Only the first caller's context opens the file. Contexts passed afterwards are ignored.
     */
    public static GameStorage getInstance(Context context) {
        if (gameStorage == null) {
            gameStorage = new GameStorage(APPLICATION_PREFERENCE_KEY, context);
        }
        return gameStorage;
    }

    public GameStorage putValue(String key, Object value) {
        // A null value writes nothing and leaves any earlier entry under the key in place.
        if (value == null) {
            return gameStorage;
        } else {
            SharedPreferences.Editor editor;
            editor = sharedPreferences.edit();

            // A class missing from typeMap throws before any edit is committed. For example, a
            // Date value throws while an Integer is stored.
            if (typeMap.containsKey(value.getClass().getCanonicalName())) {
                // The checks use exact class equality, so at most one branch matches each value.
                if (value.getClass().equals(Boolean.class)) {
                    editor.putBoolean(key, (Boolean) value);
                }
                if (value.getClass().equals(Short.class)) {
                    // Short and Byte are widened to int here, and getValue narrows them back with
                    // a cast.
                    editor.putInt(key, ((Short) value).intValue());
                }
                if (value.getClass().equals(Byte.class)) {
                    editor.putInt(key, ((Byte) value).intValue());
                }
                if (value.getClass().equals(Integer.class)) {
                    editor.putInt(key, (Integer) value);
                }
                if (value.getClass().equals(Long.class)) {
                    editor.putLong(key, (Long) value);
                }
                if (value.getClass().equals(String.class)) {
                    editor.putString(key, (String) value);
                }
                if (value.getClass().equals(Float.class)) {
                    editor.putFloat(key, (Float) value);
                }
                //should be double, but does not seem to work
                if (value.getClass().equals(Double.class)) {
                    editor.putFloat(key, ((Double) value).floatValue());
                }

                // commit writes to disk before returning, so the value is persisted when save
                // returns.
                editor.commit();
                return gameStorage;
            } else {
                throw new RuntimeException("Unknown class ... can only handle: int, long, double, float, Boolean, String, Float, Integer, Long!");
            }
        }

    }

    public Object getValue(String key) {
        return null;
        //@TODO: Shall implement - currently not needed
    }

    /**
     * An absent key yields the type default (false, null or 0), so a stored 0 cannot be told apart
     * from a missing numeric entry.
     */
    public <T> T getValue(String key, Class<T> clazz) {
        Object retValue = null;
        if (clazz.equals(Boolean.class)) {
            retValue = new Boolean(this.sharedPreferences.getBoolean(key, false));
        } else if (clazz.equals(String.class)) {
            retValue = this.sharedPreferences.getString(key, null);
        } else if (clazz.equals(Short.class)) {
            // The cast narrows the stored int back, for example an int 300 becomes the short 300.
            retValue = new Short((short) this.sharedPreferences.getInt(key, 0));
        } else if (clazz.equals(Byte.class)) {
            retValue = new Byte((byte) this.sharedPreferences.getInt(key, 0));
        } else if (clazz.equals(Integer.class)) {
            retValue = new Integer(this.sharedPreferences.getInt(key, 0));
        } else if (clazz.equals(Long.class)) {
            retValue = new Long(this.sharedPreferences.getLong(key, 0));
        } else if (clazz.equals(Float.class)) {
            retValue = new Float(this.sharedPreferences.getFloat(key, 0f));
        }

        // A requested class without a branch, such as Double or Character, leaves retValue null.
        return (T) retValue;
    }

    /**
     * Saves generic Object to the persistent storage
     * @param idEntity the id of the stored entity
     * @param entity the entity
     */
    @Override
    public IStorage save(String idEntity, Object entity) {
        putValue(idEntity, entity);
        // The result of putValue is dropped and this instance is returned for chaining.
        return this;
    }

    /**
     * Retrieves the object from the persistent storage
     */
    @Override public <T> T find(String idEntity, Class<T> clazz) {
        // The repositories request String.class, so a key never saved comes back null, which load
        // treats as no stored data.
        return getValue(idEntity, clazz);
    }
}
