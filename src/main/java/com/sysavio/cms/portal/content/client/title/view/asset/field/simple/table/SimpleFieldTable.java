package com.sysavio.cms.portal.content.client.title.view.asset.field.simple.table;

import com.google.gwt.event.shared.HandlerRegistration;
import com.google.gwt.user.client.ui.Composite;
import com.google.gwt.user.client.ui.Widget;
import com.sysavio.cms.portal.content.client.title.model.metadata.asset.UIComplexField;
import com.sysavio.cms.portal.content.client.title.model.metadata.asset.UIField;
import com.sysavio.cms.portal.content.client.title.model.metadata.asset.UISimpleField;
import com.sysavio.cms.portal.content.client.title.service.asset.IUIAssetFactory;
import com.sysavio.cms.portal.content.client.title.service.asset.UIAssetFactory;
import com.sysavio.cms.portal.content.client.title.view.HasViewChangeHandlers;
import com.sysavio.cms.portal.content.client.title.view.I18nTitleViewMessages;
import com.sysavio.cms.portal.content.client.title.view.TitleViewMessageCache;
import com.sysavio.cms.portal.content.client.title.view.ViewChangeEvent;
import com.sysavio.cms.portal.content.client.title.view.ViewChangeHandler;
import com.sysavio.cms.portal.content.client.title.view.asset.AssetTree;
import com.sysavio.cms.portal.content.client.title.view.asset.AssetValidationMessage;
import com.sysavio.cms.portal.content.client.title.view.asset.MetadataTypeMismatchException;
import com.sysavio.cms.portal.content.client.title.view.asset.field.CollapsedFieldHandler;
import com.sysavio.cms.portal.ui.title.client.model.specification.UIComplexFieldDefinition;
import com.sysavio.cms.portal.ui.title.client.model.specification.UIFieldDefinition;
import com.sysavio.cms.portal.ui.title.client.model.specification.UISimpleFieldDefinition;
import com.sysavio.neptune.widgettoolkit.client.widget.basic.LabelWidget;
import com.sysavio.neptune.widgettoolkit.client.widget.container.FlexTableContainer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Shows the simple child fields of one complex field as rows of one shared table. Each field group
 * owns a run of consecutive rows, in the order of simpleFieldGroups. The group's row count is kept
 * in sizeMap. A group's first row is the sum of the counts of the groups before it, so list order
 * and counts must stay in step with the table.
 */
public class SimpleFieldTable extends Composite implements HasViewChangeHandlers {
	private final FlexTableContainer table;
	private final List<SimpleFieldGroup> simpleFieldGroups;
	/**
	 * Row count per group. Every add or remove of table rows for a group must update this map, or
	 * the later groups' row offsets will be wrong.
	 */
	private final Map<SimpleFieldGroup, Integer> sizeMap;
	
	private UIComplexFieldDefinition parentFieldDefinition;
	private boolean readOnly;

	private AssetTree.AssetInfo parentAsset;
	private UIComplexField parentField;
	
	private IUIAssetFactory assetFactory = new UIAssetFactory();
	private I18nTitleViewMessages messages = TitleViewMessageCache.getMessages();

	private static final String STYLE_NAME = "content-SimpleFieldTable";
	private static final String STYLE_CELL_PREFIX = STYLE_NAME + "-columnCell";
	
	/**
	 * Constructor.
	 * 
	 * @param parentFieldDefinition Asset field definition for the enclosing field. 
	 * @param readOnly whether the table is read only
	 */
	public SimpleFieldTable(UIComplexFieldDefinition parentFieldDefinition, boolean readOnly) {
		this.parentFieldDefinition = parentFieldDefinition;
		this.readOnly = readOnly;
		
		this.simpleFieldGroups = new ArrayList<SimpleFieldGroup>();
		this.sizeMap = new HashMap<SimpleFieldGroup, Integer>();

		this.table = new FlexTableContainer();
		this.table.addStyleName(STYLE_NAME);
		initWidget(table);
		
		initialize();
	}
	
	private void initialize() {
		buildSimpleFieldGroups(parentFieldDefinition);
	}

	/**
	 * Build a list of field groups representing the child fields of the enclosing parent field.
	 * @param definition
	 */
	private void buildSimpleFieldGroups(UIComplexFieldDefinition definition) {
		// Order here fixes the order of the groups in the table. Children that are neither simple
		// nor complex are skipped.
		for ( UIFieldDefinition child : definition.getChildren() ) {
			// If the child is a simple field...
			if ( child instanceof UISimpleFieldDefinition ) {
				// Convert the child to a simple field.
				UISimpleFieldDefinition simpleChild = (UISimpleFieldDefinition)child;
				
				// Create a new field group to represent the field.
				SimpleFieldGroup group = new SimpleFieldGroup(this, simpleChild, readOnly);
			
				// Add the new field group.
				addSimpleFieldGroup(group);
			}
			// Otherwise, if the child is a complex field...
			else if ( child instanceof UIComplexFieldDefinition ) {
				// Convert the child to a complex field.
				UIComplexFieldDefinition complexChild = (UIComplexFieldDefinition)child;
				
				// If the child field is fixed-instance, also process the children of the child.
				// This is to support a complex field that is used to group collapsed fields.
				if (complexChild.getMaximumCount() == 1) {
					// Only fixed-instance complex children are flattened into this table;
					// repeatable complex children get no rows here.
					buildSimpleFieldGroups(complexChild);
				}
			}
		}
	}
	
