/*
 * Loads the custom field asset tree from the service, and each tree selection rebuilds the right
 * side with one GroupEditor per group of that asset. Save reads every editor into new group
 * objects, checks them all, sends them in one call and then reloads the tree, selecting the same
 * asset again so the page shows what the service returns. Deleting a stored group or field calls
 * the service at once and reloads the same way, while an unsaved one is only removed from the
 * page. The shown asset and the editors list are shared by these paths, and the editors list must
 * stay in step with the groups panel.
 */
package com.sysavio.cms.portal.content.client.customfield.view;

import com.google.gwt.core.client.GWT;
import com.google.gwt.event.dom.client.ClickEvent;
import com.google.gwt.event.dom.client.ClickHandler;
import com.google.gwt.user.client.Window;
import com.google.gwt.user.client.rpc.AsyncCallback;
import com.google.gwt.user.client.ui.Anchor;
import com.google.gwt.user.client.ui.CaptionPanel;
import com.google.gwt.user.client.ui.Composite;
import com.google.gwt.user.client.ui.FlexTable;
import com.google.gwt.user.client.ui.HorizontalPanel;
import com.google.gwt.user.client.ui.Label;
import com.google.gwt.user.client.ui.ListBox;
import com.google.gwt.user.client.ui.TextBox;
import com.google.gwt.user.client.ui.Tree;
import com.google.gwt.user.client.ui.TreeItem;
import com.google.gwt.user.client.ui.VerticalPanel;
import com.sysavio.cms.portal.content.client.bundle.I18nContentClassConstants;
import com.sysavio.cms.portal.content.client.customfield.enums.FieldTypeOptionsEnum;
import com.sysavio.cms.portal.content.client.customfield.model.UICustomField;
import com.sysavio.cms.portal.content.client.customfield.model.UICustomFieldAsset;
import com.sysavio.cms.portal.content.client.customfield.model.UICustomFieldAssetTree;
import com.sysavio.cms.portal.content.client.customfield.model.UICustomFieldGroup;
import com.sysavio.cms.portal.content.client.customfield.rpc.ICustomFieldViewService;
import com.sysavio.cms.portal.content.client.customfield.rpc.ICustomFieldViewServiceAsync;
import com.sysavio.cms.portal.content.client.i18n.I18nContentConstants;
import com.sysavio.cms.portal.content.client.i18n.I18nContentMessages;
import com.sysavio.neptune.widgettoolkit.client.widget.basic.ButtonWidget;
import com.sysavio.neptune.widgettoolkit.client.widget.composite.BusyIndicator;
import com.sysavio.neptune.widgettoolkit.client.widget.composite.HeaderPanel;
import com.sysavio.neptune.widgettoolkit.client.widget.composite.resizablecontainer.ResizableContainer;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Administers the custom fields of the package and series assets: the asset tree on the left, and
 * the custom field groups of the selected asset on the right, each with its display name and its
 * fields (name, display name, field type and, for drop-downs and combo boxes, comma separated
 * options). Groups and fields are added in place and saved together; a stored group or field is
 * deleted at once after a confirmation.
 */
public class CustomFieldAdministrationView extends Composite
{
    private static final I18nContentMessages MESSAGES = new I18nContentMessages();

    private static final I18nContentConstants CONSTANTS = new I18nContentConstants("content");

    private static final I18nContentClassConstants CC_CONSTANTS = new I18nContentClassConstants("content");

    /**
     * Letters, digits, underscore, dot and hyphen, at least one; String.matches needs the whole
     * name to fit, so "rights.code-1" passes and "rights code" fails.
     */
    private static final String NAME_PATTERN = "[A-Za-z0-9_.\\-]+";

    private final ICustomFieldViewServiceAsync service = GWT.create(ICustomFieldViewService.class);

    private final BusyIndicator busyIndicator = new BusyIndicator();

    private final Tree tree = new Tree();

    private final VerticalPanel groupsPanel = new VerticalPanel();

    private final ResizableContainer container;

    private final ButtonWidget saveButton;

    private final ButtonWidget addGroupButton;

