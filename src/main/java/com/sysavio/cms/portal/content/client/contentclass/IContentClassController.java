package com.sysavio.cms.portal.content.client.contentclass;

import com.sysavio.cms.portal.content.client.contentclass.model.UIContentClass;
import com.sysavio.cms.portal.content.client.contentclass.model.UIContentClassPartner;

import java.util.Collection;

/**
 * Interface for handling communication with the presenter
 * 
 */
public interface IContentClassController {

    /**
     * Retrieve the list of all content classes
     */
    void getContentClassList();

    /**
     * Retrieve a new, empty content class
     */
    void getNewContentClass();

    /**
     * Retrieve an existing content class
     * 
     * @param id - id of content class to retrieve
     */
    void getContentClass(long id);

    /**
     * Delete existing contentClasses
     * 
     * @param ids - ids of contentClasses to delete
     */
    void deleteContentClasses(Collection<Long> ids);

    /**
     * Save the content class to the server
     * 
     * @param contentClass
     */
    void saveContentClass(UIContentClass contentClass);

    /**
     * Retrieve the content class partner
     * 
     * @param id content class id
     * @param partnerId partner id
     */
    void getContentClassPartner(long id, long partnerId);


    /**
     * Save the content class partner to the server
     */
    void saveContentClassPartner(UIContentClassPartner contentClassPartner);
}
