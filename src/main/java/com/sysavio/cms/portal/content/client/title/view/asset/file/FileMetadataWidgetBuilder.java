package com.sysavio.cms.portal.content.client.title.view.asset.file;

import com.google.gwt.core.client.GWT;
import com.google.gwt.event.dom.client.HasKeyUpHandlers;
import com.google.gwt.event.dom.client.KeyUpEvent;
import com.google.gwt.event.dom.client.KeyUpHandler;
import com.google.gwt.event.logical.shared.ValueChangeEvent;
import com.google.gwt.event.logical.shared.ValueChangeHandler;
import com.sysavio.cms.portal.content.client.lookupkey.model.UiLookupKey;
import com.sysavio.cms.portal.content.client.rpc.lookupkey.ILookupKeyService;
import com.sysavio.cms.portal.content.client.rpc.lookupkey.ILookupKeyServiceAsync;
import com.sysavio.cms.portal.content.client.title.model.metadata.asset.UIAssetFile;
import com.sysavio.cms.portal.content.client.title.model.metadata.asset.UIAssetFileField;
import com.sysavio.cms.portal.content.client.title.model.metadata.asset.UISimpleField;
import com.sysavio.cms.portal.content.client.title.model.metadata.asset.UIStringField;
import com.sysavio.cms.portal.content.client.title.view.asset.field.MetadataWidgetBuilder;
import com.sysavio.cms.portal.content.client.title.view.asset.field.simple.BooleanFieldWidget;
import com.sysavio.cms.portal.content.client.title.view.asset.field.simple.DateFieldWidget;
import com.sysavio.cms.portal.content.client.title.view.asset.field.simple.FloatFieldWidget;
import com.sysavio.cms.portal.content.client.title.view.asset.field.simple.IntegerFieldWidget;
import com.sysavio.cms.portal.content.client.title.view.asset.field.simple.SimpleFieldWidget;
import com.sysavio.cms.portal.content.client.title.view.asset.field.simple.StringFieldWidget;
import com.sysavio.cms.portal.content.client.title.view.asset.field.simple.TimeFieldWidget;
import com.sysavio.cms.portal.ui.title.client.model.specification.UIAssetFileFieldDefinition;
import com.sysavio.cms.portal.ui.title.client.model.specification.UIBooleanFieldDefinition;
import com.sysavio.cms.portal.ui.title.client.model.specification.UIDateFieldDefinition;
import com.sysavio.cms.portal.ui.title.client.model.specification.UIFloatFieldDefinition;
import com.sysavio.cms.portal.ui.title.client.model.specification.UIIntegerFieldDefinition;
import com.sysavio.cms.portal.ui.title.client.model.specification.UISimpleFieldDefinition;
import com.sysavio.cms.portal.ui.title.client.model.specification.UIStringFieldDefinition;
import com.sysavio.cms.portal.ui.title.client.model.specification.UITimeFieldDefinition;
import com.sysavio.cms.portal.ui.title.client.model.specification.option.UIValueOption;
import com.sysavio.neptune.widgettoolkit.client.remote.NeptuneAsyncCallback;
import com.sysavio.neptune.widgettoolkit.client.widget.datatype.DataTypeWidget;
import com.sysavio.neptune.widgettoolkit.client.widget.datatype.TypedListBoxWidget;

import java.util.ArrayList;
import java.util.List;

/**
 * Custom implementation of a metadata widget builder for the file view, with
 * special widgets for the file URI and lookup key fields.
 */
class FileMetadataWidgetBuilder extends MetadataWidgetBuilder {
	private FileView fileView;
	
	private UIAssetFile file;
	private UIAssetFileFieldDefinition fileFieldDefinition;
	private UIAssetFileField fileField;
	
	/**
	 * Fields with these exact names get custom widgets. Any other name falls back to the default
	 * builder.
	 */
	private static final String FILE_URI_FIELD_NAME = "/Fields/Locator/Uri";
	private static final String LOOKUP_KEY_FIELD_NAME = "/Fields/CustomFields/CustomField[@name=LookupKey]/@value";
	private static final String STYLE_VIEW_SUFFIX = "fileView";
	private static final String STYLE_TYPE_SUFFIX = "fileView-";
	private static final String FILE_URI_TYPE = "fileURI";
	
	private ILookupKeyServiceAsync lookupKeyService = GWT.create(ILookupKeyService.class);
	
