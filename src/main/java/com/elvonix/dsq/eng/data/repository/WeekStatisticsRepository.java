/*
 * Connects the generic repository logic to WeekStatistics, keeping the eager singleton, the cached
 * entity and the storage in static fields. Every caller shares them, and getInstance has to
 * provide the storage first.
 */
package com.elvonix.dsq.eng.data.repository;

import com.elvonix.dsq.eng.data.model.WeekStatistics;
import com.elvonix.dsq.eng.utils.IStorage;

/**
 * A repository class that handles the storage/retrieving of the actual
 * WeekStatistics entity objects
 */
public class WeekStatisticsRepository extends AbstractRepository<WeekStatistics> {
    /**
     * Key becomes "com.elvonix.dsq.eng.data.repository.WeekStatisticsRepository.version.01"; it
     * depends on the canonical class name.
     */
    public static final String SHARED_PREFERENCES_KEY = WeekStatisticsRepository.class.getCanonicalName() + "." + REPOSITORY_VERSION;
    private static WeekStatisticsRepository weekStatisticsRepository = new WeekStatisticsRepository();
    /**
     * Cache that load fills from storage or from a new empty instance. It is reused until
     * replaced.
     */
    private static WeekStatistics weekStatistics;
    private static IStorage storage;
    private WeekStatisticsRepository() {
    }

    /**
     * Each call swaps in the given storage for all later reads and writes.
     */
    public static WeekStatisticsRepository getInstance(IStorage gameStorage) {
        storage = gameStorage;
        return weekStatisticsRepository;
    }

    @Override
    public IStorage getStorage() {
        return storage;
    }

    @Override
    public WeekStatistics setEntity(WeekStatistics entity) {
        // Hands back the stored argument, which load uses as its return value.
        weekStatistics = entity;
        return weekStatistics;
    }

    @Override
    public WeekStatistics getEntity() {
        return weekStatistics;
    }

    @Override
    public WeekStatistics buildEmptyEntityInstance() {
        return new WeekStatistics();
    }

    @Override
    public String getSharedPreferencesKey() {
        return SHARED_PREFERENCES_KEY;
    }
}
