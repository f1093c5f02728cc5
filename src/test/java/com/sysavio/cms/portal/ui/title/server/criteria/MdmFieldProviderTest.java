/*
 * Checks the field provider in two ways: once through the RPC dispatcher, reading the serialized
 * answer, and once by calling MdmFieldProvider directly. The direct test first asks with a null
 * date to get the full tree. It then replays the tree's own specification date to show that a
 * caller who is already current gets no trees. A breadth-first helper finds a field by xpath in
 * the nested field tree.
 */
package com.sysavio.cms.portal.ui.title.server.criteria;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.sysavio.cms.portal.ui.title.client.criteria.FieldProviderResults;
import com.sysavio.cms.portal.ui.title.client.criteria.FieldTree.AssetFieldTreeObject;
import com.sysavio.cms.portal.ui.title.client.criteria.FieldTree.AssetTreeObject;
import com.sysavio.cms.portal.ui.title.client.criteria.IMdmFieldProvider;
import com.sysavio.cms.portal.ui.title.server.RpcTestClient;

import java.util.Date;

import org.junit.jupiter.api.Test;

/**
 * The searchable field tree comes from the asset specification, and only when the caller's is stale.
 */
class MdmFieldProviderTest
{
    @Test
    void servesTheSpecificationTreeThroughTheDispatcher() throws Exception
    {
        // The date parameter is passed as its type string followed by null.
        String answer = RpcTestClient.call("service/title/IMdmFieldProvider", IMdmFieldProvider.class, "getFields",
            "java.util.Date/3385151746", null);
        assertTrue(answer.startsWith("//OK"), answer);
        assertTrue(answer.contains("PACKAGE/POSTER") && answer.contains("SERIES/SEASON"), answer);
        assertTrue(answer.contains("/Fields/Title/DisplayTitle/Value"), answer);
    }

    @Test
    void sendsOnlyNoUpdateToACurrentCallerAndKeepsOptionsOfFields()
    {
        MdmFieldProvider provider = new MdmFieldProvider();
        // A null date counts as stale, so the result needs an update and carries the full trees.
        FieldProviderResults full = provider.getFields(null);
        assertTrue(full.requiresUpdate());
        // The title asset is taken as the first child of the first tree, so the test depends on
        // that order.
        AssetTreeObject title = full.getAssetTrees().get(0).getChildren().get(0);
        AssetFieldTreeObject rating = find(title, "/Fields/Rating/Value");
        assertTrue(rating.getOptions().stream().anyMatch(o -> "PG-13".equals(o.getValue())));

        // A new Date holding the reported specification time stands for a current caller: no
        // update is needed and no trees come back.
        FieldProviderResults current = provider.getFields(new Date(full.getSpecLastUpdateDate().getTime()));
        assertFalse(current.requiresUpdate());
        assertTrue(current.getAssetTrees().isEmpty());
    }

    /**
     * Breadth-first search: pop takes from the head and addAll appends children at the tail, so
     * shallower fields are checked first. If no field has the xpath, it throws an AssertionError
     * naming the asset path, which fails the test.
     */
    private static AssetFieldTreeObject find(AssetTreeObject asset, String xpath)
    {
        java.util.Deque<AssetFieldTreeObject> fields = new java.util.ArrayDeque<>(asset.getFields());
        while (!fields.isEmpty())
        {
            AssetFieldTreeObject field = fields.pop();
            if (xpath.equals(field.getXpath()))
            {
                return field;
            }
            fields.addAll(field.getChildren());
        }
        throw new AssertionError(xpath + " not in " + asset.getPath());
    }
}
