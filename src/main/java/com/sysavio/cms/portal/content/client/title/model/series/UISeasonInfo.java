/*
 * Serializable season bean holding an asset id and a field value, which can make an independent
 * copy of itself through ICopyable.
 */
package com.sysavio.cms.portal.content.client.title.model.series;

import com.google.gwt.user.client.rpc.IsSerializable;
import com.sysavio.cms.portal.content.client.title.model.ICopyable;

public class UISeasonInfo implements IsSerializable, ICopyable {
    Long assetId;
    String fieldValue;

    /**
     * @return the assetId
     */
    public Long getAssetId() {
        return assetId;
    }

    /**
     * @param assetId the assetId to set
     */
    public void setAssetId(Long assetId) {
        this.assetId = assetId;
    }

    /**
     * @return the fieldValue
     */
    public String getFieldValue() {
        return fieldValue;
    }

    /**
     * @param fieldValue the fieldValue to set
     */
    public void setFieldValue(String fieldValue) {
        this.fieldValue = fieldValue;
    }

    @Override
    public ICopyable createCopy() {
        // The copy shares the same Long and String references. Both types are immutable, so a
        // later setter call on either object leaves the other unchanged.
        UISeasonInfo cloned = new UISeasonInfo();
        cloned.setAssetId(getAssetId());

        cloned.setFieldValue(getFieldValue());

        return cloned;
    }

}
