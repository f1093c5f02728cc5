package com.sysavio.cms.portal.content.client.contentclass.widget;

import com.google.gwt.core.client.GWT;
import com.google.gwt.event.dom.client.ClickEvent;
import com.google.gwt.event.dom.client.ClickHandler;
import com.google.gwt.safehtml.shared.SafeHtmlUtils;
import com.google.gwt.user.client.Command;
import com.google.gwt.user.client.Window;
import com.google.gwt.user.client.ui.Anchor;
import com.google.gwt.user.client.ui.Composite;
import com.google.gwt.user.client.ui.HTML;
import com.google.gwt.user.client.ui.HorizontalPanel;
import com.google.gwt.user.client.ui.Image;
import com.google.gwt.user.client.ui.ListBox;
import com.google.gwt.user.client.ui.MenuBar;
import com.google.gwt.user.client.ui.PopupPanel;
import com.google.gwt.user.client.ui.SimplePanel;
import com.google.gwt.user.client.ui.Widget;
import com.sysavio.cms.portal.content.client.bundle.I18nContentClassConstants;
import com.sysavio.cms.portal.content.client.bundle.IContentClassResourceBundle;
import com.sysavio.cms.portal.content.client.contentclass.dialog.FieldPropertiesDialog;
import com.sysavio.cms.portal.content.client.contentclass.model.UIContentClass;
import com.sysavio.cms.portal.content.client.contentclass.model.UIContentClassField;
import com.sysavio.neptune.widgettoolkit.client.widget.basic.ComboBoxWidget;

/**
 * Panel for content class fields.<br>
 * This panel combines a simple UI Field with field operations such as lock, disable, hide, etc.<br>
 * The first widget of the inner panel (index 0) is the GWT field widget.  This can be determined with the call<br>
 * {@link #getGwtWidget()}.<br>
 * The following widgets are the context menu and the field property icons (disabled, hidden, autofill, lock, info).
 *     
 */
public class ContentClassFieldWidget extends Composite {

	/**
	 * ContentClass offers the full menu; ContentClassPartner limits it to lock and option editing.
	 */
	public static enum Type {
		ContentClass, ContentClassPartner
	}

	private static final IContentClassResourceBundle bundle = GWT
			.create(IContentClassResourceBundle.class);
	private static final I18nContentClassConstants constants = new I18nContentClassConstants("content");

	private SimplePanel rootPanel;
	private HorizontalPanel hp;

	private Image lockImage;
	private Image disabledImage;
	private Image hideInUIOnlyImage;
	private Image autofillImage;
	private Image enabledImage;

	private HTML label;

	private Widget simpleWidget;
	private UIContentClassField field;
	private UIContentClass contentClass;
	private Type type;

	private UIContentClassField.FieldType prevFieldType;

	private boolean editMode;

	/**
	 * Static and replaced by every constructor call, so all field widgets share the popup built
	 * last.
	 */
	static PopupPanel menuPanel;

