package com.elvonix.dsq.eng.utils;

/**
 * Interface to define generic storage engine behavior
 */
public interface IStorage {
    /**
     *
     * @param idEntity the id of the stored entity
     * @param entity the entity
     */
    public IStorage save(String idEntity, Object entity);

    /**
     * 
     * @param idEntity the id of the stored entity
     * @param clazz the the class object of <T>
     * @param <T> the genric
     */
    public <T> T find(String idEntity, Class<T> clazz);
}
