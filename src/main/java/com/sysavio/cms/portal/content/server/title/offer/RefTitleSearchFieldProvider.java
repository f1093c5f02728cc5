/*
 * Supplies the column definitions for the reference-title search. The field list comes from an XML
 * definition file: an external copy under the product directory if one exists, otherwise the copy
 * bundled next to this class. Each thread parses it with its own schema-aware DocumentBuilder.
 * Each parsed field is matched by asset type and XPath against the PACKAGE UI specification, and
 * only simple variables become UiColumn objects typed from the variable's class. Multi-value flags
 * are collected while parsing into a shared map that buildField reads later. All callers share one
 * lazily created instance, which also exposes two fixed status columns.
 */
package com.sysavio.cms.portal.content.server.title.offer;

import com.sysavio.cms.contentmgmt.service.specification.IAssetSpecificationManager;
import com.sysavio.cms.portal.ui.title.client.model.search.UIFieldType;
import com.sysavio.cms.portal.ui.title.client.model.search.UiColumn;
import com.sysavio.cms.portal.ui.title.client.model.search.UiColumn.DataType;
import com.sysavio.cms.title.search.entities.BasicSearchField;
import com.sysavio.neptune.util.InjectionUtil;
import com.sysavio.watchpoint.conf.SearchFieldProviderBase;
import com.sysavio.watchpoint.pmm.title.conf.BooleanVariable;
import com.sysavio.watchpoint.pmm.title.conf.DateVariable;
import com.sysavio.watchpoint.pmm.title.conf.FloatVariable;
import com.sysavio.watchpoint.pmm.title.conf.IntegerVariable;
import com.sysavio.watchpoint.pmm.title.conf.SimpleVariable;
import com.sysavio.watchpoint.pmm.title.conf.StringVariable;
import com.sysavio.watchpoint.pmm.title.conf.TimeVariable;
import com.sysavio.watchpoint.pmm.title.conf.TitleConf;
import com.sysavio.watchpoint.pmm.title.conf.UISpecification;
import com.sysavio.watchpoint.pmm.title.conf.Variable;
import com.sysavio.watchpoint.pmm.util.ExternalLocalizedMessageResolver;
import com.sysavio.watchpoint.pmm.util.LocalizedMessageUtil;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.DocumentBuilder;

import org.apache.log4j.Logger;
import org.w3c.dom.Document;

/**
 * Provides the search fields for the Ref Title search.
 *
 */
public class RefTitleSearchFieldProvider extends SearchFieldProviderBase {

    public static final String REF_TITLE_DEF_FILE = "refTitleFields.xml";

    /**
     * BSEARCH_FILE_DIRECTORY comes from the base class; getConfFile places this relative path
     * under the product install folder.
     */
    public static final String BSEARCH_FILE_PATH = BSEARCH_FILE_DIRECTORY + File.separator + REF_TITLE_DEF_FILE;

    /**
     * A DocumentBuilder is not guaranteed to be thread-safe, so each thread gets its own, created
     * from the schema in the static block below.
     */
    private static final ThreadLocal<DocumentBuilder> DOCUMENT_BUILDER;

    private static final LocalizedMessageUtil messageUtil = new LocalizedMessageUtil("content");
    private static final String RESOURCE_BUNDLE_BASE_NAME = "RefTitleFieldNames";

    // Column Names
    public static final String TITLE_STATUS_PROPERTY = "status";
    public static final String DISTRIBUTION_STATUS_PROPERTY = "distributionStatus";


    private IAssetSpecificationManager specificationManager = InjectionUtil.injectInstance(
            "cms/AssetSpecificationManager/local", IAssetSpecificationManager.class);

    static {
        // The schema is looked up relative to this class's package, the same way as the bundled
        // definition file.
        URL schemaUrl = RefTitleSearchFieldProvider.class.getResource("RefTitleSearch.xsd");
        DOCUMENT_BUILDER = getThreadLocalDocumentBuilder(schemaUrl);
    }

    private static final Logger logger = Logger.getLogger(RefTitleSearchFieldProvider.class);


    /**
     * Keyed by variable XPath and filled only by getRefTitleSearchFieldBase, so
     * getColumnInfos(List) sees flags only after a parse has run. Entries are overwritten on later
     * parses but never removed, and the map is synchronized because the singleton is shared.
     */
    private Map<String, Boolean> multivalueLookUp = Collections.synchronizedMap(new HashMap<>());
    private static RefTitleSearchFieldProvider instance;

