/*
 * A field difference that holds the two lists of referenced title ids, one for each compared
 * asset, and reports a fixed XPath as both its name and its qualified name, so it can be handled
 * like any other field difference.
 */
package com.sysavio.cms.portal.content.client.title.model.compare;

import com.google.gwt.user.client.rpc.IsSerializable;

import java.util.List;

public class UIRefTitleIdsDifference extends UIFieldDifference implements IsSerializable {
    
    private List<Long> uiRefTitleIds1;
    private List<Long> uiRefTitleIds2;
    
    private static final String XPATH_REFERENCED_TITLE_ID = "/Package/ReferencedTitleId";
    
    /**
     * A public no-argument constructor is needed for GWT RPC deserialization.
     */
    public UIRefTitleIdsDifference() {
        super();
    }
    
    public UIRefTitleIdsDifference(List<Long> refTitleIds1, List<Long> refTitleIds2){
        this.uiRefTitleIds1 = refTitleIds1;
        this.uiRefTitleIds2 = refTitleIds2;        
    }

    public List<Long> getRefTitleIds1() {
        return uiRefTitleIds1;
    }
        

    public List<Long> getRefTitleIds2() {
        return uiRefTitleIds2;
    }


    /**
     * Both name getters return the same constant, so the plain name and the qualified name never
     * differ for this type.
     */
    @Override
    public String getName() {      
        return XPATH_REFERENCED_TITLE_ID;
    }
    
    @Override
    public String getQualifiedName() {
        return XPATH_REFERENCED_TITLE_ID;
    }
    
}
