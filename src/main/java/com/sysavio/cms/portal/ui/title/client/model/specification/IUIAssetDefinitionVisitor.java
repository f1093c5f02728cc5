package com.sysavio.cms.portal.ui.title.client.model.specification;

/**
 * Visits the kinds of asset definitions.
 */
public interface IUIAssetDefinitionVisitor
{
    /**
     * A new asset definition kind needs its own visit method here and in every implementation.
     */
    void visit(UIGroupAssetDefinition assetDefinition);

    void visit(UIItemAssetDefinition assetDefinition);
}
