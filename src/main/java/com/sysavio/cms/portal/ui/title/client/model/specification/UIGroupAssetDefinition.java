/*
 * An asset with child assets: addChild links each child back to this group, and
 * UIAssetSpecification.findFirstAssetDefinition appends these children to its queue to search the
 * tree breadth first.
 */
package com.sysavio.cms.portal.ui.title.client.model.specification;

import java.util.ArrayList;
import java.util.List;

/**
 * An asset type that holds child assets (e.g. PACKAGE, SEASON).
 */
public class UIGroupAssetDefinition extends UIAssetDefinition
{
    private List<UIAssetDefinition> children = new ArrayList<UIAssetDefinition>();

    public UIGroupAssetDefinition()
    {
    }

    public UIGroupAssetDefinition(String assetType, String displayName, String path)
    {
        super(assetType, displayName, path);
    }

    @Override
    public void accept(IUIAssetDefinitionVisitor visitor)
    {
        visitor.visit(this);
    }

    public List<UIAssetDefinition> getChildren()
    {
        return children;
    }

    /**
     * Sets the child's parent first so the child's getParent returns this group; adding through
     * getChildren leaves the child's parent unchanged.
     */
    public void addChild(UIAssetDefinition child)
    {
        child.setParent(this);
        children.add(child);
    }
}