	/**
	 * The file is handed to the factory now. Note that this.file is only set per build call.
	 */
	public FileMetadataWidgetBuilder(FileView fileView, UIAssetFile file) {
		this.fileView = fileView;
		
		((FileDataTypeWidgetFactory)factory).setFile(file);
	}

	@Override
	protected void initializeFactory() {
		this.factory = new FileDataTypeWidgetFactory();
	}

	/**
	 * Stores the file context for the visit methods, then unwraps it to the plain simple
	 * definition and field for the generic build.
	 */
	public SimpleFieldWidget<?,?,?> build(UIAssetFile file, UIAssetFileFieldDefinition fieldDefinition, 
			UIAssetFileField field, boolean readOnly) {
		this.file = file;
		this.fileFieldDefinition = fieldDefinition;
		this.fileField = field;
		
		// Convert the definitions and fields to their simple counterparts.
		UISimpleFieldDefinition simpleDefinition = fileFieldDefinition.getFieldDefinition();
		UISimpleField<?> simpleField = fileField.getField();
		
		return build(simpleDefinition, simpleField, readOnly);
	}

	/** {@inheritDoc} */
	@Override
	protected SimpleFieldWidget<?, ?, ?> getBuiltWidget() {
		// Clears the per-build context so the next build does not reuse it. The handlers made
		// during the visit already hold their own references.
		file = null;
		fileFieldDefinition = null;
		fileField = null;
		
		return super.getBuiltWidget();
	}
	
	@Override
	public void visit(UIBooleanFieldDefinition definition) {
		// Build the widget.
		super.visit(definition);

		// If the widget is not read only...
		if (!this.readOnly) {
			// Add a change handler for the field.
			@SuppressWarnings("unchecked")
			BooleanFieldWidget widget = (BooleanFieldWidget)this.builtWidget;
			// Only editable widgets push changes back to the field and the file view.
			widget.addValueChangeHandler(
					new WidgetValueChangeHandler<Boolean>(fileView, file, fileField, widget) );
		}

		// Add styles for the metadata type.
		this.builtWidget.addStyleDependentName(STYLE_VIEW_SUFFIX);
		// Gives, for example, the dependent styles "fileView" and "fileView-" plus the datatype
		// name.
		this.builtWidget.addStyleDependentName(STYLE_TYPE_SUFFIX + definition.getDatatype().getName());
	}

	@Override
	public void visit(UIIntegerFieldDefinition definition) {
		// Build the widget.
		super.visit(definition);
		
		// If the widget is not read only...
		if (!this.readOnly) {
			// Add a change handler for the field.
			@SuppressWarnings("unchecked")
			IntegerFieldWidget widget = (IntegerFieldWidget)this.builtWidget;
			widget.addValueChangeHandler(
					new WidgetValueChangeHandler<>(fileView, file, fileField, widget) );
		}

		// Add styles for the metadata type.
		this.builtWidget.addStyleDependentName(STYLE_VIEW_SUFFIX);
		this.builtWidget.addStyleDependentName(STYLE_TYPE_SUFFIX + definition.getDatatype().getName());
	}

	@Override
	public void visit(UIFloatFieldDefinition definition) {
		// Build the widget.
		super.visit(definition);
		
		// If the widget is not read only...
		if (!this.readOnly) {
			// Add a change handler for the field.
			@SuppressWarnings("unchecked")
			FloatFieldWidget widget = (FloatFieldWidget)this.builtWidget;
			widget.addValueChangeHandler(
					new WidgetValueChangeHandler<>(fileView, file, fileField, widget) );
		}

		// Add styles for the metadata type.
		this.builtWidget.addStyleDependentName(STYLE_VIEW_SUFFIX);
		this.builtWidget.addStyleDependentName(STYLE_TYPE_SUFFIX + definition.getDatatype().getName());
	}

	@Override
	public void visit(UIDateFieldDefinition definition) {
		// Build the widget.
		super.visit(definition);
		
		// If the widget is not read only...
		if (!this.readOnly) {
			// Add a change handler for the field.
			@SuppressWarnings("unchecked")
			DateFieldWidget widget = (DateFieldWidget)this.builtWidget;
			widget.addValueChangeHandler(
					new WidgetValueChangeHandler<>(fileView, file, fileField, widget) );
		}

		// Add styles for the metadata type.
		this.builtWidget.addStyleDependentName(STYLE_VIEW_SUFFIX);
		this.builtWidget.addStyleDependentName(STYLE_TYPE_SUFFIX + definition.getDatatype().getName());
	}

