/*
 * Renders a field group as a disclosure panel: its simple fields in a two-column label/value
 * table, then each nested group as a recursively built widget of the same kind. A group with a
 * path is a sub-group and gets a row with a context menu and an enabled/disabled icon; a group
 * with no path is the root and shows its content panel alone. The context menu toggles the group's
 * disabled flag on the model and, for multi-value groups, opens a properties dialog. All instances
 * share one static popup, replaced by each non-empty widget as it is built.
 */
package com.sysavio.cms.portal.content.client.contentclass.widget;

import com.google.gwt.core.client.GWT;
import com.google.gwt.event.dom.client.ClickEvent;
import com.google.gwt.event.dom.client.ClickHandler;
import com.google.gwt.user.client.Command;
import com.google.gwt.user.client.Window;
import com.google.gwt.user.client.ui.Anchor;
import com.google.gwt.user.client.ui.Composite;
import com.google.gwt.user.client.ui.FlexTable;
import com.google.gwt.user.client.ui.HTML;
import com.google.gwt.user.client.ui.HasHorizontalAlignment;
import com.google.gwt.user.client.ui.HasVerticalAlignment;
import com.google.gwt.user.client.ui.HorizontalPanel;
import com.google.gwt.user.client.ui.Image;
import com.google.gwt.user.client.ui.Label;
import com.google.gwt.user.client.ui.MenuBar;
import com.google.gwt.user.client.ui.PopupPanel;
import com.google.gwt.user.client.ui.SimplePanel;
import com.google.gwt.user.client.ui.VerticalPanel;
import com.google.gwt.user.client.ui.Widget;
import com.sysavio.cms.portal.content.client.bundle.I18nContentClassConstants;
import com.sysavio.cms.portal.content.client.bundle.IContentClassResourceBundle;
import com.sysavio.cms.portal.content.client.contentclass.dialog.ComplexFieldPropertiesDialog;
import com.sysavio.cms.portal.content.client.contentclass.model.UIContentClass;
import com.sysavio.cms.portal.content.client.contentclass.model.UIContentClassField;
import com.sysavio.cms.portal.content.client.contentclass.model.UIContentClassFieldGroup;
import com.sysavio.neptune.widgettoolkit.client.widget.container.RoundedDisclosureContainer;

import java.util.List;

/**
 * A panel that display a field group with its fields.
 *
 */
public class ContentClassComplexFieldWidget extends Composite {

    private static final IContentClassResourceBundle bundle = GWT.create(IContentClassResourceBundle.class);
    private static final I18nContentClassConstants constants = new I18nContentClassConstants("content");

    private UIContentClassFieldGroup group;
    private SimplePanel rootPanel;
    private Image imgDisabled = new Image(bundle.getDisabledImage());
    private Image imgEnabled = new Image(bundle.getEnabledImage());
    private HorizontalPanel hp;

    /**
     * Static, so every instance's handler and onUnload use whichever popup was created last;
     * nested groups built during recursion each replace it.
     */
    static PopupPanel menuPanel;