	public ContentClassFieldWidget(Type type, UIContentClassField field, boolean isEditable,
			UIContentClass cc, HTML label) {

		this.type = type;
		this.field = field;
		this.contentClass = cc;
		// Remembered so refresh can tell when the field type changed and the control must be
		// rebuilt.
		this.prevFieldType = field.getFieldType();
		this.editMode = isEditable;
		this.label = label;

		rootPanel = new SimplePanel();

		// ug.  no matter what style info you give to an uninitialized
		// composite, it doesn't show up.
		// this widget should not explicitly have any style values, but
		// initWidget()
		// may have to actually get called hear.
		initWidget(rootPanel);
	
		boolean widgetIsEditable = isEditable;
		
		//for content class, if edit mode is set and the field is not editable in the UI (such as min and max due to no UI resource),
		//then this widget shouldn't be editable
		if(isEditable) {
			// Edit mode is narrowed to fields that can hold a default value; others such as min
			// and max stay read-only.
			widgetIsEditable = field.canHaveDefaultValue();
		}
		
		// create and set the gwt ui control.
		simpleWidget = ContentClassWidgetFactory.createSimpleFieldWidget(field, widgetIsEditable);

		// if the mode is "editable" and the field is locked, then don't create
		// the context menu
		hp = new HorizontalPanel();

		// Must stay at index 0; refresh swaps it by position.
		hp.add(simpleWidget);
		
		if (widgetIsEditable) {
			// A field locked by its parent gets no menu unless it has options to edit.
			if ((field.isParentLocked() == false) || field.hasOptions()) {
				Anchor contextMenuAnchor = new ImageAnchor(
						createContextMenuImage());
				ContextMenuClickHandler contextMenuHandler = new ContextMenuClickHandler(
						this);
				contextMenuAnchor.addClickHandler(contextMenuHandler);
				hp.add(contextMenuAnchor);
			}
		} else {
			
			//content class is going to have context menu regardless to be able allow user view non-editable properties (required,hide in ui, etc)
			
			if(type == Type.ContentClass) {			
				Anchor contextMenuAnchor = new ImageAnchor(createContextMenuImage());
				ContextMenuClickHandler contextMenuHandler =
					new ContextMenuClickHandler(this);
				contextMenuAnchor.addClickHandler(contextMenuHandler);
				hp.add(contextMenuAnchor);
			}
		}

		// Both images must exist before the enable or disable call below, which removes one and
		// adds the other.
		disabledImage = new Image(bundle.getDisabledImage());
		enabledImage = new Image(bundle.getEnabledImage());

		// ENABLE/DISABLE (visible on Content Class)
		if (field.isDisabled()) {
			disable();
		} else {
			enable();
		}

		// HIDE IN UI (visible on Content Class)
		hideInUIOnlyImage = new Image(bundle.getHideImage());
		hp.add(hideInUIOnlyImage);
		if (field.hideInUI()) {
			hideInUI(true);
		} else {
			hideInUI(false);
		}

		//AUTOFILL FIELD (visible on Content Class)
		this.autofillImage = new Image(bundle.getGearImage());
		autofillImage.setTitle(constants.tipAutoGenField());
		hp.add(autofillImage);
		refreshAutofillIcon();

		// LOCK/UNLOCK
		lockImage = new Image(bundle.getLockImage());
		hp.add(lockImage);
		// A parent lock forces the local lock flag on, and the user cannot clear it since the menu
		// leaves out lock items then.
		if (field.isLocked() || field.isParentLocked()) {
			lock();
		} else {
			unlock();
		}
		if (field.isParentLocked()) {
			lockImage.setTitle(constants.tipLockeByContentClass());
		}

		//ICON TO DISPLAY PARENT VALUE
		if (field.getParentValue() != null) {
			Image infoImage = new Image(bundle.getInfoImage());
			// Tooltip appends the parent's value right after the prefix text.
			infoImage.setTitle(constants.tipContentClassValue()
					+ field.getParentValue());
			hp.add(infoImage);
		}

		// Built after the menu handler is made but before any click can occur, so the handler
		// never sees it null.
		menuPanel = new PopupPanel(true);
		menuPanel.addStyleName("ContentClassPopupPanel");

		rootPanel.setWidget(hp);
	}

	/**
	 * @return the underlying field model.
	 */
	public UIContentClassField getField() {
		return field;
	}

	/**
	 * @return the underlying content class to which this field belongs.
	 */
	public UIContentClass getContentClass() {
		return this.contentClass;
	}

	/**
	 * @return the GWT UI widget for this field.  This may be useful for ui validation, setting focus, etc...
	 */
	public Widget getGwtWidget() {
		return this.simpleWidget;
	}

	public void lock() {
		field.setLocked(true);
		lockImage.setVisible(true);
	}

	public void unlock() {
		field.setLocked(false);
		lockImage.setVisible(false);
	}

	/**
	 * Re-adding moves the image to the end of the panel, so icon order shifts after a toggle.
	 */
	public void disable() {
		field.setDisabled(true);
		hp.remove(enabledImage);
		hp.add(disabledImage);
	}

	public void enable() {
		field.setDisabled(false);
		hp.remove(disabledImage);
		hp.add(enabledImage);
	}

	/**
	 * Sets the model flag and rebuilds the label HTML; label must be non-null.
	 */
	public void setRequired(boolean flag) {
		field.setRequired(flag);

		String html = null;
		if (flag) {
			// Display name and path are escaped before going into HTML; only the fixed markup is
			// raw.
			html = "<span class='nwt-FormContainer-required'>* </span>" + htmlEscape(field.getDisplayName());
		} else {
			html = htmlEscape(field.getDisplayName());
		}

		html = "<span title='" + htmlEscape(field.getPath()) + "'>" + html + "</span>";

		label.setHTML(html);
	}

	private static String htmlEscape(String text) {
		// Null shows as the literal text "null" instead of throwing.
		return (text == null) ? "null" : SafeHtmlUtils.htmlEscape(text);
	}

	private void refreshAutofillIcon() {
		this.autofillImage.setVisible(field.isAutofillable());
	}

	/**
	 * This will set the hide ui flag on the model and show or hide the hide icon.
	 *
	 * @param hide
	 *            true to make the field no visible, false to make it visible.
	 */
	public void hideInUI(boolean hide) {
		field.setHideInUI(hide);
		hideInUIOnlyImage.setVisible(hide);
	}

	public boolean isLocked()
	{
		return field.isLocked();
	}

