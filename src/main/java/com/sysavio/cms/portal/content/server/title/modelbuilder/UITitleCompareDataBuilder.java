/*
 * Turns a title comparison report into client-side comparison data: identities of the two compared
 * titles, a recursive tree of asset differences labelled from the UI asset specification, the two
 * difference table layouts and the preview specs. The constructor loads a specification and
 * flattens its asset definitions into a list that later lookups by asset type search. build drives
 * buildReport, which walks child asset differences recursively and passes down the nearest
 * non-file asset type, so file assets are labelled from their ancestor's file definition. The
 * metadata listed for each asset comes from the column parameters of the asset or file table
 * configuration.
 */
package com.sysavio.cms.portal.content.server.title.modelbuilder;

import com.sysavio.cms.contentmgmt.service.specification.IAssetSpecificationManager;
import com.sysavio.cms.portal.content.client.model.UiTable;
import com.sysavio.cms.portal.content.client.rpc.SpecificationService;
import com.sysavio.cms.portal.content.client.title.model.compare.UIAssetDifference;
import com.sysavio.cms.portal.content.client.title.model.compare.UIComparedTitle;
import com.sysavio.cms.portal.content.client.title.model.compare.UIFieldDifference;
import com.sysavio.cms.portal.content.client.title.model.compare.UIRefTitleIdsDifference;
import com.sysavio.cms.portal.content.client.title.model.compare.UITitleCompareData;
import com.sysavio.cms.portal.content.client.title.model.compare.UITitleCompareReport;
import com.sysavio.cms.portal.content.server.SpecificationServiceImpl;
import com.sysavio.cms.portal.ui.title.client.model.specification.IUIAssetDefinitionVisitor;
import com.sysavio.cms.portal.ui.title.client.model.specification.UIAssetDefinition;
import com.sysavio.cms.portal.ui.title.client.model.specification.UIAssetFileDefinition;
import com.sysavio.cms.portal.ui.title.client.model.specification.UIAssetFileFieldDefinition;
import com.sysavio.cms.portal.ui.title.client.model.specification.UIAssetSpecification;
import com.sysavio.cms.portal.ui.title.client.model.specification.UIComplexFieldDefinition;
import com.sysavio.cms.portal.ui.title.client.model.specification.UIFieldDefinition;
import com.sysavio.cms.portal.ui.title.client.model.specification.UIGroupAssetDefinition;
import com.sysavio.cms.portal.ui.title.client.model.specification.UIItemAssetDefinition;
import com.sysavio.cms.portal.ui.title.client.service.specification.IUISpecificationManager;
import com.sysavio.cms.portal.ui.title.server.specification.UISpecificationManager;
import com.sysavio.metadatamanager.model.Asset;
import com.sysavio.metadatamanager.model.Field;
import com.sysavio.metadatamanager.model.FieldBase;
import com.sysavio.metadatamanager.model.IField;
import com.sysavio.metadatamanager.model.Item;
import com.sysavio.metadatamanager.model.compare.IAssetDifference;
import com.sysavio.metadatamanager.model.compare.IFieldDifference;
import com.sysavio.neptune.util.InjectionUtil;
import com.sysavio.neptune.widgettoolkit.client.application.NeptuneException;
import com.sysavio.watchpoint.pmm.entities.Title;
import com.sysavio.watchpoint.pmm.entities.compare.ITitleCompareReport;
import com.sysavio.watchpoint.pmm.util.LocalizedMessageUtil;
import com.sysavio.workflow.web.table.Column;
import com.sysavio.workflow.web.table.Table;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringUtils;

public class UITitleCompareDataBuilder {
    /**
     * Resolves the label for the referenced-title-ids row from the "content" message bundle.
     */
    private static final LocalizedMessageUtil messageUtil = new LocalizedMessageUtil("content");

    private final UIAssetSpecification specification;
    /**
     * Flattened list holding both group and item definitions, built once in the constructor;
     * findAssetDefinition scans it and returns the first entry whose asset type matches.
     */
    private final List<UIAssetDefinition> assetDefinitions;
    private final IAssetSpecificationManager specificationManager = 
        InjectionUtil.injectInstance(
            SPECIFICATION_MANAGER_JNDI_NAME, IAssetSpecificationManager.class);
    private final IUISpecificationManager uiSpecificationManager =
            new UISpecificationManager();
    private final SpecificationService specificationService = new SpecificationServiceImpl();
    