    /**
     * Save reads only these editors, so an editor taken off the page must also leave this list.
     */
    private final List<GroupEditor> editors = new ArrayList<GroupEditor>();

    /**
     * The asset whose groups are shown, or null; the add group button, save and the reloads after
     * save or delete read its path.
     */
    private UICustomFieldAsset asset;

    public CustomFieldAdministrationView()
    {
        HeaderPanel header = new HeaderPanel(MESSAGES.labelCustomFieldAdmin());
        header.setStyleName("content-header-style");
        tree.addStyleName("content-CustomFieldAssetTree");
        groupsPanel.addStyleName("content-CustomFieldGroups");
        // The selected item's user object is the asset that item() stored on it.
        tree.addSelectionHandler(event -> showAsset((UICustomFieldAsset) event.getSelectedItem().getUserObject()));
        HorizontalPanel content = new HorizontalPanel();
        content.add(tree);
        content.add(groupsPanel);

        String tab = MESSAGES.tabCustomFields();
        container = new ResizableContainer(content, tab, null);
        // Only one tab is used, so its tab bar is hidden.
        container.getTabContainer().getTabBar().setVisible(false);
        container.addHeightOffsettingWidget(header);
        addGroupButton = button(MESSAGES.buttonAddGroup(), "create_button_icon");
        // The button is enabled only while an editable asset is shown, so asset is not null here;
        // the new group has no id and is stored only by save.
        addGroupButton.addClickHandler(event -> {
            UICustomFieldGroup group = new UICustomFieldGroup();
            group.setAssetPath(asset.getAssetPath());
            addEditor(group);
        });
        saveButton = button(CC_CONSTANTS.save(), "save_button_icon");
        saveButton.addClickHandler(event -> save());
        container.addButton(tab, addGroupButton);
        container.addButton(tab, saveButton);
        // Runs after both buttons exist because showAsset enables or disables them; it leaves both
        // disabled until an asset is chosen.
        showAsset(null);

        VerticalPanel panel = new VerticalPanel();
        panel.add(header);
        panel.add(container);
        initWidget(panel);
        addStyleName("content-CustomFieldAdministrationView");
        // The first load selects no asset and shows no message.
        load(null, null);
    }

    /** Reads the asset tree again and selects the asset with the path (or none). */
    private void load(final String assetPath, final String info)
    {
        busyIndicator.center();
        service.getUIAssetTree(new AsyncCallback<UICustomFieldAssetTree>()
        {
            @Override
            public void onSuccess(UICustomFieldAssetTree result)
            {
                busyIndicator.hide();
                tree.clear();
                TreeItem selected = null;
                // The package root comes before the series root; a root the result does not carry
                // is skipped.
                for (UICustomFieldAsset root : new UICustomFieldAsset[] {result.getPkgAsset(), result.getSeriesAsset()})
                {
                    if (root != null)
                    {
                        TreeItem item = item(root);
                        tree.addItem(item);
                        // Roots are opened so their children show at once.
                        item.setState(true);
                        // Only the first match counts; later roots are not searched once one is
                        // found. A null path matches no asset.
                        selected = selected == null ? find(item, assetPath) : selected;
                    }
                }
                if (selected != null)
                {
                    // Selecting an item fires the selection handler, which shows that asset's
                    // groups again from the reloaded data.
                    tree.setSelectedItem(selected);
                }
                else
                {
                    // When the asset is no longer in the tree, or none was asked for, the right
                    // side is cleared.
                    showAsset(null);
                }
                // The info is the saved message after a save, and null after the first load or a
                // delete.
                container.setInfoMessage(info);
            }

            @Override
            public void onFailure(Throwable caught)
            {
                busyIndicator.hide();
                // On failure the tree and the groups keep what they showed before.
                container.setErrorMessage(caught.getMessage());
            }
        });
    }

    /**
     * Builds the item and all its descendants recursively; disabled assets are listed but styled,
     * and showAsset makes them not editable.
     */
    private static TreeItem item(UICustomFieldAsset asset)
    {
        TreeItem item = new TreeItem(new Label(asset.getDisplayName()));
        item.setUserObject(asset);
        if (asset.isDisabled())
        {
            item.getWidget().addStyleName("content-CustomFieldAsset-disabled");
        }
        if (asset.getAssetList() != null)
        {
            for (UICustomFieldAsset child : asset.getAssetList())
            {
                item.addItem(item(child));
            }
        }
        return item;
    }

