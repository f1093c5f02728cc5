/*
 * Supplies the tree's open, closed and leaf images by forwarding each call to GWT's default
 * Tree.Resources bundle, which is created once on first use and then shared by all instances.
 */
package com.sysavio.cms.portal.ui.title.client.criteria;

import com.google.gwt.core.client.GWT;
import com.google.gwt.resources.client.ImageResource;
import com.google.gwt.user.client.ui.Tree;

/**
 * The open, closed and leaf images of the asset and field trees.
 */
public class TreeResource implements Tree.Resources
{
    private static Tree.Resources images;

    private static Tree.Resources getImages()
    {
        // GWT.create runs only on the first image request.
        if (images == null)
        {
            images = GWT.create(Tree.Resources.class);
        }
        return images;
    }

    @Override
    public ImageResource treeClosed()
    {
        return getImages().treeClosed();
    }

    @Override
    public ImageResource treeLeaf()
    {
        return getImages().treeLeaf();
    }

    @Override
    public ImageResource treeOpen()
    {
        return getImages().treeOpen();
    }
}
