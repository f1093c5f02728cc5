/*
 * Builds a two-part partner metadata screen: a left panel holding an asset tree and a right tab
 * container showing the fields of the selected asset. refresh rebuilds the tree from the partner's
 * root asset, links tree selection to showAssetPanel, adds expand and collapse controls that walk
 * every tree item, and then shows the root asset's fields. Field forms are built recursively, with
 * simple fields in a two-column table and nested groups in disclosure containers. Disabled fields
 * and disabled child assets are left out. The isEditable flag stored by refresh is read whenever a
 * field widget is built.
 */
package com.sysavio.cms.portal.content.client.contentclass;

import com.google.gwt.event.dom.client.ClickEvent;
import com.google.gwt.event.dom.client.ClickHandler;
import com.google.gwt.event.logical.shared.SelectionEvent;
import com.google.gwt.event.logical.shared.SelectionHandler;
import com.google.gwt.user.client.ui.FlexTable;
import com.google.gwt.user.client.ui.HTML;
import com.google.gwt.user.client.ui.HasHorizontalAlignment;
import com.google.gwt.user.client.ui.HasVerticalAlignment;
import com.google.gwt.user.client.ui.HorizontalPanel;
import com.google.gwt.user.client.ui.Label;
import com.google.gwt.user.client.ui.SimplePanel;
import com.google.gwt.user.client.ui.TreeItem;
import com.google.gwt.user.client.ui.VerticalPanel;
import com.google.gwt.user.client.ui.Widget;
import com.sysavio.cms.portal.content.client.contentclass.model.UIContentClassAsset;
import com.sysavio.cms.portal.content.client.contentclass.model.UIContentClassField;
import com.sysavio.cms.portal.content.client.contentclass.model.UIContentClassFieldGroup;
import com.sysavio.cms.portal.content.client.contentclass.model.UIContentClassPartner;
import com.sysavio.cms.portal.content.client.contentclass.widget.ContentClassFieldWidget;
import com.sysavio.cms.portal.content.client.i18n.I18nContentMessages;
import com.sysavio.cms.portal.content.client.title.view.I18nTitleViewMessages;
import com.sysavio.cms.portal.ui.title.client.criteria.TreeResource;
import com.sysavio.neptune.widgettoolkit.client.widget.basic.ImageWidget;
import com.sysavio.neptune.widgettoolkit.client.widget.basic.LabelWidget;
import com.sysavio.neptune.widgettoolkit.client.widget.basic.TreeWidget;
import com.sysavio.neptune.widgettoolkit.client.widget.composite.BusyIndicator;
import com.sysavio.neptune.widgettoolkit.client.widget.container.RoundedDisclosureContainer;
import com.sysavio.neptune.widgettoolkit.client.widget.container.TabContainer;

import java.util.Iterator;
import java.util.List;

/**
 * Displays fields belonging to an asset. Shown when an asset node in the asset
 * tree is selected. A tree control displays the asset hierarchy.
 * 
 */
public class ContentClassPartnerMetadataView {

    private BusyIndicator busyIndicator;

    private TabContainer tabContainer;
    private SimplePanel assetsViewPanel;
    private SimplePanel fieldsViewPanel;
    private I18nTitleViewMessages messages = new I18nTitleViewMessages();

    /**
     * Shared across instances and used for the tab title and the no-data label, while the instance
     * field above supplies the expand and collapse texts.
     */
    private static final I18nContentMessages MESSAGES = new I18nContentMessages();

    /**
     * Defaults to false and is replaced on every refresh, so field panels built after a refresh,
     * including ones built on later tree selections, use that call's mode.
     */
    private boolean isEditable;

    /**
     * DOWN_ICON is the image that collapses all items and UP_ICON the one that expands them, as
     * wired in refresh.
     */
    private static final String DOWN_ICON = "cms_contentmgmt_ui/resources/images/child-collapseAll-normalState.png";
    private static final String UP_ICON = "cms_contentmgmt_ui/resources/images/child-expandAll-normalState.png";

    public ContentClassPartnerMetadataView() {
        busyIndicator = new BusyIndicator();

        // asset tree
        assetsViewPanel = new SimplePanel();
        assetsViewPanel.addStyleName("AssetsViewPanel");

        // tabbed panel hosting selected asset's fields
        fieldsViewPanel = new SimplePanel();
        fieldsViewPanel.addStyleName("FormPanel");

        tabContainer = new TabContainer();
        tabContainer.addStyleName("MetadataTabContainer");
        tabContainer.add(fieldsViewPanel, MESSAGES.tabFields());

        // Only one tab is ever added, so the tab bar is hidden, and selecting index 0 makes the
        // fields panel the visible content.
        tabContainer.getTabBar().setVisible(false);
        tabContainer.selectTab(0);
    }

