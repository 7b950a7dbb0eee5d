/*
 * Binds the generic repository logic to GameCurrentStatus. The single instance, the cached entity
 * and the storage all sit in static fields, so every holder sees the same state. getInstance must
 * supply the storage before load or save reach getStorage.
 */
package com.elvonix.dsq.eng.data.repository;

import com.elvonix.dsq.eng.data.model.GameCurrentStatus;
import com.elvonix.dsq.eng.utils.IStorage;

/**
 * Entity:
 * Contains logic for 'GameCurrentStatus' entity persistent storage/retrieving
 */
public class GameCurrentStatusRepository extends AbstractRepository<GameCurrentStatus> {
    /**
     * Resolves to "com.elvonix.dsq.eng.data.repository.GameCurrentStatusRepository.version.01";
     * renaming or moving the class changes the key and orphans saved data.
     */
    public static final String SHARED_PREFERENCES_KEY = GameCurrentStatusRepository.class.getCanonicalName() + "." + REPOSITORY_VERSION;
    private static GameCurrentStatusRepository gameCurrentStatusRepository = new GameCurrentStatusRepository();
    /**
     * Null until load or setEntity runs. Once it is set, load returns it without reading storage.
     */
    private static GameCurrentStatus gameCurrentStatus;
    private static IStorage storage;
    private GameCurrentStatusRepository() {
    }

    /**
     * Overwrites the shared storage on every call, so the last storage passed is used.
     */
    public static GameCurrentStatusRepository getInstance(IStorage gameStorage) {
        storage = gameStorage;
        return gameCurrentStatusRepository;
    }

    @Override
    public IStorage getStorage() {
        return storage;
    }

    @Override
    public GameCurrentStatus setEntity(GameCurrentStatus entity) {
        // Returns its argument so load can assign and return in a single step.
        gameCurrentStatus = entity;
        return gameCurrentStatus;
    }

    @Override
    public GameCurrentStatus getEntity() {
        return gameCurrentStatus;
    }

    @Override
    public GameCurrentStatus buildEmptyEntityInstance() {
        return new GameCurrentStatus();
    }

    @Override
    public String getSharedPreferencesKey() {
        return SHARED_PREFERENCES_KEY;
    }
}
