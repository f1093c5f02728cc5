/*
 * Presents a form for editing one content-class asset's occurrence limits, file flags and enabled
 * state, and writes each edit straight into the asset passed to refresh. refresh stores the asset
 * and its tree item, loads the fields, then runs enableView or disableView according to the
 * asset's disabled flag. Those two methods decide which inputs are editable, set the status text
 * and the toggle button, switch the tree item's AssetTreeItemWidget look, and notify the
 * controller if one is set. The value-change handlers and the toggle button all act on the shared
 * currentAsset and currentTreeItem, so refresh must run before user input has any effect.
 */
package com.sysavio.cms.portal.content.client.contentclass;

import com.google.gwt.event.dom.client.ClickEvent;
import com.google.gwt.event.dom.client.ClickHandler;
import com.google.gwt.event.logical.shared.ValueChangeEvent;
import com.google.gwt.event.logical.shared.ValueChangeHandler;
import com.google.gwt.user.client.Window;
import com.google.gwt.user.client.ui.Button;
import com.google.gwt.user.client.ui.CheckBox;
import com.google.gwt.user.client.ui.Composite;
import com.google.gwt.user.client.ui.FlexTable;
import com.google.gwt.user.client.ui.Label;
import com.google.gwt.user.client.ui.TextBox;
import com.google.gwt.user.client.ui.TreeItem;
import com.google.gwt.user.client.ui.Widget;
import com.sysavio.cms.portal.content.client.contentclass.model.UIContentClass;
import com.sysavio.cms.portal.content.client.contentclass.model.UIContentClassAsset;
import com.sysavio.cms.portal.content.client.contentclass.widget.AssetTreeItemWidget;
import com.sysavio.cms.portal.content.client.i18n.I18nContentMessages;
import com.sysavio.neptune.widgettoolkit.client.widget.container.SimpleContainer;

public class AssetPropertiesView extends Composite {

	private static final I18nContentMessages MESSAGES = new I18nContentMessages();
	
	/**
	 * Added to a numeric field while its text is rejected and removed once a valid value is
	 * entered; refresh reapplies it from the asset's str fields.
	 */
	private static final String ERROR_STYLE = "WidgetValidationError"; 

	private IAssetPropertiesController controller;

	private SimpleContainer rootContainer = new SimpleContainer();	

    private TextBox  txtName;
    private TextBox  txtMin,  txtMax;
    private TextBox  txtBatchMin,  txtBatchMax;
    private CheckBox cbRequiresFile;
    private CheckBox cbHideFileView;
    private Button	 btnDisable;
    private TextBox  txtStatus;
    /**
     * Package-visible; its type id chooses the button and status behaviour in enableView and
     * disableView, and setContentClass can replace it after construction.
     */
    UIContentClass contentClass;
    
    /**
     * Set only by refresh; the field handlers return early while it is null, so edits made before
     * an asset is selected are ignored.
     */
    private UIContentClassAsset currentAsset;
    /**
     * Tree node whose widget enableView and disableView switch between its enabled and disabled
     * look.
     */
    private TreeItem currentTreeItem;
    