    public Widget getLeftWidget() {
        return assetsViewPanel;
    }

    public Widget getRightWidget() {
        return tabContainer;
    }

    /**
     * Refreshed the metadata view by updating the asset tree with the provided
     * CCP structure.
     * 
     * @param ccp
     */
    public void refresh(UIContentClassPartner ccp, boolean isEditable) {
        // Stored before anything is built so that the root panel shown at the end of this method
        // uses the new mode.
        this.isEditable = isEditable;
        TreeResource images = new TreeResource();
        // A new tree is created on each call and replaces the old one only when the panel's widget
        // is set further down.
        final TreeWidget tree = new TreeWidget(images);

        // A null partner and a partner without a root asset are handled the same way, both giving
        // a null root item.
        UIContentClassAsset rootAsset = ccp == null ? null : ccp.getRootAsset();

        TreeItem rootItem = createAssetTree(rootAsset);
        // The early return leaves both panels untouched, so a tree and fields from an earlier
        // refresh stay on screen.
        if (rootItem == null) {
            // empty view
            return;
        }

        // Opens the root without firing an open event, so its first level of children is visible
        // at once.
        rootItem.setState(true, false);
        // The item is selected before the selection handler is registered, so no handler runs here
        // and the root's fields are shown explicitly at the end.
        tree.setSelectedItem(rootItem);
        tree.addItem(rootItem);
        tree.addSelectionHandler(new SelectionHandler<TreeItem>() {
            @Override
            public void onSelection(SelectionEvent<TreeItem> event) {
                showAssetPanel(event.getSelectedItem());
            }
        });

        LabelWidget textLabelExpand = new LabelWidget(messages.expandAll());
        textLabelExpand.setStyleName("settings-view-expand-collapse-style");
        textLabelExpand.addClickHandler(new ClickHandler() {
            @Override
            public void onClick(ClickEvent event) {
                // treeItemIterator reaches nested items as well, so every level is opened, not
                // only the root's children.
                Iterator<TreeItem> i = tree.treeItemIterator();
                while (i.hasNext()) {
                    TreeItem item = i.next();
                    item.setState(true);
                }
            }
        });

        LabelWidget textLabelCollapse = new LabelWidget(messages.collapseAll());
        textLabelCollapse.setStyleName("settings-view-expand-collapse-style");
        textLabelCollapse.addClickHandler(new ClickHandler() {
            @Override
            public void onClick(ClickEvent event) {
                Iterator<TreeItem> i = tree.treeItemIterator();
                while (i.hasNext()) {
                    TreeItem item = i.next();
                    item.setState(false);
                }
            }
        });

        // Each image does the same work as the text label next to it, giving two click targets per
        // action.
        ImageWidget dropDownImgCollapse = new ImageWidget(DOWN_ICON);
        dropDownImgCollapse.setStyleName("drop-arrow-asset-collapse-all");
        dropDownImgCollapse.addClickHandler(new ClickHandler() {
            @Override
            public void onClick(ClickEvent event) {
                Iterator<TreeItem> i = tree.treeItemIterator();
                while (i.hasNext()) {
                    TreeItem item = i.next();
                    item.setState(false);
                }
            }
        });

        ImageWidget dropDownImgExpand = new ImageWidget(UP_ICON);

        dropDownImgExpand.setStyleName("drop-arrow-expand-all");
        dropDownImgExpand.addClickHandler(new ClickHandler() {
            @Override
            public void onClick(ClickEvent event) {
                Iterator<TreeItem> i = tree.treeItemIterator();
                while (i.hasNext()) {
                    TreeItem item = i.next();
                    item.setState(true);
                }
            }
        });

        HorizontalPanel horizontalPanel = new HorizontalPanel();
        horizontalPanel.add(dropDownImgExpand);
        horizontalPanel.add(textLabelExpand);
        horizontalPanel.add(dropDownImgCollapse);
        horizontalPanel.add(textLabelCollapse);

        VerticalPanel panel = new VerticalPanel();
        panel.add(horizontalPanel);
        panel.add(tree);

        assetsViewPanel.setWidget(panel);
        // Needed because the earlier setSelectedItem happened before the handler existed.
        showAssetPanel(rootItem);
    }

    /**
     * Displays asset fields for asset associated with provided item.
     * 
     * @param item
     */
    private void showAssetPanel(TreeItem item) {
        // The user object is always the asset attached when the tree was built, which the cast
        // relies on.
        UIContentClassAsset asset = (UIContentClassAsset) item.getUserObject();
        showAssetPanel(asset);
    }

