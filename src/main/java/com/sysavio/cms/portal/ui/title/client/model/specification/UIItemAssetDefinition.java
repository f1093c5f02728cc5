/*
 * A leaf asset with no child list, so the breadth-first search in UIAssetSpecification checks its
 * type but never expands it.
 */
package com.sysavio.cms.portal.ui.title.client.model.specification;

/**
 * An asset type without child assets (e.g. TITLE, POSTER).
 */
public class UIItemAssetDefinition extends UIAssetDefinition
{
    public UIItemAssetDefinition()
    {
    }

    public UIItemAssetDefinition(String assetType, String displayName, String path)
    {
        super(assetType, displayName, path);
    }

    @Override
    public void accept(IUIAssetDefinitionVisitor visitor)
    {
        visitor.visit(this);
    }
}