    /**
     * Synchronized on the class, so concurrent first calls still create only one instance.
     */
    public synchronized static RefTitleSearchFieldProvider getInstance() {
        if (instance == null) {
            instance = new RefTitleSearchFieldProvider();
        }

        return instance;
    }

    private RefTitleSearchFieldProvider() {
    }

    /**
     * Returns the fields that should appear in the user interface.
     * @return
     */
    @Override
    public List<UiColumn> getColumnInfos() {

        List<UiColumn> result = new ArrayList<>();

        // The definition file is read and parsed again on every call; if parsing fails this list
        // is empty and so is the result.
        List<BasicSearchField> fields = getRefTitleSearchFieldBase();

        // Only the PACKAGE UI specification is searched, so a field whose asset type names no
        // title configuration there produces no column.
        UISpecification spec = specificationManager.getUISpecification(UISpecification.Type.PACKAGE);
        List<TitleConf> allConfs = spec.getAllTitleConf();

        // Each field yields at most one column: the first configuration with the same name whose
        // variable at the field's XPath is simple. Fields without a match are dropped, and the
        // output keeps the file's field order.
        for (BasicSearchField f : fields) {
            for (TitleConf conf : allConfs) {
                if (conf.getName().equals(f.getAssetType())) {
                    Variable v = conf.getMetadataVariableByXPath(f.getXpath());
                    // A variable that is present but not simple does not stop the search; later
                    // configurations with the same name are still tried.
                    if (v != null && v instanceof SimpleVariable) {
                        SimpleVariable sv = (SimpleVariable) v;
                        result.add(buildField(f.getAssetType(), f.getDisplayName(), sv));
                        break;
                    }
                }
            }
        }

        return result;
    }


    /**
     * Returns the input fields that should appear in the user interface.
     * @param fields Fields to retrieve the column information for.
     * @return
     */
    @Override
    public List<UiColumn> getColumnInfos(List<BasicSearchField> fields) {

        List<UiColumn> result = new ArrayList<>();
        UISpecification spec = specificationManager.getUISpecification(UISpecification.Type.PACKAGE);
        List<TitleConf> allConfs = spec.getAllTitleConf();

        // The matching is the same as in the no-argument version, but the fields come from the
        // caller and no parse happens here.
        for (BasicSearchField f : fields) {
            for (TitleConf conf : allConfs) {
                if (conf.getName().equals(f.getAssetType())) {
                    Variable v = conf.getMetadataVariableByXPath(f.getXpath());
                    if (v != null && v instanceof SimpleVariable) {
                        SimpleVariable sv = (SimpleVariable) v;
                        result.add(buildField(f.getAssetType(), f.getDisplayName(), sv));
                        break;
                    }
                }
            }
        }

        return result;
    }

    /**
     * Build an UIColumn from an asset and a variable.
     * @param assetType asset type of the field.
     * @param displayName name of the field.
     * @param variable variable information.
     * @return a UiColumn.
     */
    private UiColumn buildField(String assetType, String displayName, SimpleVariable variable) {

        DataType fieldDataType;

        // Only these six variable classes map to a data type; any other SimpleVariable subclass
        // throws here, and the exception is not caught by either getColumnInfos.
        if (variable instanceof StringVariable) {
            fieldDataType = DataType.STRING;
        } else if (variable instanceof BooleanVariable) {
            fieldDataType = DataType.BOOLEAN;
        } else if (variable instanceof IntegerVariable) {
            fieldDataType = DataType.INTEGER;
        } else if (variable instanceof FloatVariable) {
            fieldDataType = DataType.FLOAT;
        } else if (variable instanceof DateVariable) {
            fieldDataType = DataType.DATE;
        } else if (variable instanceof TimeVariable) {
            fieldDataType = DataType.TIME;
        } else {
            throw new RuntimeException("Unexpected variable type " + variable.getClass().getName());
        }

        UiColumn col = new UiColumn();
        String sectionName;
        // Non-package assets are nested under the package section, so asset type "Trailer" gives
        // "PACKAGE/Trailer". "package" in any case is kept exactly as given.
        if (!assetType.equalsIgnoreCase("PACKAGE")) {
            sectionName = "PACKAGE/" + assetType;
        } else {
            sectionName = assetType;
        }
        col.setSectionName(sectionName);
        col.setDisplayName(displayName);
        col.setFieldType(UIFieldType.ASSET);
        col.setName(variable.getXPath());
        col.setDataType(fieldDataType);
        // A null flag means the definition file gave no multi-value setting for this XPath, so the
        // column keeps its default.
        Boolean isMultiValued = multivalueLookUp.get(variable.getXPath());
        if (isMultiValued != null) {
            col.setIsMultiValued(isMultiValued);
        }
        return col;
    }

