/*
 * Marks a string field as a lookup key widget configuration; it adds nothing to
 * StringWidgetConfiguration and only forwards its two constructors.
 */
package com.sysavio.cms.portal.content.client.title.view.asset.file;

import com.sysavio.cms.portal.ui.title.client.model.specification.UIStringFieldDefinition;
import com.sysavio.cms.portal.ui.title.client.view.datatype.factory.StringWidgetConfiguration;

public class LookupKeyWidgetConfiguration extends StringWidgetConfiguration {

    public LookupKeyWidgetConfiguration() {
        super();
    }
    
    public LookupKeyWidgetConfiguration(UIStringFieldDefinition fieldDef) {
        super(fieldDef);
    }
    
}
