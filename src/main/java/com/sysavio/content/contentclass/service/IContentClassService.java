package com.sysavio.content.contentclass.service;

import com.sysavio.content.contentclass.entities.ContentClass;
import com.sysavio.content.contentclass.entities.ContentClassPartner;
import com.sysavio.content.contentclass.entities.ContentClassPartnerList;

import java.util.Collection;
import java.util.List;
import java.util.Map;

/**
 * Stores content classes and their partners' overrides.
 */
public interface IContentClassService
{
    /**
     * @return the class with its metadata, or null when there is none with the id
     */
    ContentClass getContentClassById(long contentClassId) throws ContentClassPersistenceException;

    /**
     * @return every class, by name, without metadata
     */
    List<ContentClass> getAllContentClassesWithoutMetadata() throws ContentClassPersistenceException;

    /**
     * @return the id of the class with the name
     * @throws ContentClassPersistenceException when no class has the name
     */
    long getContentClassIdByName(String name) throws ContentClassPersistenceException;

    /**
     * Adds the class (id 0) or replaces the stored one with the same id, and sets its id.
     *
     * @throws ContentClassPersistenceException for an empty name, a name another class has, or an unknown id
     */
    void saveContentClass(ContentClass contentClass) throws ContentClassPersistenceException;

    /**
     * Deletes the classes with their partners' overrides.
     *
     * @throws ContentClassPersistenceException when one of them is the default class, is not a Package
     *             class, or is used by titles; nothing is deleted then
     */
    void deleteContentClassesById(Collection<Long> contentClassIds) throws ContentClassPersistenceException;

    /**
     * @return whether a title (deleted or not) is of the class
     */
    boolean contentClassAssociatedWithTitle(long contentClassId) throws ContentClassPersistenceException;

    /**
     * @return the id of the Series class
     */
    Long getSeriesContentClassId() throws ContentClassPersistenceException;

    /**
     * @return the id of the Offer class
     */
    Long getOfferContentClassId() throws ContentClassPersistenceException;

    /**
     * @return the stored partner overrides of the class; with their metadata or not, with the class
     *         and partner names or not
     */
    List<ContentClassPartner> getContentClassPartnersByContentClassId(long contentClassId, boolean withMetadata,
        boolean withDetails) throws ContentClassPersistenceException;

    /**
     * @return the partner's stored overrides of the class (with names); when there are none, a new
     *         unsaved one with empty metadata if createIfMissing, else null
     */
    ContentClassPartner getContentClassPartner(long contentClassId, long partnerId, boolean createIfMissing)
        throws ContentClassPersistenceException;

    /**
     * Stores the partner's overrides of the class, replacing those stored before.
     */
    void saveContentClassPartner(ContentClassPartner contentClassPartner) throws ContentClassPersistenceException;

    /**
     * Deletes the partner's overrides of the class.
     */
    void deleteContentClassPartner(ContentClassPartner contentClassPartner) throws ContentClassPersistenceException;

    /**
     * @return the class's metadata with the partner's overrides merged in (a field the class locks
     *         keeps the class's value; otherwise the partner's default value wins; a field is locked
     *         when either locks it; filtered options add up), with the class and partner names
     */
    ContentClassPartner getMergedContentClassPartnerMetadataForView(long contentClassId, long partnerId)
        throws ContentClassPersistenceException;

    /**
     * @return for each partner the user works for (by partner id), the classes of every type but
     *         Category, by name
     */
    Map<Long, ContentClassPartnerList> getContentClassPartnerMap(String userName) throws ContentClassPersistenceException;

    /**
     * @return for each partner the user works for (by partner id), the Category classes, by name
     */
    Map<Long, ContentClassPartnerList> getCategoryContentClassPartnerMap(String userName)
        throws ContentClassPersistenceException;
}
