/*
 * Declares how UI model objects are made from specification objects: whole assets from a full
 * specification or from a single definition, fields from field definitions, and asset files and
 * their fields from file definitions. In UIAssetFactory the boolean flags choose whether required
 * children are created and whether batch-edit minimum counts are used instead of normal ones.
 */
package com.sysavio.cms.portal.content.client.title.service.asset;

import com.sysavio.cms.portal.content.client.title.model.metadata.asset.UIAsset;
import com.sysavio.cms.portal.content.client.title.model.metadata.asset.UIAssetFile;
import com.sysavio.cms.portal.content.client.title.model.metadata.asset.UIAssetFileField;
import com.sysavio.cms.portal.content.client.title.model.metadata.asset.UIField;
import com.sysavio.cms.portal.ui.title.client.model.specification.UIAssetDefinition;
import com.sysavio.cms.portal.ui.title.client.model.specification.UIAssetFileDefinition;
import com.sysavio.cms.portal.ui.title.client.model.specification.UIAssetFileFieldDefinition;
import com.sysavio.cms.portal.ui.title.client.model.specification.UIAssetSpecification;
import com.sysavio.cms.portal.ui.title.client.model.specification.UIFieldDefinition;

public interface IUIAssetFactory {

	UIAsset createAsset(UIAssetSpecification spec, boolean isBatchEdit);

	/**
	 * In UIAssetFactory, a null rootType is rejected here, while the two-argument form takes the
	 * first definition.
	 */
	UIAsset createAsset(UIAssetSpecification spec, String rootType, boolean isBatchEdit);

	/**
	 * In UIAssetFactory this short form builds no children and ignores batch-edit minimums.
	 */
	UIAsset createAsset(UIAssetDefinition assetDefinition);

	UIAsset createAsset(UIAssetDefinition assetDefinition, boolean buildChildren, boolean isBatchEdit);

	UIField createAssetField(UIFieldDefinition fieldDefinition);

	UIField createAssetField(UIFieldDefinition fieldDefinition, boolean buildChildren);

	UIAssetFile createAssetFile(UIAssetFileDefinition fileDefinition);

	UIAssetFileField createAssetFileField(UIAssetFileFieldDefinition fieldField);
}