    /**
     * Depth-first, parent before children, returning the first item whose asset path equals the
     * given path.
     */
    private static TreeItem find(TreeItem item, String assetPath)
    {
        if (((UICustomFieldAsset) item.getUserObject()).getAssetPath().equals(assetPath))
        {
            return item;
        }
        for (int i = 0; i < item.getChildCount(); i++)
        {
            TreeItem found = find(item.getChild(i), assetPath);
            if (found != null)
            {
                return found;
            }
        }
        return null;
    }

    /** Shows the groups of the asset (none: nothing to edit). */
    private void showAsset(UICustomFieldAsset shown)
    {
        asset = shown;
        editors.clear();
        groupsPanel.clear();
        // A disabled asset is treated like no asset: both buttons are disabled and only the
        // no-data label is shown.
        boolean editable = shown != null && !shown.isDisabled();
        saveButton.setEnabled(editable);
        addGroupButton.setEnabled(editable);
        if (!editable)
        {
            groupsPanel.add(new Label(MESSAGES.labelNoData()));
            return;
        }
        // The asset's name heads its groups.
        groupsPanel.add(new Label(shown.getDisplayName()));
        if (shown.getGroupList() != null)
        {
            for (UICustomFieldGroup group : shown.getGroupList())
            {
                addEditor(group);
            }
        }
    }

    /**
     * Adds the editor to the list and the panel together, in the same order.
     */
    private void addEditor(UICustomFieldGroup group)
    {
        GroupEditor editor = new GroupEditor(group);
        editors.add(editor);
        groupsPanel.add(editor);
    }

    /** Checks the groups of the asset and saves them, or shows the first error. */
    private void save()
    {
        container.reset();
        List<UICustomFieldGroup> groups = new ArrayList<UICustomFieldGroup>();
        // Group display names are compared in lower case, so "Rights" and "rights" clash. Field
        // names are compared as typed across all groups of the asset, so "title" in two groups
        // clashes but "Title" and "title" do not.
        Set<String> groupNames = new HashSet<String>();
        Set<String> fieldNames = new HashSet<String>();
        for (GroupEditor editor : editors)
        {
            UICustomFieldGroup group = editor.read();
            String error = null;
            // read() has trimmed the name, so a name of only spaces counts as empty.
            if (group.getDisplayName().isEmpty())
            {
                error = CONSTANTS.emptyCustomFieldGroupDisplayName();
            }
            else if (!groupNames.add(group.getDisplayName().toLowerCase()))
            {
                error = CONSTANTS.groupDisplayNameAlreadyExists();
            }
            // Fields are checked only while no error has been found, in this order: empty name,
            // empty display name, name pattern, then name already used.
            for (int i = 0; error == null && i < group.getFields().size(); i++)
            {
                UICustomField field = group.getFields().get(i);
                if (field.getName().isEmpty())
                {
                    error = CONSTANTS.emptyCustomFieldName();
                }
                else if (field.getDisplayName().isEmpty())
                {
                    error = CONSTANTS.emptyCustomFieldDisplayName();
                }
                else if (!field.getName().matches(NAME_PATTERN))
                {
                    error = MESSAGES.errorCustomFieldContainSpecialChars(field.getName(), asset.getDisplayName());
                }
                else if (!fieldNames.add(field.getName()))
                {
                    error = CONSTANTS.customFieldNameAlreadyExists();
                }
            }
            // The first error stops the whole save, so nothing is sent, not even the groups
            // checked before it.
            if (error != null)
            {
                container.setErrorMessage(error);
                return;
            }
            groups.add(group);
        }
        busyIndicator.center();
        // Every group of the asset is sent, changed or not, in one call.
        service.saveGroups(groups, new AsyncCallback<Void>()
        {
            @Override
            public void onSuccess(Void result)
            {
                busyIndicator.hide();
                // Reloading rebuilds the editors from stored data and selects the same asset
                // again.
                load(asset.getAssetPath(), CONSTANTS.customFieldGroupsSaved());
            }

            @Override
            public void onFailure(Throwable caught)
            {
                busyIndicator.hide();
                container.setErrorMessage(caught.getMessage());
            }
        });
    }

