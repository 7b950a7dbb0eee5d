/*
 * Ties the generic repository logic to GameProgress, with a one-time instance, the cached entity
 * and the storage held as static state shared by all callers. Calling getInstance with a storage
 * must come before any load or save.
 */
package com.elvonix.dsq.eng.data.repository;

import com.elvonix.dsq.eng.data.model.GameProgress;
import com.elvonix.dsq.eng.utils.IStorage;

/**
 * Entity:
 * Contains logic for 'GameProgress' entity persistent storage/retrieving
 */
public class GameProgressRepository extends AbstractRepository<GameProgress> {
    /**
     * Expands to "com.elvonix.dsq.eng.data.repository.GameProgressRepository.version.01"; a class
     * rename or package move changes it and leaves earlier saves unread.
     */
    public static final String SHARED_PREFERENCES_KEY = GameProgressRepository.class.getCanonicalName() + "." + REPOSITORY_VERSION;
    private static GameProgressRepository gameProgressRepository = new GameProgressRepository();
    /**
     * Stays null until the first load or setEntity, after which load serves this cached object.
     */
    private static GameProgress gameProgress;
    private static IStorage storage;
    private GameProgressRepository() {
    }

    /**
     * Replaces the static storage each time it is called, so the most recent argument wins.
     */
    public static GameProgressRepository getInstance(IStorage gameStorage) {
        storage = gameStorage;
        return gameProgressRepository;
    }

    @Override
    public IStorage getStorage() {
        return storage;
    }

    @Override
    public GameProgress setEntity(GameProgress entity) {
        gameProgress = entity;
        return gameProgress;
    }

    @Override
    public GameProgress getEntity() {
        return gameProgress;
    }

    @Override
    public GameProgress buildEmptyEntityInstance() {
        // Gives load its fallback when nothing is stored, and gives clearAndSave its reset value.
        return new GameProgress();
    }

    @Override
    public String getSharedPreferencesKey() {
        return SHARED_PREFERENCES_KEY;
    }
}