	public AssetPropertiesView(UIContentClass contentClass) {
		initWidget(rootContainer);
		this.contentClass = contentClass;
		
		FlexTable table = new FlexTable();
		table.addStyleName("FormPanel");
		table.addStyleName("FormFieldTable");
		
		int row=0;
		
		txtName  = new TextBox(); 
		txtName.setEnabled(false);
		
		table.setWidget(row, 0, new Label(MESSAGES.labelAssetName()));
		table.setWidget(row, 1, txtName);
		row++;
		
		txtMin  = new TextBox(); 
		// Ten characters still allow values beyond the int range: "9999999999" makes
		// Integer.parseInt throw, so the catch below flags it like non-numeric text.
		txtMin.setMaxLength(10);
		txtMin.setTitle(MESSAGES.titleEnterAnIntegerGreaterOrEqualTo(0));
		txtMin.addValueChangeHandler(new ValueChangeHandler<String>() {

			@Override
			public void onValueChange(ValueChangeEvent<String> event) {
				if (currentAsset ==null) return;
				String val = txtMin.getValue().trim();
				try {
					// A parsed value is stored even when out of range: for "-2", min becomes -2
					// and strMin keeps "-2", while for "abc" the parse throws, min keeps its
					// previous value and strMin keeps "abc". A null strMin therefore marks the
					// stored number as accepted.
					currentAsset.min = Integer.parseInt(val);
					if (currentAsset.min<0) {
						currentAsset.strMin = val;
						txtMin.addStyleName(ERROR_STYLE);
					} else  {
						currentAsset.strMin = null;
						txtMin.removeStyleName(ERROR_STYLE);
					}
				} catch (Exception e) {
					currentAsset.strMin = val;
					txtMin.addStyleName(ERROR_STYLE);
				}
			}
		});

		txtMax  = new TextBox(); 
		txtMax.setMaxLength(10);
		txtMax.setTitle(MESSAGES.titleEnterAnIntegerGreaterOrEqualTo(1));
		txtMax.addValueChangeHandler(new ValueChangeHandler<String>() {

			@Override
			public void onValueChange(ValueChangeEvent<String> event) {
				if (currentAsset ==null) return;
				String val = txtMax.getValue().trim();
				try {
					currentAsset.max = Integer.parseInt(val);
					// The maximum occurrence must be at least 1, so "0" parses but is flagged and
					// kept in strMax.
					if (currentAsset.max<1) {
						currentAsset.strMax = val;
						txtMax.addStyleName(ERROR_STYLE);
					} else  {
						currentAsset.strMax = null;
						txtMax.removeStyleName(ERROR_STYLE);
					}
				} catch (Exception e) {
					currentAsset.strMax = val;
					txtMax.addStyleName(ERROR_STYLE);
				}
			}
		});

		table.setWidget(row, 0, new Label(MESSAGES.labelMinOccurrence()));
		table.setWidget(row, 1, txtMin);
		row++;
		table.setWidget(row, 0, new Label(MESSAGES.labelMaxOccurrence()));
		table.setWidget(row, 1, txtMax);
		row++;

		txtBatchMin  = new TextBox(); 
		txtBatchMin.setMaxLength(10);
		txtBatchMin.setTitle(MESSAGES.titleEnterAnIntegerGreaterOrEqualTo(0));
		txtBatchMin.addValueChangeHandler(new ValueChangeHandler<String>() {

			@Override
			public void onValueChange(ValueChangeEvent<String> event) {
				if (currentAsset ==null) return;
				String val = txtBatchMin.getValue().trim();
				try {
					currentAsset.batchMin = Integer.parseInt(val);
					if (currentAsset.batchMin<0) {
						currentAsset.strBatchMin = val;
						txtBatchMin.addStyleName(ERROR_STYLE);
					} else  {
						currentAsset.strBatchMin = null;
						txtBatchMin.removeStyleName(ERROR_STYLE);
					}
				} catch (Exception e) {
					currentAsset.strBatchMin = val;
					txtBatchMin.addStyleName(ERROR_STYLE);
				}
			}
		});
		txtBatchMax  = new TextBox(); 
		txtBatchMax.setMaxLength(10);
		// The batch maximum accepts 0 and up, the same lower bound as the batch minimum.
		txtBatchMax.setTitle(MESSAGES.titleEnterAnIntegerGreaterOrEqualTo(0));
		txtBatchMax.addValueChangeHandler(new ValueChangeHandler<String>() {

			@Override
			public void onValueChange(ValueChangeEvent<String> event) {
				if (currentAsset ==null) return;
				String val = txtBatchMax.getValue().trim();
				try {
					currentAsset.batchMax = Integer.parseInt(val);
					if (currentAsset.batchMax<0) {
						currentAsset.strBatchMax = val;
						txtBatchMax.addStyleName(ERROR_STYLE);
					} else  {
						currentAsset.strBatchMax = null;
						txtBatchMax.removeStyleName(ERROR_STYLE);
					}
				} catch (Exception e) {
					currentAsset.strBatchMax = val;
					txtBatchMax.addStyleName(ERROR_STYLE);
				}
			}
		});
		table.setWidget(row, 0, new Label(MESSAGES.labelMinBatchOccurrence()));
		table.setWidget(row, 1, txtBatchMin);
		row++;
		table.setWidget(row, 0, new Label(MESSAGES.labelMaxBatchOccurrence()));
		table.setWidget(row, 1, txtBatchMax);
		row++;
		
		cbRequiresFile  = new CheckBox(); 
		cbRequiresFile.addValueChangeHandler(new ValueChangeHandler<Boolean>() {
			@Override
			public void onValueChange(ValueChangeEvent<Boolean> event) {
				// The confirmation is shown before the null check, so it appears even when no
				// asset is selected.
				if (Window.confirm(MESSAGES.infoConfirmRequiresFile())) {
					if (currentAsset ==null) return;
					currentAsset.setRequiresFile(cbRequiresFile.getValue());					
				}else {
					// Cancelling puts the box back to its previous state; passing false stops
					// setValue from firing another change event, which would re-enter this handler
					// and ask again.
					cbRequiresFile.setValue(!event.getValue(), false);
				}
			}
		});

		table.setWidget(row, 0, new Label(MESSAGES.labelRequiresAFile()));
		table.setWidget(row, 1, cbRequiresFile);
		row++;

		cbHideFileView  = new CheckBox(); 
		cbHideFileView.addValueChangeHandler(new ValueChangeHandler<Boolean>() {
			@Override
			public void onValueChange(ValueChangeEvent<Boolean> event) {
				if (currentAsset ==null) return;
				currentAsset.setHideFileView(cbHideFileView.getValue());
			}
		});

		table.setWidget(row, 0, new Label(MESSAGES.labelHideFileView()));
		table.setWidget(row, 1, cbHideFileView);
		row++;

		txtStatus = new TextBox(); 
		txtStatus.setEnabled(false);
		table.setWidget(row, 0, new Label(MESSAGES.labelStatus()));
		table.setWidget(row, 1, txtStatus);
		row++;
		
		btnDisable = new Button();
		// Replaces GWT's default button style with the icon classes that enableView and
		// disableView swap.
		btnDisable.removeStyleName("gwt-Button");
		btnDisable.addStyleName("ebBtn");
		btnDisable.addStyleName("disable_button_icon");
		btnDisable.setEnabled(true);
		btnDisable.addClickHandler(new ClickHandler() {
			@Override
			public void onClick(ClickEvent event) {
				onDisableEnable();
			}
		});

		table.setWidget(row, 0, new Label(""));
		table.setWidget(row, 1, btnDisable);
		row++;

		rootContainer.setWidget(table);
	}