    public ContentClassComplexFieldWidget(UIContentClassFieldGroup group,
    									  boolean isEditable,
                                          final UIContentClass cc) {
        this.group = group;
        rootPanel = new SimplePanel();
        // Runs before the early returns so that even a null or empty group yields an initialized
        // composite.
        initWidget(rootPanel);
        addStyleName("ContentClassComplexFieldWidget");

        //empty group
        if(group == null) {
        	rootPanel.setWidget(new Label(constants.labelNoData()));
        	return;
        }

        List<UIContentClassField> fields = group.getFields();

        // On these early exits hp stays null, as it also does for the root group; enable and
        // disable rely on hp being set.
        if(fields == null || fields.isEmpty()) {
        	rootPanel.setWidget(new Label(constants.labelNoData()));
        	return;
        }

        VerticalPanel vp = new VerticalPanel();
        menuPanel = new PopupPanel(true);
        menuPanel.addStyleName("ContentClassPopupPanel");

        // add simple fields to the flex table as the first entry in the vertical panel, and save
        // the complex fields to a collection until after the simple fields are processed
        FlexTable table = new FlexTable();
        table.addStyleName("FormFieldTable");

        // now lay out the widgets in a table in columns [label, value] row wise
        int row = 0;
        // Only simple fields advance row, so the table has no gaps: for fields [a, G, b] with G a
        // group, a lands in row 0 and b in row 1, and G is built after the table.
        for (UIContentClassField field : fields) {

            if (field instanceof UIContentClassFieldGroup) {
               continue; // skip complex fields until simple fields are processed
            }

            HTML label = new HTML();
            table.setWidget(row, 0, label);
            table.getCellFormatter().setAlignment(row, 0, HasHorizontalAlignment.ALIGN_RIGHT, HasVerticalAlignment.ALIGN_MIDDLE);

            ContentClassFieldWidget widget = new ContentClassFieldWidget(ContentClassFieldWidget.Type.ContentClass, field, isEditable, cc, label);
            table.setWidget(row, 1, widget);

            // Both branches also write the label HTML through the field widget, so this call is
            // what fills the label cell created above.
            if(field.isRequired()) {
            	widget.setRequired(true);
            }
            else {
            	widget.setRequired(false);
            }
            row++;
        }
        vp.add(table);

        for (UIContentClassField field : fields) {

            if (!(field instanceof UIContentClassFieldGroup)) {
               continue; // simple fields were already processed
            }

            UIContentClassFieldGroup childGroup = (UIContentClassFieldGroup)field;
            // Each child repeats this whole constructor, including the sub-group row when its own
            // path is set.
            Widget groupWidget = new ContentClassComplexFieldWidget(childGroup, isEditable, cc);
            vp.add(groupWidget);
       }

        RoundedDisclosureContainer rdc = new RoundedDisclosureContainer(group.getDisplayName());
    	rdc.setContent(vp);

        //this is a sub-group inside a content class
        if(group.getPath() != null) {

            hp = new HorizontalPanel();
            hp.addStyleName("Content");
            hp.add(rdc);

            Anchor contextMenuAnchor = new ImageAnchor(createContextMenuImage());
            ContextMenuClickHandler contextMenuHandler =
                    new ContextMenuClickHandler(this);
            contextMenuAnchor.addClickHandler(contextMenuHandler);
            hp.add(contextMenuAnchor);

            // GWT's panel add first detaches a widget that is already attached, so the placeholder
            // and the later add below only move the same image to the end; the row ends with
            // exactly one status icon after rdc and the anchor.
            hp.add(imgDisabled);  //place holder image

            if(group.isDisabled()) {
                disable();
                hp.add(imgDisabled);
            }
            else {
                enable();
                hp.add(imgEnabled);
            }
            rootPanel.setWidget(hp);
        }
        //root group
        else {
            rootPanel.setWidget(vp);
        }
    }

    /**
     * Removing an image that is not in hp does nothing, so calling this twice still leaves a
     * single disabled icon.
     */
    public void disable() {
        group.setDisabled(true);
        hp.remove(imgEnabled);
        hp.add(imgDisabled);
    }

    public void enable() {
        group.setDisabled(false);
        hp.remove(imgDisabled);
        hp.add(imgEnabled);
    }

    public UIContentClassFieldGroup getGroup() {
        return group;
    }

    private Image createContextMenuImage() {
        Image img = new Image(bundle.contextMenuImage());
        img.addStyleName("ContextMenuImage");
        return img;
    }

    static class ContextMenuClickHandler implements ClickHandler {

        ContentClassComplexFieldWidget widget;

        public ContextMenuClickHandler(ContentClassComplexFieldWidget widget) {
            this.widget = widget;
        }


        public void onClick(ClickEvent event) {
            menuPanel.clear();//just to clean up the style.
            // Client coordinates are relative to the viewport; adding the scroll offset gives page
            // coordinates for the popup, e.g. clientX 100 with scrollLeft 40 places it at x 140.
            int x = event.getNativeEvent().getClientX() + Window.getScrollLeft();
            int y = event.getNativeEvent().getClientY() + Window.getScrollTop();
            menuPanel.setPopupPosition(x, y);
            // A new menu is built on every click so its items reflect the group's current flags.
            MenuBar menu = new MenuBar(true);

            if (widget.getGroup().isDisabled()) {
                menu.addItem(constants.menuItemEnable(), new Command() {
                    public void execute() {
                        widget.enable();
                        menuPanel.hide();
                    }
                });
            }
            else {
                menu.addItem(constants.menuItemDisable(), new Command() {
                    public void execute() {
                        widget.disable();
                        menuPanel.hide();
                    }
                });
            }

            // Properties item shows only for multi-value groups.
            if(widget.getGroup().isMultiValue()) {
            	 // The popup is hidden before the dialog opens, and the dialog receives this
            	 // widget rather than the bare group.
            	 menu.addItem(constants.menuItemProperties(), new Command() {
                     public void execute() {
                         menuPanel.hide();
                         new ComplexFieldPropertiesDialog(widget).center();
                     }
                 });
            }

            menuPanel.add(menu);
            menuPanel.show();
        }
    }

    @Override
    protected void onUnload() {
        // Null when no widget has built a popup yet, since empty groups return before creating
        // one.
        if (menuPanel != null) {
            menuPanel.hide();
        }
        super.onUnload();
    }

}