	private void addSimpleFieldGroup(SimpleFieldGroup group) {
		simpleFieldGroups.add(group);
		// A new group starts with zero rows, so it adds nothing to the offsets of the groups after
		// it.
		sizeMap.put(group, 0);
	}
	
	/**
	 * Set the input (enclosing asset and field) for the given parent field.
	 * 
	 * @param parentAsset
	 * @param parentField 
	 */
	public void setInput(AssetTree.AssetInfo parentAsset, UIComplexField parentField) {
		this.parentAsset = parentAsset;
		this.parentField = parentField;
		
		// A type mismatch in one group does not stop the others from getting their input.
		for ( SimpleFieldGroup fieldGroup : simpleFieldGroups ) {
			try {
				// Set the input for the individual field group.
				setInput(fieldGroup);
			}
			catch ( MetadataTypeMismatchException mtme ) {
				// If the field data type received does not match the field definition...
				
				// Reset the input on the field group.
				fieldGroup.setInput(parentAsset, null);
				
				// Add a row showing the error.
				addMismatchErrorRow(fieldGroup, mtme);
			}
		}
	}
	
	private void setInput(SimpleFieldGroup fieldGroup) throws MetadataTypeMismatchException {
		// The simple field definition for the target child field.
		UISimpleFieldDefinition targetDefinition = fieldGroup.getFieldDefinition();
		
		// The collapsed field handler. From this, we'll get the given field's parent field.
		CollapsedFieldHandler handler = new CollapsedFieldHandler(assetFactory, parentFieldDefinition, targetDefinition);
		// Resolves the complex field that actually holds the target, which may sit inside
		// fixed-instance grouping fields (see buildSimpleFieldGroups).
		UIComplexField immediateParentField = handler.getCollapsedFieldParent( parentField );
		
		// Set the input for the individual field group.
		fieldGroup.setInput(parentAsset, immediateParentField);
	}
	
	/**
	 * @return the parent field definition
	 */
	public UIComplexFieldDefinition getParentFieldDefinition() {
		return parentFieldDefinition;
	}
	
	/**
	 * @return whether the editor is read only
	 */
	public boolean isReadOnly() {
		return readOnly;
	}
	
	/**
	 * @return the parent asset
	 */
	public AssetTree.AssetInfo getParentAsset() {
		return parentAsset;
	}
	
	/**
	 * @return the parent field
	 */
	public UIComplexField getParentField() {
		return parentField;
	}
		
	/**
	 * @return the view messages (for internal use)
	 */
	I18nTitleViewMessages getViewMessages() {
		return messages;
	}
	
	public void refresh() {
		for ( SimpleFieldGroup fieldGroup : simpleFieldGroups ) {
			fieldGroup.refresh();
		}
	}
	
	/**
	 * Appends a row at the end of the group's range. The widgets fill columns 0, 1, 2 and so on,
	 * and each cell gets the style prefix plus its column index, for example
	 * "content-SimpleFieldTable-columnCell1". Unknown groups are ignored.
	 */
	void addRow(SimpleFieldGroup fieldGroup, Widget[] widgets) {
		// If the field group cannot be found...
		if ( !simpleFieldGroups.contains(fieldGroup) ) {
			return;
		}
		
		// Determine the next available row.
		int firstRow = getFirstRowIndex(fieldGroup);
		int rowCount = getRowCount(fieldGroup);
		// Example: if the earlier groups hold 2 and 3 rows, firstRow is 5. If this group already
		// has 1 row, the new row goes at 6.
		int row = firstRow + rowCount;

		// Add the row to the table.
		row = table.insertRow(row);

		// Add the widgets to the new row.
		int column = 0;
		for ( Widget widget : widgets ) {
			table.setWidget(row, column, widget);
			
			// Add the cell style to the new cell.
			String cellStyle = new StringBuilder()
				.append(STYLE_CELL_PREFIX)
				.append(column)
				.toString();
			table.getCellFormatter().addStyleName(row, column, cellStyle);

			column++;
		}

		sizeMap.put(fieldGroup, rowCount + 1);
	}

	void addMismatchErrorRow(SimpleFieldGroup fieldGroup, MetadataTypeMismatchException error) {
		// Build a label for the field using the field definition name.
		String displayName = error.getFieldDefinition().getDisplayName();
		LabelWidget label = new LabelWidget( messages.simpleFieldNameLabel(displayName) );
		label.addStyleName("content-SimpleFieldGroup-fieldLabel"); // TODO - constant
		
		// Build the error message.
		Widget errorWidget = buildMetadataMismatchErrorWidget(error);
		
		// Add a new row showing the metadata type mismatch error.
		addRow(fieldGroup, new Widget[] {
				label, errorWidget
		});
	}

