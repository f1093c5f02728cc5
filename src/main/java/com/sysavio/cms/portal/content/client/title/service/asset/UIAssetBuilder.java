package com.sysavio.cms.portal.content.client.title.service.asset;

import com.sysavio.cms.portal.content.client.title.model.metadata.asset.UIAsset;
import com.sysavio.cms.portal.content.client.title.model.metadata.asset.UIGroupAsset;
import com.sysavio.cms.portal.content.client.title.model.metadata.asset.UIItemAsset;
import com.sysavio.cms.portal.ui.title.client.model.specification.IUIAssetDefinitionVisitor;
import com.sysavio.cms.portal.ui.title.client.model.specification.UIAssetDefinition;
import com.sysavio.cms.portal.ui.title.client.model.specification.UIGroupAssetDefinition;
import com.sysavio.cms.portal.ui.title.client.model.specification.UIItemAssetDefinition;

/**
 * Holds per-build state in fields, so one instance must not run two builds at the same time.
 */
class UIAssetBuilder implements IUIAssetDefinitionVisitor {

	private transient UIAsset builtAsset = null;
	private transient boolean buildRequiredChildren = true;
	private transient boolean batchEdit = false;

	public UIAssetBuilder() {
	}

	public UIAsset build(UIAssetDefinition assetDefinition) {
		// Keeps the current batchEdit value, because only the three-argument build sets it.
		return build(assetDefinition, true);
	}

	public UIAsset build(UIAssetDefinition assetDefinition, boolean buildChildren) {
		this.buildRequiredChildren = buildChildren;
		
		assetDefinition.accept(this);
		
		return getBuiltAsset();
	}

	public UIAsset build(UIAssetDefinition assetDefinition,
			boolean buildChildren, boolean batchEdit) {
		this.buildRequiredChildren = buildChildren;
		// batchEdit is never reset by getBuiltAsset, so it stays set for nested and later builds
		// on this instance.
		this.batchEdit = batchEdit;
		
		assetDefinition.accept(this);
		
		return getBuiltAsset();
	}

	@Override
	public void visit(UIGroupAssetDefinition assetDefinition) {
		UIGroupAsset asset = new UIGroupAsset();

		/*
		 * copy the asset type specified in the asset definition to the
		 * newly built asset.
		 */
		asset.setAssetType(assetDefinition.getAssetType());

		/*
		 * if this asset should expand its minimum number of children, do so
		 * now.
		 */
		if (buildRequiredChildren) {
			for (UIAssetDefinition childDefinition : assetDefinition
					.getChildren()) {
				// For example, a minimum of 2 adds two separate child instances; a count of zero
				// or less adds none.
				int requiredCount = batchEdit ? childDefinition
						.getBatchMinimumCount() : childDefinition
						.getMinimumCount();

				for (int i = 0; i < requiredCount; i++) {
					// This recursive call resets builtAsset, so this visit sets builtAsset again
					// only after all children are added.
					UIAsset childAsset = build(childDefinition);

					asset.addChild(childAsset);
				}
			}
		}
		
		/*
		 * save the asset for return later.
		 */
		this.builtAsset = asset;
	}

	@Override
	public void visit(UIItemAssetDefinition assetDefinition) {
		UIItemAsset asset = new UIItemAsset();

		/*
		 * copy the asset type specified in the asset definition to the
		 * newly built asset.
		 */
		asset.setAssetType(assetDefinition.getAssetType());
		
		/*
		 * no children to build here, so just save for return.
		 */
		this.builtAsset = asset;
	}

	private UIAsset getBuiltAsset() {
		UIAsset asset = this.builtAsset;
		
		/*
		 * reset the transient state.
		 */
		this.builtAsset = null;
		// batchEdit is left as it is here, so nested child builds keep the batch counts.
		this.buildRequiredChildren = true;

		return asset;
	}

}