    /** After a confirmation: deletes a stored group or field at once, an unsaved one from the page. */
    private void delete(Long id, final Runnable removeUnsaved, final AsyncCall call)
    {
        // Cancelling the confirmation leaves everything as it is.
        if (!Window.confirm(MESSAGES.infoConfirmDelete()))
        {
            return;
        }
        // A null id means the group or field was never stored, so it is only taken off the page
        // and no call is made.
        if (id == null)
        {
            removeUnsaved.run();
            return;
        }
        container.reset();
        // A stored item is deleted right away, apart from save; on success the reload rebuilds the
        // editors, so other unsaved edits on the page are replaced by stored data.
        call.run(new AsyncCallback<Void>()
        {
            @Override
            public void onSuccess(Void result)
            {
                load(asset.getAssetPath(), null);
            }

            @Override
            public void onFailure(Throwable caught)
            {
                container.setErrorMessage(caught.getMessage());
            }
        });
    }

    /**
     * Swaps the default button style for the green button styles and the given icon style.
     */
    private static ButtonWidget button(String text, String iconStyle)
    {
        ButtonWidget button = new ButtonWidget(text);
        button.removeStyleName("gwt-Button");
        button.addStyleName("ebBtn");
        button.addStyleName("ebBtn_color_green");
        button.addStyleName(iconStyle);
        return button;
    }

    private static Anchor link(String text, ClickHandler handler)
    {
        Anchor link = new Anchor(text);
        link.addClickHandler(handler);
        return link;
    }

    /** A call to the service that answers through the callback. */
    private interface AsyncCall
    {
        /**
         * Lets delete run either service delete with the same callback handling.
         */
        void run(AsyncCallback<Void> callback);
    }

    /** The editor of one group: its display name and a row per field. */
    private class GroupEditor extends Composite
    {
        /**
         * The group as given; read() copies its id, name and asset path, and the boxes supply the
         * rest.
         */
        private final UICustomFieldGroup group;

        private final TextBox displayName = new TextBox();

        private final FlexTable fieldsTable = new FlexTable();

        private final List<FieldRow> rows = new ArrayList<FieldRow>();

        GroupEditor(final UICustomFieldGroup group)
        {
            this.group = group;
            displayName.setText(group.getDisplayName());
            HorizontalPanel top = new HorizontalPanel();
            top.setSpacing(4);
            top.add(new Label(CC_CONSTANTS.labelDisplayName()));
            top.add(displayName);
            // An unsaved group leaves both the editors list and the page, so save no longer reads
            // it.
            top.add(link(MESSAGES.labelDelete(), event -> delete(group.getId(), () -> {
                editors.remove(this);
                removeFromParent();
            }, callback -> service.deleteCustomFieldGroup(group, callback))));
            fieldsTable.addStyleName("FormFieldTable");
            // Row 0 holds the headers, so field rows start at row 1.
            String[] headers = {MESSAGES.labelName(), CC_CONSTANTS.labelDisplayName(), MESSAGES.labelFieldType(),
                MESSAGES.textOptions()};
            for (int i = 0; i < headers.length; i++)
            {
                fieldsTable.setWidget(0, i, new Label(headers[i]));
            }
            fieldsTable.getRowFormatter().setStyleName(0, "tr-header");
            for (UICustomField field : group.getFields())
            {
                addRow(field);
            }
            VerticalPanel panel = new VerticalPanel();
            panel.add(top);
            panel.add(new Label(MESSAGES.labelFields()));
            panel.add(fieldsTable);
            // A new row holds an empty field with no id.
            panel.add(link(CC_CONSTANTS.menuItemAddNew(), event -> addRow(new UICustomField())));
            // The caption shows the display name the group had when the editor was built; editing
            // the box does not change it.
            CaptionPanel caption = new CaptionPanel(group.getDisplayName() == null ? "" : group.getDisplayName());
            caption.setContentWidget(panel);
            initWidget(caption);
            addStyleName("content-CustomFieldGroup");
        }