	private void onDisableEnable() {
		// if the asset requires a file, ask for a confirmation 
		boolean update = true;
		// The same confirmation is asked whether the click disables or re-enables the asset;
		// declining leaves both the asset and the view unchanged.
		if (currentAsset.isRequiresFile()) {
			update = Window.confirm(MESSAGES.infoDisableAsset());
		}
		// Flips the flag on the asset first, then redraws the form so the status, button and tree
		// item follow the new state.
		if (currentAsset.isDisabled()) {
			if (update) {
				currentAsset.setDisabled(false);
				enableView();
			}
		} else{
			if (update) {
				currentAsset.setDisabled(true);
				disableView();			
			}
		}
	}

	private void enableView() {
		// For a content class whose type id is 3, the button is always left disabled, and the
		// label and status follow the asset's path through isValidOfferAsset instead of its
		// disabled flag; disableView has the identical branch.
		if (this.contentClass.getTypeId() == 3) {
			if (isValidOfferAsset(currentAsset)) {
				btnDisable.setText(MESSAGES.buttonDisableThisAsset());
				btnDisable.addStyleName("disable_button_icon");
				btnDisable.removeStyleName("enable_button_icon");
				btnDisable.setEnabled(false);
				txtStatus.setValue(MESSAGES.textEnabled());	
			}else {
				btnDisable.setText(MESSAGES.buttonEnableThisAsset());
				btnDisable.addStyleName("disable_button_icon");
				btnDisable.removeStyleName("enable_button_icon");
				btnDisable.setEnabled(false);
				txtStatus.setValue(MESSAGES.textDisabled());
			}
		} else {
			btnDisable.setEnabled(true);
			btnDisable.setText(MESSAGES.buttonDisableThisAsset());
			btnDisable.addStyleName("disable_button_icon");
			btnDisable.removeStyleName("enable_button_icon");
			// Root assets keep the button disabled, so they cannot be disabled from this view.
			btnDisable.setEnabled(!currentAsset.isRoot());
			txtStatus.setValue(MESSAGES.textEnabled());
		}
		// Root assets keep their occurrence limits fixed; the batch and file inputs follow the
		// asset's own capability checks.
		txtMin.setEnabled(!currentAsset.isRoot());
		txtMax.setEnabled(!currentAsset.isRoot());
		txtBatchMin.setEnabled(currentAsset.canBatchEdit());
		txtBatchMax.setEnabled(currentAsset.canBatchEdit());
		cbRequiresFile.setEnabled(currentAsset.canHaveFile());
		cbHideFileView.setEnabled(currentAsset.canHaveFile());
		
		Widget widget = currentTreeItem.getWidget();
		if (widget instanceof AssetTreeItemWidget) {
			((AssetTreeItemWidget)widget).enable();
		}
		
		// The controller is optional; without setController the view still updates, but nothing
		// outside it is told.
		if (controller!=null) controller.onEnableAsset(currentAsset);
	}

	
	/**
	 * Accepts the path "PACKAGE" in any letter case, or a path that starts with one of the listed
	 * upper-case prefixes and not with PACKAGE/PREVIEWSEGMENT. For example, "package" and
	 * "PACKAGE/PREVIEW/1" return true, while "PACKAGE/PREVIEWSEGMENT/1" and "package/title" return
	 * false, as does a null asset.
	 */
	private boolean isValidOfferAsset(UIContentClassAsset currentAsset) {
		//Allowed assets : Package, Title, Preview (but not preview segments), Display, Poster, Boxcover
		if ((currentAsset!=null) && (currentAsset.getPath().equalsIgnoreCase("PACKAGE"))) {
			return true;
		} else if ((currentAsset!=null) && ((currentAsset.getPath().startsWith("PACKAGE/TITLE")) 
				 || (currentAsset.getPath().startsWith("PACKAGE/PREVIEW")) || (currentAsset.getPath().startsWith("PACKAGE/DISPLAY"))
				 || (currentAsset.getPath().startsWith("PACKAGE/POSTER")) || (currentAsset.getPath().startsWith("PACKAGE/BOXCOVER"))) 
				 && !(currentAsset.getPath().startsWith("PACKAGE/PREVIEWSEGMENT"))){
				return true;
		} else {
			return false;
		}
	}