    private static final String SPECIFICATION_MANAGER_JNDI_NAME = "cms/AssetSpecificationManager/local";
    private static final String ASSET_TABLE_NAME = "title.AssetDifference";
    private static final String FILE_TABLE_NAME = "title.FileAssetDifference";
    
    /**
     * Builds an object to facilitate building UIObjects for a title and its asset specification.
     * @param specificationName  The specification to use - unused at present
     * @throws NeptuneException
     */
	public UITitleCompareDataBuilder(String specificationName) throws NeptuneException {
        // specificationName is not read; the default UI specification is loaded instead. Field
        // initializers have already run, so uiSpecificationManager is set here.
        specification = uiSpecificationManager.getUISpecification();
        // Must follow the assignment above because getAllAssetDefinitions reads the specification
        // field.
        assetDefinitions = getAllAssetDefinitions();
    }
    
	public UITitleCompareDataBuilder(String specificationName, String type) throws NeptuneException {
	    // Loads the specification for the given asset type instead of the default one.
	    specification = uiSpecificationManager.getUIAssetSpecification(type);
        assetDefinitions = getAllAssetDefinitions();
    }	
	
    /**
     * Both table lookups go through the specification service and may throw NeptuneException, so
     * nothing is returned if either fails.
     */
    public UITitleCompareData build(ITitleCompareReport report) throws NeptuneException {
        UITitleCompareData uiData = new UITitleCompareData();
        uiData.setReport(buildReport(report));
        uiData.setAssetMetadataTable(getTable(ASSET_TABLE_NAME));
        uiData.setFileMetadataTable(getTable(FILE_TABLE_NAME));
        uiData.setSpecifications(uiSpecificationManager.getPreviewSpecs());
        return uiData;
    }

    private UITitleCompareReport buildReport(ITitleCompareReport report) {
        UITitleCompareReport uiReport = new UITitleCompareReport();
        uiReport.setTitle1(buildUIComparedTitle(report.getTitle1()));
        uiReport.setTitle2(buildUIComparedTitle(report.getTitle2()));
        uiReport.setAssetDifference(buildUIAssetDifference(report));
        return uiReport;
    }
    
    private UiTable getTable(String tableName) throws NeptuneException {
        return specificationService.getTable(tableName);
    }

    /**
     * A null title yields a null entry, so a report with only one side still builds.
     */
    private UIComparedTitle buildUIComparedTitle(Title title) {
        if (title == null)
            return null;
        UIComparedTitle uiTitle = new UIComparedTitle();
        uiTitle.setId(title.getId());
        uiTitle.setOriginalId(title.getOriginalId());
        uiTitle.setOriginalVersion(title.getOriginalVersion());
        return uiTitle;
    }
    
    private UIAssetDifference buildUIAssetDifference(ITitleCompareReport report) {
        // The asset compare report is only read when the titles differ; otherwise the report
        // carries no asset difference.
        if (!report.isDifferent())
            return null;
        IAssetDifference difference = 
            report.getAssetCompareReport().getDifference();
        return buildUIAssetDifference(difference, null);
    }