        private void addRow(UICustomField field)
        {
            final FieldRow row = new FieldRow(field);
            rows.add(row);
            // The next free row after the header and the rows already added.
            int index = fieldsTable.getRowCount();
            fieldsTable.setWidget(index, 0, row.name);
            fieldsTable.setWidget(index, 1, row.displayName);
            fieldsTable.setWidget(index, 2, row.type);
            fieldsTable.setWidget(index, 3, row.options);
            // The row is found by its name box, not by a stored index, because earlier deletions
            // shift the rows: after deleting row 2 of rows 1 to 3, the old row 3 is at row 2.
            fieldsTable.setWidget(index, 4, link(MESSAGES.labelDelete(), event -> delete(field.getId(), () -> {
                rows.remove(row);
                for (int r = 1; r < fieldsTable.getRowCount(); r++)
                {
                    if (fieldsTable.getWidget(r, 0) == row.name)
                    {
                        fieldsTable.removeRow(r);
                    }
                }
            }, callback -> service.deleteCustomField(field, callback))));
        }

        /** The group holding what the editor shows (texts trimmed). */
        UICustomFieldGroup read()
        {
            UICustomFieldGroup result = new UICustomFieldGroup();
            result.setId(group.getId());
            result.setName(group.getName());
            result.setAssetPath(group.getAssetPath());
            result.setDisplayName(displayName.getText().trim());
            for (FieldRow row : rows)
            {
                UICustomField field = row.read();
                // Each field takes the group's display name as its group name and the group's
                // asset path.
                field.setGroupName(result.getDisplayName());
                field.setAssetPath(result.getAssetPath());
                result.addField(field);
            }
            return result;
        }
    }

    /** The boxes of one field. */
    private static class FieldRow
    {
        /**
         * Only its id is used by read(); the boxes hold the other values.
         */
        private final UICustomField field;

        private final TextBox name = new TextBox();

        private final TextBox displayName = new TextBox();

        private final ListBox type = new ListBox();

        private final TextBox options = new TextBox();

        FieldRow(UICustomField field)
        {
            this.field = field;
            name.setText(field.getName());
            displayName.setText(field.getDisplayName());
            for (FieldTypeOptionsEnum option : FieldTypeOptionsEnum.values())
            {
                // Each entry's value is the type id as text, which typeId() parses back; the entry
                // whose id equals the field's type id is selected.
                type.addItem(option.getName(), String.valueOf(option.getId()));
                if (option.getId() == field.getFieldTypeId())
                {
                    type.setSelectedIndex(type.getItemCount() - 1);
                }
            }
            type.addChangeHandler(event -> updateOptions());
            StringBuilder text = new StringBuilder();
            if (field.getOptions() != null)
            {
                for (String option : field.getOptions())
                {
                    // Joins the options with ", ": ["HD", "SD"] becomes "HD, SD".
                    text.append(text.length() == 0 ? "" : ", ").append(option);
                }
            }
            options.setText(text.toString());
            // Sets the options box's enabled state for the type selected at the start.
            updateOptions();
        }

        private int typeId()
        {
            return Integer.parseInt(type.getSelectedValue());
        }

        private void updateOptions()
        {
            // Only drop-down and combo box types take options.
            options.setEnabled(typeId() == FieldTypeOptionsEnum.DROP_DOWN.getId()
                || typeId() == FieldTypeOptionsEnum.COMBO_BOX.getId());
        }

        UICustomField read()
        {
            UICustomField result = new UICustomField();
            result.setId(field.getId());
            result.setName(name.getText().trim());
            result.setDisplayName(displayName.getText().trim());
            result.setFieldTypeId(typeId());
            List<String> values = new ArrayList<String>();
            // A disabled options box gives an empty list, so options typed for another type are
            // dropped; "a, ,b" gives ["a", "b"].
            if (options.isEnabled())
            {
                for (String option : options.getText().split(","))
                {
                    if (!option.trim().isEmpty())
                    {
                        values.add(option.trim());
                    }
                }
            }
            result.setOptions(values);
            return result;
        }
    }
}
