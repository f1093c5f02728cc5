/*
 * Tests CustomFieldViewService's rules for saving custom field groups, then follows one saved
 * field into the title metadata model. The first test feeds saveGroups invalid groups, each
 * expected to throw NeptuneException, then saves a valid group and checks that its field name is
 * then taken. The second test saves a field with options, finds its definition in the UI
 * specification built from the AssetSpecificationManager, and converts a title item to the UI
 * model and back with AssetModelConverter. Saved groups persist between calls, so names carry a
 * System.nanoTime suffix.
 */
package com.sysavio.cms.portal.content.server.customfield;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.sysavio.cms.contentmgmt.service.specification.IAssetSpecificationManager;
import com.sysavio.cms.portal.content.client.customfield.model.UICustomField;
import com.sysavio.cms.portal.content.client.customfield.model.UICustomFieldGroup;
import com.sysavio.cms.portal.content.client.title.model.metadata.asset.UIComplexField;
import com.sysavio.cms.portal.content.client.title.model.metadata.asset.UIItemAsset;
import com.sysavio.cms.portal.content.client.title.model.metadata.asset.UIStringField;
import com.sysavio.cms.portal.content.server.ServiceLocator;
import com.sysavio.cms.portal.content.server.title.metadata.AssetModelConverter;
import com.sysavio.cms.portal.ui.title.client.model.specification.UIComplexFieldDefinition;
import com.sysavio.cms.portal.ui.title.client.model.specification.UIFieldDefinition;
import com.sysavio.cms.portal.ui.title.client.model.specification.UIStringFieldDefinition;
import com.sysavio.cms.portal.ui.title.server.specification.UIAssetSpecificationBuilder;
import com.sysavio.metadatamanager.model.Asset;
import com.sysavio.metadatamanager.model.Item;
import com.sysavio.neptune.widgettoolkit.client.application.NeptuneException;
import com.sysavio.watchpoint.pmm.title.conf.UISpecification;

import java.util.Arrays;
import java.util.Collections;

import org.junit.jupiter.api.Test;

/**
 * Custom field groups keep their rules, and a saved custom field shows in the title metadata: in the
 * asset's UI specification and in the UI model of a title's metadata, both ways.
 */
class CustomFieldViewServiceTest
{
    private final CustomFieldViewService service = new CustomFieldViewService();

    @Test
    void refusesGroupsAndFieldsThatBreakTheRules()
    {
        String name = "F" + System.nanoTime();
        // A display name of only a space is refused.
        assertThrows(NeptuneException.class, () -> service.saveGroups(Arrays.asList(group("PACKAGE/POSTER", " ", field(name, 1)))));
        // A field name containing a space is refused.
        assertThrows(NeptuneException.class, () -> service.saveGroups(Arrays.asList(group("PACKAGE/POSTER", "G", field("a b", 1)))));
        // One call may not put the same field name into two groups.
        assertThrows(NeptuneException.class, () -> service.saveGroups(Arrays.asList(
            group("PACKAGE/POSTER", "G1", field(name, 1)), group("PACKAGE/POSTER", "G2", field(name, 1)))));
        service.saveGroups(Arrays.asList(group("PACKAGE/POSTER", "G" + name, field(name, 1))));
        // Once a name is saved, it is refused again, even for another asset path and another field
        // type.
        assertThrows(NeptuneException.class, () -> service.saveGroups(Arrays.asList(group("SERIES/POSTER", "G", field(name, 2)))));
        // A name not yet used passes isValidField for the same asset path.
        assertTrue(service.isValidField("SERIES/POSTER", null, "G", name + "x"));
    }

    @Test
    void aSavedCustomFieldShowsInTheTitleMetadata()
    {
        String name = "Director" + System.nanoTime();
        // The two options set here must show up as the two options of the value definition.
        UICustomField field = field(name, 2);
        field.setOptions(Arrays.asList("Alice", "Bob"));
        service.saveGroups(Arrays.asList(group("PACKAGE/TITLE", "Production " + name, field)));

        IAssetSpecificationManager specs = ServiceLocator.getService("AssetSpecificationManager", IAssetSpecificationManager.class);
        UIComplexFieldDefinition fields = new UIAssetSpecificationBuilder()
            .build(specs.getUISpecification(UISpecification.Type.PACKAGE), null).getAssetDefinition("TITLE").getRootFieldDefinition();
        // The saved field appears under CustomFields as a complex definition named by the field,
        // with a string child "value" bound to the @value attribute.
        UIComplexFieldDefinition custom = (UIComplexFieldDefinition) child((UIComplexFieldDefinition) child(fields, "CustomFields"), "CustomField[@name=" + name + "]");
        UIStringFieldDefinition value = (UIStringFieldDefinition) child(custom, "value");
        assertEquals("/Fields/CustomFields/CustomField[@name=" + name + "]/@value", value.getXPath());
        assertEquals(2, value.getOptions().size());

        String xpath = "/Fields/CustomFields/CustomField[@name=" + name + "]/@value";
        // A bare TITLE item holding only the custom value is enough for the converter to build the
        // CustomFields branch in the UI model.
        Item title = new Item("TITLE");
        title.setFieldValue(xpath, "Alice");
        AssetModelConverter converter = new AssetModelConverter();
        UIItemAsset uiTitle = (UIItemAsset) converter.convert(title, Collections.emptyMap());
        UIComplexField uiCustomFields = (UIComplexField) uiTitle.getRootField().getChildren().getField("CustomFields");
        assertNotNull(uiCustomFields.getChildren().getField("CustomField[@name=" + name + "]"));
        // Converting the UI model back gives the same value at the same xpath.
        assertEquals("Alice", converter.convert(uiTitle).getFirstField(xpath).getValue());

        // Builds the field by hand as the UI would after an edit; the value is marked as an
        // attribute, matching the @value at the end of the xpath.
        UIComplexField entered = new UIComplexField();
        entered.setName("CustomField[@name=" + name + "]");
        UIStringField enteredValue = new UIStringField();
        enteredValue.setName("value");
        enteredValue.setAttribute(true);
        enteredValue.setValue("Bob");
        entered.addField(enteredValue);
        // Replaces the converted CustomFields children so the saved value can only come from the
        // hand-built field.
        uiCustomFields.getChildren().removeAll();
        uiCustomFields.addField(entered);
        Asset saved = converter.convert(uiTitle);
        assertEquals("Bob", saved.getFirstField(xpath).getValue());
    }

    /**
     * Finds a child by exact name and throws AssertionError when there is none, so a missing
     * definition fails the test at the lookup.
     */
    private static UIFieldDefinition child(UIComplexFieldDefinition parent, String name)
    {
        return parent.getChildren().stream().filter(c -> c.getName().equals(name)).findFirst().orElseThrow(AssertionError::new);
    }

    /**
     * Adds the fields to the group in the order given.
     */
    private static UICustomFieldGroup group(String assetPath, String displayName, UICustomField... fields)
    {
        UICustomFieldGroup group = new UICustomFieldGroup();
        group.setAssetPath(assetPath);
        group.setDisplayName(displayName);
        for (UICustomField field : fields)
        {
            group.addField(field);
        }
        return group;
    }

    /**
     * The name is also used as the display name.
     */
    private static UICustomField field(String name, int fieldTypeId)
    {
        UICustomField field = new UICustomField();
        field.setName(name);
        field.setDisplayName(name);
        field.setFieldTypeId(fieldTypeId);
        return field;
    }
}