    /**
     * Returns the configuration file with the Ref Title Search definitions
     * @return
     */
    private File getConfFile() {
        // If the property is unset, concatenation produces a path beginning with "null", which
        // normally does not exist, so the bundled definition is used instead.
        String installFolder = System.getProperty("com.sysavio.cms.product.dir");
        File searchFieldsFile = new File(installFolder + File.separator + BSEARCH_FILE_PATH);
        return searchFieldsFile;
    }

    /**
     * Gather metadata that define basic search fields.
     * @return List of searchFields.
     */
    private List<BasicSearchField> getRefTitleSearchFieldBase() {

        List<BasicSearchField> searchFields = new ArrayList<>();

        try {

            DocumentBuilder builder = DOCUMENT_BUILDER.get();
            // Clears any state left on this thread's builder by a previous parse before it is
            // reused.
            builder.reset();

            File searchFieldsFile = getConfFile();
            Document doc;
            boolean isExternalConfigFileExists = false;
            // An external definition file takes precedence over the bundled resource.
            if (searchFieldsFile.exists()) {
                isExternalConfigFileExists = true;
                doc = builder.parse(searchFieldsFile);
            } else {
                // If the resource is absent, getResource returns null and the NullPointerException
                // from openStream is caught below, giving an empty list.
                URL fileUrl = RefTitleSearchFieldProvider.class.getResource(REF_TITLE_DEF_FILE);
                InputStream is = fileUrl.openStream();
                doc = builder.parse(is);
            }

            // The resolver is told whether the external file was used, together with the
            // configuration directory and bundle base name, so display names are resolved to match
            // the definition source.
            ExternalLocalizedMessageResolver messageResolver = new ExternalLocalizedMessageResolver("content", isExternalConfigFileExists, CONTENT_MGMT_CONFIG_DIR_FULL_PATH, RESOURCE_BUNDLE_BASE_NAME);

            // The callback runs once per field found in the document. A multi-value flag is
            // recorded only when the definition specifies one.
            processDocument(doc, messageResolver, (assetType, xpath, displayName, isMultiValue) -> {
                searchFields.add(new BasicSearchField(assetType, xpath, displayName));
                if (isMultiValue != null) {
                    multivalueLookUp.put(xpath, new Boolean(isMultiValue));
                }
            });

        } catch (Exception e) {
            // Parse, schema and I/O errors all end here, and fields collected before the failure
            // are discarded. Flags already added to multivalueLookUp stay in it.
            logger.error("Error while looking up basic search fields.", e);
            // Return an empty list of search fields
            return new ArrayList<BasicSearchField>();
        }

        return searchFields;
    }

    /**
     * Returns a UIColumn for the status column.
     * @return a UIColumn for the status column.
     */
    public UiColumn getTitleStatusColumn() {

        // The display name comes from the "content" bundle. The empty section name keeps the
        // column out of every asset section, and PMM_TITLE marks it as a title property rather
        // than asset metadata.
        String displayName = messageUtil.getMessageValue("columnTitleStatus");
        UiColumn col = new UiColumn();
        String sectionName = "";
        col.setSectionName(sectionName);
        col.setDisplayName(displayName);
        col.setFieldType(UIFieldType.PMM_TITLE);
        col.setName(TITLE_STATUS_PROPERTY);
        col.setDataType(DataType.STRING);
        return col;
    }

    /**
     * Returns a UIColumn for the distribution status column.
     * @return a UIColumn for the distribution status column.
     */
    public UiColumn getDistributionStatusColumn() {

        // Built the same way as the title status column; only the message key and the property
        // name differ.
        String displayName = messageUtil.getMessageValue("columnDistStatus");
        UiColumn col = new UiColumn();
        String sectionName = "";
        col.setSectionName(sectionName);
        col.setDisplayName(displayName);
        col.setFieldType(UIFieldType.PMM_TITLE);
        col.setName(DISTRIBUTION_STATUS_PROPERTY);
        col.setDataType(DataType.STRING);

        return col;
    }
}
