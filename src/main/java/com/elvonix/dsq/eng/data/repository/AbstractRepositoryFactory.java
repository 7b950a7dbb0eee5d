/*
 * Creates the three repositories on first request and keeps each one in a static field, so every
 * factory subclass shares the same instances. A subclass supplies only the Android Context used to
 * open GameStorage. init creates all three at once, and clearData resets each entity to an empty
 * instance and writes it back.
 */
package com.elvonix.dsq.eng.data.repository;

import android.content.Context;

import com.elvonix.dsq.eng.utils.GameStorage;

/**
 * Factory class that initializes and fetch repositories
 */
public abstract class AbstractRepositoryFactory {
    public static WeekStatisticsRepository weekStatisticsRepository;
    public static GameProgressRepository gameProgressRepository;
    public static GameCurrentStatusRepository gameCurrentStatusRepository;

    /**
     * Read only while a repository field is still null, so a later, different context has no
     * effect on repositories already built.
     */
    public abstract Context getGUIElementContext();

    /**
     * Automatically loads/initialized all the repositories
     */
    public void init() {
        this.getWeekStatisticsRepository();
        this.getGameProgressRepository();
        this.getGameCurrentStatusRepository();
    }

    /**
     * Get the weekly statistics repository
     */
    public WeekStatisticsRepository getWeekStatisticsRepository() {
        // Lazy creation: the first call opens GameStorage and hands it to the repository, and
        // later calls return the cached field.
        if (this.weekStatisticsRepository == null) {
            weekStatisticsRepository = WeekStatisticsRepository.getInstance(GameStorage.getInstance(getGUIElementContext()));
        }
        return weekStatisticsRepository;
    }

    /**
     * Get the game progression repository
     */
    public GameProgressRepository getGameProgressRepository() {
        if (this.gameProgressRepository == null) {
            gameProgressRepository = GameProgressRepository.getInstance(GameStorage.getInstance(getGUIElementContext()));
        }
        return gameProgressRepository;
    }

    /**
     * Get the game current status repository
     */
    public GameCurrentStatusRepository getGameCurrentStatusRepository() {
        if (this.gameCurrentStatusRepository == null) {
            gameCurrentStatusRepository = GameCurrentStatusRepository.getInstance(GameStorage.getInstance(getGUIElementContext()));
        }
        return gameCurrentStatusRepository;
    }

    /**
     * Clears all data from all repositories
     */
    public void clearData() {
        // clearAndSave stores a fresh empty entity under the same key rather than removing that
        // key.
        this.getWeekStatisticsRepository().clearAndSave();
        this.getGameProgressRepository().clearAndSave();
        this.getGameCurrentStatusRepository().clearAndSave();

    }


}