    private UIAssetDifference buildUIAssetDifference(IAssetDifference difference,
            String parentAssetType) {
        UIAssetDifference uiDifference = new UIAssetDifference();
        
        // Asset 1 is preferred as the source of type and metadata, and asset 2 is used only when
        // side 1 is undefined; the code relies on at least one side being defined.
        Asset asset = null;
        if (difference.isAsset1Defined()) {
            uiDifference.setAsset1Id(difference.getAsset1().getId());
            asset = difference.getAsset1();
        }
        if (difference.isAsset2Defined()) {
            uiDifference.setAsset2Id(difference.getAsset2().getId());
            if (asset == null)
                asset = difference.getAsset2();
        }
        
        String assetType = asset.getAssetType();
        boolean fileAssetType = isFileAssetType(assetType);
        // A non-file asset replaces the inherited type with its own, while a file asset keeps its
        // ancestor's type. For example, a FILE child under a "movie" asset looks up the "movie"
        // definition and takes field names from its file definition.
        if (!fileAssetType)
        	parentAssetType = assetType;
        
        UIAssetDefinition definition = findAssetDefinition(parentAssetType);
        // File assets always show the raw asset type, and non-file assets fall back to it when the
        // specification has no definition for their type.
        String assetTypeName = (definition != null && !fileAssetType) ? 
                definition.getDisplayName() : assetType;

        uiDifference.setAssetType(assetType);
        uiDifference.setAssetTypeDisplayName(assetTypeName);
        uiDifference.setMetadata(getAssetMetadata(asset));
        
        if (difference.hasFieldDifferences()) {
        	Map<String, UIFieldDefinition> fields = null;
        	Map<String, String> fieldNames;
        	
        	if (!fileAssetType) {
        		// fields stays null for file assets, so their field differences get no qualified
        		// display name.
        		fields = definition != null ? getFieldMap(definition) : new HashMap<String, UIFieldDefinition>();
            	fieldNames = getFieldNames(fields);
        	} else {
        		fieldNames = getFieldNames(definition.getFileDefinition());
        	}

            for (IFieldDifference fieldDifference: difference.getFieldDifferences()) {
                UIFieldDifference uiFieldDifference = buildUIFieldDifference(
                        fieldDifference, fieldNames, fields);
                uiDifference.addFieldDifference(uiFieldDifference);
            }
        }
        if (difference.hasChildAssetDifferences()) {
            for (IAssetDifference childDifference: difference.getChildAssetDifferences()) {
                // Children receive this asset's type when it is not a file, or the inherited type
                // when it is.
                UIAssetDifference uiChildDifference = buildUIAssetDifference(
                		childDifference, parentAssetType);
                uiDifference.addChildDifference(uiChildDifference);
            }
        }
        
        if (difference.hasRefTitlesDifferences()) {
        	UIRefTitleIdsDifference refTitleIdsDifference = new UIRefTitleIdsDifference(
        			difference.getRefTitleIdsDifference().getRefTitleIds1(),
        			difference.getRefTitleIdsDifference().getRefTitleIds2());
        	
        	// Each side's id list is joined with ", ", so ids X and Y display as "X, Y".
        	refTitleIdsDifference.setField1Value(StringUtils.join(refTitleIdsDifference.getRefTitleIds1(), ", "));
        	refTitleIdsDifference.setField2Value(StringUtils.join(refTitleIdsDifference.getRefTitleIds2(), ", "));
        	refTitleIdsDifference.setDisplayName(messageUtil.getMessageValue("refTitleIds"));
        	
        	uiDifference.setRefTitleIdsDifference(refTitleIdsDifference);        	
        }
        
        return uiDifference;
    }

    private Map<String, String> getAssetMetadata(Asset asset) {
        Map<String, String> metadata = new HashMap<String, String>();
        // Every configured xpath becomes a key; a field missing from the asset maps to null, so
        // each table column still gets an entry.
        Collection<String> xpaths = getMetadataXPaths(asset.getAssetType());
        for (String xpath: xpaths) {
            Field field = asset.getFirstField(xpath);
            String value = field != null ? field.getValue() : null;
            metadata.put(xpath, value);
        }
        return metadata;
    }
    
    /**
     * Retrieves the fields to display for the given asset type.
     * @param assetType
     * @return
     */
    private Collection<String> getMetadataXPaths(String assetType) {
        // A set drops duplicate column parameters but keeps no column order.
        HashSet<String> metadataNames = new HashSet<String>();
        
        Table table = null;
        // A null asset type selects no table and yields an empty set.
        if (assetType != null && isFileAssetType(assetType))
            table = specificationManager.getTableConfiguration(FILE_TABLE_NAME);
        else if (assetType != null) {
            table = specificationManager.getTableConfiguration(ASSET_TABLE_NAME);
        }
        
        if (table == null || table.getColumns() == null) {
            return metadataNames;
        }
            
        for (Column column: table.getColumns()) {
            String metadataName = column.getParameter();
            // Columns with a null or empty parameter carry no field path and are skipped.
            if (metadataName != null && metadataName.length() > 0) {
                metadataNames.add(metadataName);
            }
        }

        return metadataNames;
    }

