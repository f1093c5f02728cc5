package com.sysavio.cms.portal.content.client.title.service;

import com.google.gwt.user.client.rpc.IsSerializable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * This simple container bean is returned from site targeting operations.
 *
 * It contains two collections of title IDs, representing the success and failure
 * of a title targeting operation.
 */
public class TargetSitesResponse implements IsSerializable {

    /**
     * Both collections start empty, never null, unless a setter is passed null.
     */
    private List<Long> targetTitleIds = new ArrayList<Long>();
    /**
     * Maps each failed title ID to a message string.
     */
    private Map<Long, String>  failedIds = new HashMap<Long, String>();


    public List<Long> getTargetTitleIds() {
        return targetTitleIds;
    }
    /**
     * Replaces the list by reference; it is not copied.
     */
    public void setTargetTitleIds(List<Long> targetTitleIds) {
        this.targetTitleIds = targetTitleIds;
    }
    public Map<Long, String> getFailedIds() {
        return failedIds;
    }
    /**
     * Replaces the map by reference; it is not copied.
     */
    public void setFailedIds(Map<Long, String> failedIds) {
        this.failedIds = failedIds;
    }
}