	/**
	 * Removes the group row that holds the given widget in any cell. If no row holds it, neither
	 * the table nor the count changes.
	 */
	void removeRow(SimpleFieldGroup fieldGroup, Widget widget) {
		// If the field group cannot be found...
		if ( !simpleFieldGroups.contains(fieldGroup) ) {
			return;
		}

		int matchingRow = -1;

		// Find the first row for the field group.
		int firstRow = getFirstRowIndex(fieldGroup);
		int rowCount = getRowCount(fieldGroup);

		// Find the row with the given widget.
		for ( int row = firstRow; row < firstRow + rowCount; row++ ) {
			for ( int column = 0; column < table.getCellCount(row); column++ ) {
				Widget tableWidget = table.getWidget(row, column);
				if ( tableWidget != null && tableWidget.equals(widget) ) {
					matchingRow = row;
					break;
				}
			}
		}

		// If the row was found, remove it.
		if ( matchingRow != -1 ) {
			table.removeRow(matchingRow);
			sizeMap.put(fieldGroup, rowCount - 1);
		}
	}
	
	void removeAllRows(SimpleFieldGroup fieldGroup) {
		// If the field group cannot be found...
		if ( !simpleFieldGroups.contains(fieldGroup) ) {
			return;
		}

		// Find the first row for the field group.
		int firstRow = getFirstRowIndex(fieldGroup);
		int rowCount = getRowCount(fieldGroup);

		// Remove the each row from the group, starting with the last.
		for ( int row = rowCount - 1; row >= 0; row-- ) {
			table.removeRow(row + firstRow);
		}
		sizeMap.put(fieldGroup, 0);
	}
	
	private int getRowCount(SimpleFieldGroup group) {
		Integer size = sizeMap.get(group);
		return size != null ? size.intValue() : 0;
	}
	
	private int getFirstRowIndex(SimpleFieldGroup fieldGroup) {
		// If the field group cannot be found...
		if ( !simpleFieldGroups.contains(fieldGroup) ) {
			// Callers check membership first, so -1 is not used as a row index by the code shown.
			return -1;
		}
		
		// Total the amount of rows above this field group.
		int row = 0;
		for ( SimpleFieldGroup group : simpleFieldGroups ) {
			// If we've reached the target field group, break.
			if ( group.equals(fieldGroup) ) {
				break;
			}
			
			row += getRowCount(group);
		}
		
		return row;
	}
	
	Widget buildMetadataMismatchErrorWidget(MetadataTypeMismatchException mtme) {
		// Get the field definition data type name.
		String typeName = getFieldTypeName( mtme.getFieldDefinition() );
		// Get the received field's data type name.
		String receivedTypeName = getFieldTypeName( mtme.getReceivedField() );
		
		// Get the error message, parameterized by the data type name.
		String message = messages.metadataTypeMismatchError(typeName, receivedTypeName);
		
		// Build the error label.
		LabelWidget label = new LabelWidget(message);
		label.addStyleName("content-AssetContent-datatypeMismatchLabel");
		
		return label;
	}

	/**
	 * Gives the type name of the expected definition for the mismatch message.
	 */
	private String getFieldTypeName(UIFieldDefinition fieldDefinition) {
		String name = null;
		
		// If the field is a complex field...
		if ( fieldDefinition instanceof UIComplexFieldDefinition ) {
			name = messages.complexTypeName();
		}
		else if ( fieldDefinition instanceof UISimpleFieldDefinition ) {
			name = ((UISimpleFieldDefinition)fieldDefinition).getDatatype().getName();
		}
		else {
			name = messages.unknownTypeName();
		}
		
		return name;
	}
	
	/**
	 * Gives the type name of the field actually received for the mismatch message.
	 */
	private String getFieldTypeName(UIField field) {
		String name = null;
		
		// If the field is a complex field...
		if ( field instanceof UIComplexField ) {
			name = messages.complexTypeName();
		}
		else if ( field instanceof UISimpleField ) {
			name = ((UISimpleField<?>)field).getDatatype().getName();
		}
		else {
			name = messages.unknownTypeName();
		}
		
		return name;
	}
	
	/**
	 * Validate each of the simple field groups in the table.
	 * @param messages
	 */
	public void validate(List<AssetValidationMessage> messages, boolean draft) {
		for ( SimpleFieldGroup fieldGroup : simpleFieldGroups ) {
			fieldGroup.validate(messages, draft);
		}
	}
	

	@Override
	public HandlerRegistration addViewChangeHandler(ViewChangeHandler handler) {
		return addHandler(handler, ViewChangeEvent.getType());
	}

	protected void fireViewChangeEvent() {
		fireEvent(new ViewChangeEvent());
	}
}