    private void showAssetPanel(UIContentClassAsset asset) {
        // form containing asset fields
        UIContentClassFieldGroup rootGroup = new UIContentClassFieldGroup();
        rootGroup.getFields().addAll(asset.getFields());

        Widget fieldsViewWidget = createFieldGroupWidget(asset, rootGroup);
        fieldsViewPanel.setWidget(fieldsViewWidget);
    }

    private Widget createFieldGroupWidget(UIContentClassAsset asset, UIContentClassFieldGroup group) {
        if (group == null) {
            // A null group and a group with no fields both show the no-data label instead of an
            // empty form.
            return new Label(MESSAGES.labelNoData());
        }

        List<UIContentClassField> fields = group.getFields();
        if (fields == null || fields.isEmpty()) {
            return new Label(MESSAGES.labelNoData());
        }

        VerticalPanel vp = new VerticalPanel();

        // group first simple fields
        FlexTable table = new FlexTable();
        table.addStyleName("FormFieldTable");
        // Advanced only for fields actually placed, so skipped fields leave no blank rows; for
        // fields A, B (disabled), C, A goes in row 0 and C in row 1.
        int row = 0;
        for (UIContentClassField field : fields) {
            // This first pass takes only simple fields, so they appear above all nested groups
            // whatever their order in the list.
            if (field instanceof UIContentClassFieldGroup) {
                continue;
            }

            if (field.isDisabled()) {
                continue;
            }

            // note, label will be populated by ContentClassFieldWidget
            final HTML label = new HTML();
            // The label goes in column 0 and its field widget in column 1 of the same row, giving
            // a right-aligned caption beside each input.
            table.setWidget(row, 0, label);

            table.getCellFormatter().setAlignment(row, 0, HasHorizontalAlignment.ALIGN_RIGHT,
                            HasVerticalAlignment.ALIGN_MIDDLE);

            ContentClassFieldWidget widget = new ContentClassFieldWidget(
                            ContentClassFieldWidget.Type.ContentClassPartner, field, isEditable, null, label);
            widget.setRequired(field.isRequired());

            table.setWidget(row, 1, widget);
            row++;

        }
        // The table is added even when every field was a group or disabled, in which case it holds
        // no rows.
        vp.add(table);

        // handle nested field groups
        for (UIContentClassField field : fields) {
            if (!(field instanceof UIContentClassFieldGroup)) {
                continue;
            }

            if (field.isDisabled()) {
                continue;
            }

            final UIContentClassFieldGroup childGroup = (UIContentClassFieldGroup) field;
            final RoundedDisclosureContainer rdc = new RoundedDisclosureContainer(childGroup.getDisplayName());
            // Recursion follows the group nesting, so a child group with no fields shows the
            // no-data label inside its container.
            final Widget groupWidget = createFieldGroupWidget(asset, childGroup);

            rdc.setContent(groupWidget);
            rdc.addStyleName("ContentClassComplexFieldWidget");
            vp.add(rdc);
        }

        return vp;
    }

    public void showBusyIndicator() {
        // Centering the indicator also shows it.
        busyIndicator.center();
    }

    public void hideBusyIndicator() {
        busyIndicator.hide();
    }

    private TreeItem createAssetTree(UIContentClassAsset rootAsset) {
        // Returning null here is what refresh treats as the empty view.
        if (rootAsset == null) {
            return null;
        }
        TreeItem rootItem = createRootTreeItem(rootAsset);
        return rootItem;
    }

    private TreeItem createRootTreeItem(UIContentClassAsset asset) {
        // fromString escapes the display name, so markup in a name is shown as text.
        TreeItem item = new TreeItem(com.google.gwt.safehtml.shared.SafeHtmlUtils.fromString(asset.getDisplayName()));
        item.setUserObject(asset);
        if (asset.hasAssets()) {
            addTreeItemChildren(asset, item);
        }
        return item;
    }

    private void addTreeItemChildren(UIContentClassAsset asset, TreeItem item) {
        List<UIContentClassAsset> list = asset.getAssets();
        // The root asset itself is never checked for isDisabled; only children are filtered here.
        for (UIContentClassAsset childAsset : list) {

            // Skipping a disabled child also skips its whole subtree, because recursion is never
            // entered; with B disabled under A and C under B, neither B nor C appears.
            if(childAsset.isDisabled()) {
                // asset is disabled - skip
                continue;
            }

            TreeItem childItem = new TreeItem(com.google.gwt.safehtml.shared.SafeHtmlUtils.fromString(childAsset.getDisplayName()));
            childItem.setUserObject(childAsset);
            item.addItem(childItem);
            if (childAsset.hasAssets()) {
                addTreeItemChildren(childAsset, childItem);
            }
        }
    }
}
