package com.sysavio.cms.portal.content.client.metadataconfig;

import java.util.List;

/**
 * The Interface IMetadataConfigController.
 * 
 * @param <E> the element type
 */
public interface IMetadataConfigController<E> {

    /**
     * Gets the list.
     */
    public void getList();

    /**
     * Get.
     *
     * @param id the id
     */
    public void get(String... id);

    /**
     * Update.
     *
     * @param element the element
     */
    public void update(E element);

    /**
     * Delete.
     *
     * @param idList the id list
     */
    public void delete(List<String> idList);
}