	@Override
	public void visit(UITimeFieldDefinition definition) {
		// Build the widget.
		super.visit(definition);
		
		// If the widget is not read only...
		if (!this.readOnly) {
			// Add a change handler for the field.
			@SuppressWarnings("unchecked")
			TimeFieldWidget widget = (TimeFieldWidget)this.builtWidget;
			widget.addValueChangeHandler(
					new WidgetValueChangeHandler<>(fileView, file, fileField, widget) );
		}

		// Add styles for the metadata type.
		this.builtWidget.addStyleDependentName(STYLE_VIEW_SUFFIX);
		this.builtWidget.addStyleDependentName(STYLE_TYPE_SUFFIX + definition.getDatatype().getName());
	}

	@Override
	public void visit(UIStringFieldDefinition definition) {
		// File URI fields require special handling.
		boolean isFileURIField = definition.getName().equals(FILE_URI_FIELD_NAME);
		boolean isLookupKeyField = definition.getName().equals(LOOKUP_KEY_FIELD_NAME);
		
		// Whichever branch runs, builtWidget must be a StringFieldWidget, because the cast below
		// assumes it.
		if ( isFileURIField ) {
			buildFileURIWidget(definition);
		}
		else if ( isLookupKeyField ) {
			buildLookupKeyWidget(definition);
		}
		else {
			// Process the field normally.
			super.visit(definition);
		}
		
		// If the widget is not read only...
		if (!this.readOnly) {
			// Add a change handler for the field.
			@SuppressWarnings("unchecked")
			StringFieldWidget widget = (StringFieldWidget)this.builtWidget;
			
			// Determine the default tool tip based on the widget's configuration.
			String defaultToolTip = widget.getToolTip();
			
			widget.addValueChangeHandler(
					new WidgetValueChangeHandler<String>(
							fileView, file, fileField, widget, defaultToolTip,
							// If this is the file URI field, set the value as a tool tip.
							isFileURIField
						) );

			// When the user types in the file path text box, set the tool tip to the path.
			if ( isFileURIField && widget.getDataTypeWidget() instanceof HasKeyUpHandlers ) {
				@SuppressWarnings("unchecked")
				HasKeyUpHandlers handler = (HasKeyUpHandlers)widget.getDataTypeWidget();
				
				handler.addKeyUpHandler( new WidgetKeyHandler(widget, defaultToolTip) );
			}
		}
		
		// Set view-specific styles.
		this.builtWidget.addStyleDependentName(STYLE_VIEW_SUFFIX);
		// If this is the file URI field...
		if ( isFileURIField ) {
			// Use the non-empty text value as the tool tip.
			String text = this.builtWidget.getTextValue();
			// Blank or whitespace-only text keeps the configured tool tip. Otherwise the trimmed
			// text becomes the tip.
			if ( text != null && text.trim().length() > 0 ) {
				this.builtWidget.setToolTip( text.trim() );
			}
			
			// Set the file URI style.
			this.builtWidget.addStyleDependentName(STYLE_TYPE_SUFFIX + FILE_URI_TYPE);
		}
		else {
			this.builtWidget.addStyleDependentName(STYLE_TYPE_SUFFIX + definition.getDatatype().getName());
		}
	}
	
	private void buildFileURIWidget(UIStringFieldDefinition definition) {
		// Get the underlying simple field.
		UIStringField field = getSimpleField(definition, this.field, UIStringField.class);

		// Build a file URI widget configuration from the field definition.
		FileURIWidgetConfiguration configuration = new FileURIWidgetConfiguration(definition);
		// Apply the known file paths.
		configuration.setFilePaths( this.fileView.getFilePaths() );
		
		// Build a string data type widget from the configuration.
		DataTypeWidget<String> typedWidget = this.factory.createStringWidget(configuration);
		
		// Initialize the widget with the simple field's value. 
		initializeWidgetValue(typedWidget, field);
		
		// Create a metadata widget to manage the data type widget.
		StringFieldWidget widget = new StringFieldWidget(definition, field, typedWidget);
		widget.setReadOnly(readOnly);
		
		// Cache the built widget for return to the caller.
		this.builtWidget = widget;
	}

