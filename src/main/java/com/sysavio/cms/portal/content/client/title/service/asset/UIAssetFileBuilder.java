/*
 * Builds asset file objects and asset file fields from their definitions. A file comes back as a
 * new empty UIAssetFile, with nothing read from its definition. A file field wraps a simple field
 * that a fresh UIFieldBuilder makes from the definition's nested field definition.
 */
package com.sysavio.cms.portal.content.client.title.service.asset;

import com.sysavio.cms.portal.content.client.title.model.metadata.asset.UIAssetFile;
import com.sysavio.cms.portal.content.client.title.model.metadata.asset.UIAssetFileField;
import com.sysavio.cms.portal.content.client.title.model.metadata.asset.UISimpleField;
import com.sysavio.cms.portal.ui.title.client.model.specification.UIAssetFileDefinition;
import com.sysavio.cms.portal.ui.title.client.model.specification.UIAssetFileFieldDefinition;

class UIAssetFileBuilder {

	public UIAssetFileBuilder() {
	}
	
	public UIAssetFile build(UIAssetFileDefinition fileDefinition) {
		return buildFile(fileDefinition);
	}

	public UIAssetFileField build(UIAssetFileFieldDefinition fieldDefinition) {
		return buildField(fieldDefinition);
	}
	
	private UIAssetFile buildFile(UIAssetFileDefinition definition) {
		UIAssetFile file = new UIAssetFile();

		return file;
	}
	
	private UIAssetFileField buildField(UIAssetFileFieldDefinition definition) {
		UIAssetFileField fileField = new UIAssetFileField();
		UIFieldBuilder fieldBuilder = new UIFieldBuilder();
		// The cast requires the nested definition to yield a simple field; a complex field
		// definition would make it throw ClassCastException.
		UISimpleField<?> field = (UISimpleField<?>) fieldBuilder.build(definition.getFieldDefinition());
		
		fileField.setField(field);
		
		return fileField;
	}
}