    private UIFieldDifference buildUIFieldDifference(
            IFieldDifference fieldDifference, Map<String, String> fieldNames, 
            Map<String, UIFieldDefinition> fields) {
        UIFieldDifference uiFieldDifference = new UIFieldDifference();
        IField field = null;
        // Side 1 supplies the xpath and indices when defined; side 2 is used only if side 1 is
        // absent, while each defined side still sets its own value.
        if (fieldDifference.isField1Defined()) {
            field = fieldDifference.getField1();
            uiFieldDifference.setField1Value(field.getValue());
        }
        if (fieldDifference.isField2Defined()) {
            uiFieldDifference.setField2Value(fieldDifference.getField2().getValue());
            if (field == null)
                field = fieldDifference.getField2();
        }
        
        String xpath = field.getTtvXPath();
        // The qualified name carries instance indices, but the display name is looked up by the
        // unindexed xpath and falls back to the xpath itself.
        String qualifiedName = FieldBase.buildTtvXPathWithIndices(
                xpath, field.getIndices());
        String displayName = fieldNames.get(xpath);
        
        uiFieldDifference.setQualifiedDisplayName(
        		getQualifiedDisplayName(xpath, fields));
        uiFieldDifference.setName(xpath);
        uiFieldDifference.setQualifiedName(qualifiedName);
        uiFieldDifference.setDisplayName(displayName != null ? displayName : xpath);
        uiFieldDifference.setIndices(field.getIndices());
        
        return uiFieldDifference;
    }
    
    /**
     * Retrieves a list of display names for the field represented by the given
     * XPath.  The List is returned in order from highest-level parent
     * to most deeply nested child.
     * @param xpath The xpath of the asset field
     * @param fields The mapping of xpaths to definitions of the 
     * UI asset
     * @return
     */
    private List<String> getQualifiedDisplayName(String xpath, 
    		Map<String, UIFieldDefinition> fields) {
    	// A null field map, which is what file assets pass, or an xpath without a definition gives
    	// a null path rather than an empty list.
    	UIFieldDefinition definition = fields != null ?
    			fields.get(xpath) : null;
    	
    	if (definition == null)
    		return null;
    	List<String> fieldPath = new ArrayList<String>();
    	
    	/* 
    	 * Populate the path item by item.  If a collapsed ancestor was
    	 * encountered, the path stops there and the name of the given
    	 * field is appended here.  Otherwise the path already ends with it.
    	 */
    	if (getFieldPath(definition, fieldPath))
    		fieldPath.add(definition.getDisplayName());
    	
    	return fieldPath;
    }
    
    /**
     * Puts the display names of the given field definition and its ancestors
     * (excluding the root) into the List provided (in order).
     * @param definition The definition to retrieve the display names for
     * @param fieldPath The list to populate the names in
     * @return Boolean true if a collapsed complex field was encountered
     */
    private boolean getFieldPath(UIFieldDefinition definition, List<String> fieldPath) {
    	// Recursing to the parent before adding this node's name is what orders the names from top
    	// ancestor down to the field. The root, which has no parent, adds nothing.
    	boolean ancestorCollapsed = false;
    	/*
    	 * Proceed up the tree from the field definition provided until the
    	 * ancestor whose parent is null is reached.
    	 */
    	if (definition.getParent() != null) {
    		ancestorCollapsed = getFieldPath(definition.getParent(), fieldPath);

    		if (!ancestorCollapsed) {
    			/*
    			 * Only add a display name if an ancestor isn't collapsed.
    			 */
    			if (definition instanceof UIComplexFieldDefinition) {
    				UIComplexFieldDefinition complexDefinition =
    						(UIComplexFieldDefinition) definition;
    				// Once a collapsed complex field is met, true propagates down the recursion
    				// and every deeper name is skipped. For root > address (collapsed, max 1) >
    				// street, address adds nothing, street is skipped, and the caller appends
    				// "Street", giving ["Street"]. If address were not collapsed, the result would
    				// be ["Address", "Street"] and false would be returned, so the caller adds
    				// nothing.
    				ancestorCollapsed = complexDefinition.isShowCollapsed();
    				/* No need to add name if the item is collapsed and only allows
    				 * 1 instance.
    				 */
    				if (!ancestorCollapsed || 
    						complexDefinition.getMaximumCount() > 1)
    					fieldPath.add(definition.getDisplayName());
    			} else {
    				fieldPath.add(definition.getDisplayName());
    			}
    		}
    	}
    	
    	return ancestorCollapsed;
    }
    