	/**
	 * Date and time fields never get editable options; all other types do.
	 */
	public boolean canEditOptions() {
		UIContentClassField.DataType dataType = field.getDataType();
		if (dataType == UIContentClassField.DataType.DATE || dataType == UIContentClassField.DataType.TIME) {
			return false;
		}

		return true;
	}

	public void refresh() {

		// After a type change the control is rebuilt with the original mode, narrowed as in the
		// constructor, and placed back at index 0.
		if(this.field.getFieldType() != this.prevFieldType) {
			prevFieldType = this.field.getFieldType();
			this.simpleWidget = ContentClassWidgetFactory.createSimpleFieldWidget(this.field,
					this.editMode && this.field.canHaveDefaultValue());
			this.hp.remove(0);
			this.hp.insert(simpleWidget, 0);
		}

		// List-style controls reload their choices from the field, since options may have changed.
		if (simpleWidget instanceof ListBox) {
			ContentClassWidgetFactory.reloadData((ListBox) simpleWidget,
					field);
		} else if (simpleWidget instanceof ComboBoxWidget) {
			ContentClassWidgetFactory.reloadData((ComboBoxWidget) simpleWidget,
					field);
		}

		//REFRESH PROPERTIES BUT KEEP STATUS WHICH ARE (hidden, locked, disabled, required) WHICH COULD HAVE BEEN CHANGED BY USER
		this.refreshAutofillIcon();

	}

	private Image createContextMenuImage() {
		Image img = new Image(bundle.contextMenuImage());
		img.addStyleName("ContextMenuImage");
		return img;
	}

	static class ContextMenuClickHandler implements ClickHandler {

		ContentClassFieldWidget widget;

		public ContextMenuClickHandler(ContentClassFieldWidget widget) {
			this.widget = widget;
		}

		public void onClick(ClickEvent event) {
			menuPanel.clear(); // just to clean up the style.
			int x = event.getNativeEvent().getClientX() + Window.getScrollLeft();
			int y = event.getNativeEvent().getClientY() + Window.getScrollTop();
			menuPanel.setPopupPosition(x, y);
			MenuBar menu = new MenuBar(true);

			// Lock items are offered only when the parent has not locked the field.
			if (widget.getField().isParentLocked() == false) {

				if (widget.isLocked()) {
					menu.addItem(constants.menuItemUnlock(), new Command() {
						public void execute() {
							widget.unlock();
							menuPanel.hide();
						}
					});
				} else {

					menu.addItem(constants.menuItemLock(), new Command() {
						public void execute() {
							widget.lock();
							menuPanel.hide();
						}
					});
				}
			}

			// the following doesn't make sense if used by a content class
			// partner
			if (widget.type == Type.ContentClass) {

				if (widget.getField().isDisabled()) {
					menu.addItem(constants.menuItemEnable(), new Command() {
						public void execute() {
							widget.enable();
							menuPanel.hide();
						}
					});
				} else {
					menu.addItem(constants.menuItemDisable(), new Command() {
						public void execute() {
							widget.disable();
							menuPanel.hide();
						}
					});
				}
			}

			// the following doesn't make sense if used by a content class
			// partner
			if (widget.type == Type.ContentClass) {

				if (widget.getField().hideInUI()) {
					menu.addItem(constants.menuItemShowInUi(), new Command() {
						public void execute() {
							widget.hideInUI(false);
							menuPanel.hide();
						}
					});
				} else {
					menu.addItem(constants.menuItemHideInUi(), new Command() {
						public void execute() {
							widget.hideInUI(true);
							menuPanel.hide();
						}
					});
				}
			}

			// the REQUIRED action is only offered at the content class level

			if (widget.type == Type.ContentClass) {

				if (widget.getField().isRequired()) {
					menu.addItem(constants.menuItemMarkOptional(),
							new Command() {
								public void execute() {
									widget.setRequired(false);
									menuPanel.hide();
								}
							});
				} else {
					menu.addItem(constants.menuItemMarkRequired(),
							new Command() {
								public void execute() {
									widget.setRequired(true);
									menuPanel.hide();
								}
							});
				}
			}

			// properties
			if (widget.type == Type.ContentClass) {
				menu.addItem(constants.menuItemProperties(), new Command() {
					public void execute() {
						menuPanel.hide();
						new FieldPropertiesDialog(widget).center();
					}
				});

			}

			// Edit Options appears only for partners, and only when the field has options.
			if (widget.type == Type.ContentClassPartner) {
				if (widget.getField().getOptions() != null) {
					menu.addItem(constants.menuItemEditOptions(),
							new Command() {
								public void execute() {
									// TODO: popup child window with field count
									// property on it :)
								}
							});
				}
			}

			menuPanel.add(menu);
			menuPanel.show();
		}
	}

	@Override
	protected void onUnload() {
		// Hides the shared popup so it does not stay open after the widget is removed.
		menuPanel.hide();
		super.onUnload();
	}

}
