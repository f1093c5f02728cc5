/*
 * A serializable, copyable record of one progress or history entry for a title. It stores the ids
 * it belongs to, a name and value pair, a success flag, a timestamp both as a Date and
 * preformatted text, the title revision, and which component, entity and id produced it.
 * createCopy builds an independent duplicate for client-side editing.
 */
package com.sysavio.cms.portal.content.client.title.model.history;

import com.google.gwt.user.client.rpc.IsSerializable;
import com.sysavio.cms.portal.content.client.title.model.ICopyable;

import java.util.Date;

public class UIProgressItem implements IsSerializable, ICopyable {

    private Long id;
    private Long titleId;
    private Long assetListId;
    private String name;
    private String value;
    /**
     * A primitive that defaults to false, so a newly created item counts as unsuccessful until it
     * is set.
     */
    private boolean success;
    private Date timestamp;
    /**
     * Kept apart from timestamp and set only through its own setter, so it can disagree with
     * timestamp if only one of the two is updated.
     */
    private String formattedTimestamp;
    private String titleRevision;
    private String sourceComponentName;
    private String sourceEntityName;
    private String sourceId;
    /**
     * Marks whether this entry belongs to the newest title revision. It starts false.
     */
    private boolean latestRevision = false;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getTitleId() {
        return titleId;
    }

    public void setTitleId(Long titleId) {
        this.titleId = titleId;
    }

    public Long getAssetListId() {
        return assetListId;
    }

    public void setAssetListId(Long assetListId) {
        this.assetListId = assetListId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public Date getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(Date timestamp) {
        this.timestamp = timestamp;
    }

    public String getTitleRevision() {
        return titleRevision;
    }

    public void setTitleRevision(String titleRevision) {
        this.titleRevision = titleRevision;
    }

    public String getSourceComponentName() {
        return sourceComponentName;
    }

    public void setSourceComponentName(String sourceComponentName) {
        this.sourceComponentName = sourceComponentName;
    }

    public String getSourceEntityName() {
        return sourceEntityName;
    }

    public void setSourceEntityName(String sourceEntityName) {
        this.sourceEntityName = sourceEntityName;
    }

    public String getSourceId() {
        return sourceId;
    }

    public void setSourceId(String sourceId) {
        this.sourceId = sourceId;
    }

    public boolean isLatestRevision() {
        return latestRevision;
    }

    public void setLatestRevision(boolean latestRevision) {
        this.latestRevision = latestRevision;
    }

    @Override
    public UIProgressItem createCopy() {
        UIProgressItem copy = new UIProgressItem();
        copy.id = this.id;
        copy.titleId = this.titleId;
        copy.assetListId = this.assetListId;
        copy.name = this.name;
        copy.value = this.value;
        copy.success = this.success;
        // Date is mutable, so a new Date with the same millisecond value is created, which keeps
        // changes to one timestamp from reaching the other. Strings and Longs are immutable and
        // are shared as they are.
        copy.timestamp = (this.timestamp == null ? null : new Date(this.timestamp.getTime()));
        copy.titleRevision = this.titleRevision;
        copy.sourceComponentName = this.sourceComponentName;
        copy.sourceEntityName = this.sourceEntityName;
        copy.sourceId = this.sourceId;
        copy.latestRevision = this.latestRevision;
        return copy;
    }

    public String getFormattedTimestamp() {
        return formattedTimestamp;
    }

    public void setFormattedTimestamp(String formattedTimestamp) {
        this.formattedTimestamp = formattedTimestamp;
    }

}
