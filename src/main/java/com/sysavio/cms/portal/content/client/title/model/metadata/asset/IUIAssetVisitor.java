/*
 * Double dispatch over assets: accept calls the visit overload that matches the asset's own class.
 */
package com.sysavio.cms.portal.content.client.title.model.metadata.asset;

import com.google.gwt.user.client.rpc.IsSerializable;

public interface IUIAssetVisitor extends IsSerializable
{
    public void visit(UIGroupAsset groupAsset);
    
    public void visit(UIItemAsset itemAsset);
}
