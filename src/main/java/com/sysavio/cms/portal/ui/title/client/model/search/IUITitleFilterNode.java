package com.sysavio.cms.portal.ui.title.client.model.search;

import com.google.gwt.user.client.rpc.IsSerializable;

/**
 * A node of a title search filter tree: a quick search text, a quick search with extra
 * conditions, a single field condition or a logical group of nodes.
 */
public interface IUITitleFilterNode extends IsSerializable
{
}
