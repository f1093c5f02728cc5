package com.sysavio.cms.portal.content.client.title.view.preview;

import com.sysavio.cms.portal.content.client.title.model.UIActionTitle;
import com.sysavio.cms.portal.ui.title.client.model.specification.UIAssetSpecificationListItem;

import java.util.List;

/**
 * The input for the title preview widget
 * 
 * 
 */
public class TitlePreviewWidgetInput {
	
	/** The title will be previewed */
    private final UIActionTitle title;
	
	/** The list of asset specifications with previews */
	private List<UIAssetSpecificationListItem> specifications;
	
	/** The name of the asset spec we want for preview */
	private String selectedSpecification;
	
	/** To make sure the frame doesn't span vertically past the
	 * typically level where the cancel button appears */
	private int restrictedHeight;
	
	/** To make sure the frame doesn't span horizontally past the
	 * typically width where the cancel button appears */
	private int restrictedWidth;
	
	/**
	 * Creates the input for the title preview widget.
	 * @param title
	 * 		  the title that will be previewed
	 */
	public TitlePreviewWidgetInput(UIActionTitle title) {
		this.title = title;
	}

	/**
	 * @return the specifications
	 */
	public List<UIAssetSpecificationListItem> getSpecifications() {
		return specifications;
	}

	/**
	 * @param specifications the specifications to set
	 */
	public void setSpecifications(
			List<UIAssetSpecificationListItem> specifications) {
		this.specifications = specifications;
	}

	/**
	 * @return the selectedSpecification
	 */
	public String getSelectedSpecification() {
		return selectedSpecification;
	}

	/**
	 * @param selectedSpecification the selectedSpecification to set
	 */
	public void setSelectedSpecification(String selectedSpecification) {
		this.selectedSpecification = selectedSpecification;
	}

	/**
	 * @return the restrictedHeight
	 */
	public int getRestrictedHeight() {
		// Pixels subtracted from the window height when sizing the preview frame; defaults to 0.
		return restrictedHeight;
	}

	/**
	 * @param restrictedHeight the restrictedHeight to set
	 */
	public void setRestrictedHeight(int restrictedHeight) {
		this.restrictedHeight = restrictedHeight;
	}

	/**
	 * @return the restrictedWidth
	 */
	public int getRestrictedWidth() {
		// Stored only; the widget does not read this value.
		return restrictedWidth;
	}

	/**
	 * @param restrictedWidth the restrictedWidth to set
	 */
	public void setRestrictedWidth(int restrictedWidth) {
		this.restrictedWidth = restrictedWidth;
	}

	/**
	 * @return the title
	 */
	public UIActionTitle getTitle() {
		return title;
	}

}