    private boolean isFileAssetType(String assetType) {
        // Compares against the FILE item type's string form, so a null type counts as a non-file
        // type.
        return Item.ItemType.FILE.toString().equals(assetType);
    }

    private UIAssetDefinition findAssetDefinition(String assetType) {
        // File and null types never match a definition, so callers get null and fall back to raw
        // names.
        if (assetType == null || isFileAssetType(assetType)) {
            return null;
        }

        for (UIAssetDefinition assetDefinition: assetDefinitions) {
            if (assetType.equals(assetDefinition.getAssetType())) {
                return assetDefinition;
            }
        }
        return null;
    }

    /**
     * Collects the top-level asset definitions and, breadth-first, the
     * children of every group definition.
     * @return
     */
    private List<UIAssetDefinition> getAllAssetDefinitions() {
        final List<UIAssetDefinition> definitions = new ArrayList<UIAssetDefinition>();
        definitions.addAll(specification.getAssetDefinitions());
        // Index-based iteration lets the visitor append group children to the list being walked
        // without an iterator throwing ConcurrentModificationException. Children are therefore
        // reached breadth-first after all earlier entries, and groups stay in the list themselves.
        int counter = 0;
        while (counter < definitions.size()) {
            UIAssetDefinition currentDefinition = definitions.get(counter++);
            currentDefinition.accept(
                new IUIAssetDefinitionVisitor() {
                    @Override
                    public void visit(UIGroupAssetDefinition assetDefinition) {
                        definitions.addAll(assetDefinition.getChildren());
                    }
        
                    @Override
                    public void visit(UIItemAssetDefinition assetDefinition) {
                    }
            });
        }
        return definitions;
    }
    
    private Map<String, String> getFieldNames(UIAssetFileDefinition definition) {
    	Map<String, String> definitions = new HashMap<String, String>();

    	for (UIAssetFileFieldDefinition fieldDefinition: definition.getFieldDefinitions()) {
    		// Names are keyed by the xpath of the underlying field definition, matching the
    		// unindexed xpath used in buildUIFieldDifference.
    		String xpath = fieldDefinition.getFieldDefinition().getXPath();
    		definitions.put(xpath, fieldDefinition.getDisplayName());
    	}

    	return definitions;
    }

    private Map<String, String> getFieldNames(Map<String, UIFieldDefinition> fieldMap) {
    	Map<String, String> names = new HashMap<String, String>();
    	
    	for (String key: fieldMap.keySet()) {
    		// Produces a name map with the same xpath keys as the field map.
    		names.put(key, fieldMap.get(key).getDisplayName());
    	}
    	return names;
    }

    private Map<String, UIFieldDefinition> getFieldMap(UIAssetDefinition definition) {
    	Map<String, UIFieldDefinition> fieldMap = new HashMap<String, UIFieldDefinition>();
        // The walk starts at the root, so the root definition's own xpath is in the map too.
        getFields(definition.getRootFieldDefinition(), fieldMap);
        return fieldMap;
    }

    private void getFields(UIFieldDefinition definition, 
    		Map<String, UIFieldDefinition> definitions) {
        // Pre-order, depth-first; if two definitions share an xpath, the one visited later
        // overwrites the earlier one.
        definitions.put(definition.getXPath(), definition);
        if (definition instanceof UIComplexFieldDefinition) {
            UIComplexFieldDefinition complexDefinition =
                (UIComplexFieldDefinition) definition;
            for (UIFieldDefinition child: complexDefinition.getChildren()) {
                getFields(child, definitions);
            }
        }
    }

}