	/**
	 * Locks every input field; outside type id 3 the button stays clickable so the asset can be
	 * enabled again.
	 */
	private void disableView() {
		if (this.contentClass.getTypeId() == 3) {
			if (isValidOfferAsset(currentAsset)) {
				btnDisable.setText(MESSAGES.buttonDisableThisAsset());
				btnDisable.addStyleName("disable_button_icon");
				btnDisable.removeStyleName("enable_button_icon");
				btnDisable.setEnabled(false);
				txtStatus.setValue(MESSAGES.textEnabled());	
			}else {
				btnDisable.setText(MESSAGES.buttonEnableThisAsset());
				btnDisable.addStyleName("disable_button_icon");
				btnDisable.removeStyleName("enable_button_icon");
				btnDisable.setEnabled(false);
				txtStatus.setValue(MESSAGES.textDisabled());
			}
		} else {
			btnDisable.setEnabled(true);
			btnDisable.setText(MESSAGES.buttonEnableThisAsset());			
			btnDisable.addStyleName("enable_button_icon");
			btnDisable.removeStyleName("disable_button_icon");
			btnDisable.setEnabled(true);
			txtStatus.setValue(MESSAGES.textDisabled());
		}
		txtMin.setEnabled(false);
		txtMax.setEnabled(false);
		txtBatchMin.setEnabled(false);
		txtBatchMax.setEnabled(false);
		cbRequiresFile.setEnabled(false);
		cbHideFileView.setEnabled(false);
		

		Widget widget = currentTreeItem.getWidget();
		if (widget instanceof AssetTreeItemWidget) {
			((AssetTreeItemWidget)widget).disable();
		}

		if (controller!=null) controller.onDisableAsset(currentAsset);
	}

	
	/**
	 * Keeps the given asset and tree item by reference, so later field edits change that asset
	 * directly. A null asset skips loading and goes to disableAll.
	 */
	public void refresh(UIContentClassAsset asset, TreeItem item) {
		this.currentAsset = asset;
		this.currentTreeItem = item;

		if (asset ==null) {
			disableAll();
		}else {
			
			txtName.setValue(asset.getDisplayName());
			
			// The error styling comes from the asset's strMin rather than from the text shown, so
			// a rejected entry stays highlighted when the user returns to the asset.
			txtMin.setValue(asset.getMinForUI());
			if (asset.strMin !=null) {
				txtMin.addStyleName(ERROR_STYLE);
			}else {
				txtMin.removeStyleName(ERROR_STYLE);
			}

			txtMax.setValue(asset.getMaxForUI());
			if (asset.strMax !=null) {
				txtMax.addStyleName(ERROR_STYLE);
			}else {
				txtMax.removeStyleName(ERROR_STYLE);
			}
			
			txtBatchMin.setValue(asset.getBatchMinForUI());
			if (asset.strBatchMin !=null) {
				txtBatchMin.addStyleName(ERROR_STYLE);
			}else {
				txtBatchMin.removeStyleName(ERROR_STYLE);
			}
			
			txtBatchMax.setValue(asset.getBatchMaxForUI());
			if (asset.strBatchMax !=null) {
				txtBatchMax.addStyleName(ERROR_STYLE);
			}else {
				txtBatchMax.removeStyleName(ERROR_STYLE);
			}
			
			cbRequiresFile.setValue(asset.isRequiresFile());
			cbHideFileView.setValue(asset.isHideFileView());

			// Both paths end by notifying the controller, so every refresh of a non-null asset
			// sends one onEnableAsset or onDisableAsset call when a controller is set.
			if (asset.isDisabled()) {
				disableView();
			} else {
				enableView();
			}
		}
	}
	
	/**
	 * disableView re-enables the button outside type id 3, so the button is switched off
	 * afterwards to leave nothing clickable.
	 */
	public void disableAll() {
		disableView();
		btnDisable.setEnabled(false);
	}
	
	public void setController(IAssetPropertiesController controller) {
		this.controller = controller;
	}

	public UIContentClassAsset getCurrentAsset() {
		return currentAsset;
	}

	public UIContentClass getContentClass() {
		return contentClass;
	}

	public void setContentClass(UIContentClass contentClass) {
		this.contentClass = contentClass;
	}
}