	private void buildLookupKeyWidget(UIStringFieldDefinition definition) {
		// Get the underlying simple field.
		UIStringField field = getSimpleField(definition, this.field, UIStringField.class);

		// Build a lookup key widget configuration from the field definition.
		// The list of values is initially empty.
		final LookupKeyWidgetConfiguration configuration = new LookupKeyWidgetConfiguration(definition);
		// Starts with no options. The list is filled in later when the lookup key service answers.
		configuration.setOptions( new ArrayList<UIValueOption>() );
		
		// Build a lookup key drop down, which is a string data type widget from the configuration.
		DataTypeWidget<String> typedWidget = this.factory.createStringWidget(configuration);
		
		// Initialize the widget with the simple field's value. 
		initializeWidgetValue(typedWidget, field);
		
		// Create a metadata widget to manage the data type widget.
		final StringFieldWidget widget = new StringFieldWidget(definition, field, typedWidget);
		// The widget is cached before the remote call, so it is returned right away while its
		// options are still empty.
		widget.setReadOnly(readOnly);
		
		// Cache the built widget for return to the caller.
		this.builtWidget = widget;
		
		// Build a list of lookup keys using the server-side service.
		String assetType = fileFieldDefinition
			.getAssetFileDefinition().getParent().getAssetType();
		
		lookupKeyService.getLookupKeysByAssetType( assetType, new NeptuneAsyncCallback<List<UiLookupKey>>() {
			// On failure the drop-down simply stays empty.
			public void onNeptuneFailure(Throwable caught) {
				// Fail silently.
			}

			@Override
			public void onNeptuneSuccess(List<UiLookupKey> result) {
				// Get a reference to the list widget.
				TypedListBoxWidget<String> listBox = (TypedListBoxWidget<String>)widget.getDataTypeWidget();
				
				for ( UiLookupKey key : result ) {
					// Add the lookup key into the configuration.
					configuration.getOptions().add( new UIValueOption(key.getName(), key.getName()) );
					// Add an item to the drop down for the key.
					listBox.addItem( key.getName(), key.getName() );
				}
			}
		});
	}
	
	/**
	 * Change handler for a simple field widget. This change handler updates the simple
	 * field with the new value and forwards the change to the file view.
	 */
	private static final class WidgetValueChangeHandler<T> implements ValueChangeHandler<T> {
		private FileView view;
		private UIAssetFile file;
		private UIAssetFileField field;
		private SimpleFieldWidget<?,?,T> widget;
		private String defaultToolTip;
		private boolean showValueAsToolTip;
		
		public WidgetValueChangeHandler(FileView view, UIAssetFile file, UIAssetFileField field, SimpleFieldWidget<?,?,T> widget) {
			this(view, file, field, widget, null, false);
		}
		
		public WidgetValueChangeHandler(FileView view, UIAssetFile file, UIAssetFileField field, SimpleFieldWidget<?,?,T> widget, String defaultToolTip, boolean showValueAsToolTip) {
			super();
			this.view = view;
			this.file = file;
			this.field = field;
			this.widget = widget;
			this.defaultToolTip = defaultToolTip;
			this.showValueAsToolTip = showValueAsToolTip;
		}
		
		@Override
		public void onValueChange(ValueChangeEvent<T> event) {
			// Set the new value for the field.
			UISimpleField<T> simpleField = widget.getField();
			simpleField.setValue(event.getValue());
			
			// If we need to set the widget's tool tip to the value...
			if ( showValueAsToolTip ) {
				// Start with the default tool tip.
				String toolTip = defaultToolTip;
				
				// Use the non-empty text value instead.
				String text = widget.getTextValue();
				if ( text != null && text.trim().length() > 0 ) {
					toolTip = text.trim();
				}
				
				// Set the tool tip.
				widget.setToolTip(toolTip);
			}
			
			// Notify the view of the change.
			view.handleMetadataValueChanged(file, field, widget);
		}
	}
	
	/**
	 * Key handler for a simple field widget. This handler updates the tooltip
	 * on a widget when the user types inside of it.
	 */
	private static final class WidgetKeyHandler implements KeyUpHandler {
		private SimpleFieldWidget<?,?,?> widget;
		private String defaultToolTip;
		
		public WidgetKeyHandler(SimpleFieldWidget<?,?,?> widget, String defaultToolTip) {
			super();
			this.widget = widget;
			this.defaultToolTip = defaultToolTip;
		}
		
		@Override
		public void onKeyUp(KeyUpEvent event) {
			// Start with the default tool tip.
			String toolTip = defaultToolTip;
			
			// Use the non-empty text value instead.
			String text = widget.getTextValue();
			if ( text != null && text.trim().length() > 0 ) {
				toolTip = text.trim();
			}
			
			// Set the tool tip.
			widget.setToolTip(toolTip);
		}
	}
}
