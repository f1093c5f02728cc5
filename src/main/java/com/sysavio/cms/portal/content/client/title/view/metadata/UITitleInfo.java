package com.sysavio.cms.portal.content.client.title.view.metadata;

import com.google.gwt.user.client.rpc.IsSerializable;
import com.sysavio.cms.portal.content.client.title.model.UITitle;
import com.sysavio.cms.portal.ui.title.client.model.specification.UIAssetSpecification;

/**
 * Serializable bundle sent over GWT RPC that carries a title together with its specification,
 * revision info and whether a category title is associated.
 */
public class UITitleInfo implements IsSerializable {

    private UIAssetSpecification specification;
    private UITitle title;
    private UIRevisionInfo revInfo;
    private boolean categoryTitleAssociated;

    /**
     * @return the specification
     */
    public UIAssetSpecification getSpecification() {
        return specification;
    }

    /**
     * @param specification the specification to set
     */
    public void setSpecification(UIAssetSpecification specification) {
        this.specification = specification;
    }

    /**
     * @return the title
     */
    public UITitle getTitle() {
        return title;
    }

    /**
     * @param title the title to set
     */
    public void setTitle(UITitle title) {
        this.title = title;
    }

    /**
     * @return the categoryTitleAssociated
     */
    public boolean isCategoryTitleAssociated() {
        return categoryTitleAssociated;
    }

    /**
     * @param categoryTitleAssociated the categoryTitleAssociated to set
     */
    public void setCategoryTitleAssociated(boolean categoryTitleAssociated) {
        this.categoryTitleAssociated = categoryTitleAssociated;
    }

    /**
     * @return the revInfo
     */
    public UIRevisionInfo getRevisionInfo() {
        return revInfo;
    }

    /**
     * @param revInfo the revInfo to set
     */
    public void setRevisionInfo(UIRevisionInfo revInfo) {
        this.revInfo = revInfo;
    }

}
