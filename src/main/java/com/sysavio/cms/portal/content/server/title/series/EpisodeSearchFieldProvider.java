/*
 * Builds the UI column descriptions for episode search from a field definition XML file and the
 * package UI specification. getColumnInfos parses the field list through
 * getEpisodeSearchFieldBase, using an external file under the product directory when one exists
 * and the bundled default otherwise. It then matches each field to a title configuration variable
 * and converts it with buildField. Multi-value flags gathered during parsing go into a shared map
 * keyed by xpath, which buildField reads afterwards, so parsing must finish before columns are
 * built. A single lazily created instance holds that map.
 */
package com.sysavio.cms.portal.content.server.title.series;

import com.sysavio.cms.contentmgmt.service.specification.IAssetSpecificationManager;
import com.sysavio.cms.portal.ui.title.client.model.search.UIFieldType;
import com.sysavio.cms.portal.ui.title.client.model.search.UiColumn;
import com.sysavio.cms.title.search.entities.BasicSearchField;
import com.sysavio.neptune.util.InjectionUtil;
import com.sysavio.neptune.widgettoolkit.client.application.NeptuneException;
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

public class EpisodeSearchFieldProvider extends SearchFieldProviderBase {
	/**
	 * Obtained by lookup name when the instance is created; supplies the package UI specification
	 * that field xpaths are resolved against.
	 */
	private IAssetSpecificationManager specificationManager =
            InjectionUtil.injectInstance("cms/AssetSpecificationManager/local", IAssetSpecificationManager.class);
	
	private static final Logger logger = Logger.getLogger(EpisodeSearchFieldProvider.class);															   
	private static final LocalizedMessageUtil messageUtil = new LocalizedMessageUtil("content");
	/**
	 * One builder per thread, because a DocumentBuilder instance must not be used by several
	 * threads at once; it is created from the bundled schema URL.
	 */
	private static final ThreadLocal<DocumentBuilder> DOCUMENT_BUILDER;

	public static final String EPISODE_DEF_FILE = "episodeFields.xml";
	/**
	 * Relative path; getConfFile prefixes it with the product install directory.
	 */
	public static final String BSEARCH_FILE_PATH = SearchFieldProviderBase.BSEARCH_FILE_DIRECTORY + File.separator + EPISODE_DEF_FILE;
	private static final String RESOURCE_BUNDLE_BASE_NAME = "EpisodeFieldNames";
	private static final String TITLE_STATUS_PROPERTY = "status";

	/**
	 * Maps xpath to its multi-value flag, filled while parsing and read in buildField. It is
	 * synchronized because the singleton is shared between threads. Entries are never removed, so
	 * a flag from an earlier parse remains even if a later file omits it.
	 */
	private Map<String,Boolean> multivalueLookUp = Collections.synchronizedMap(new HashMap<String,Boolean>());
	
	static
	{
		URL schemaUrl = EpisodeSearchFieldProvider.class.getResource("EpisodeSearch.xsd");
		DOCUMENT_BUILDER = getThreadLocalDocumentBuilder(schemaUrl);
	}
	
	private static EpisodeSearchFieldProvider instance;
	
	/**
	 * Synchronized so concurrent first calls create only one instance.
	 */
	public static synchronized EpisodeSearchFieldProvider getInstance() {
		if ( instance == null){
			instance =  new EpisodeSearchFieldProvider();
		}
		return instance;
	}
	
	private EpisodeSearchFieldProvider(){ }
	
	/**
	 * Fields keep the order of the definition file. A field without a matching configuration whose
	 * variable at its xpath is a SimpleVariable is dropped, and a failed parse yields an empty
	 * list.
	 */
	public List<UiColumn> getColumnInfos() 	throws NeptuneException {
		List<UiColumn> result = new ArrayList<UiColumn>();
		List<BasicSearchField> fields = getEpisodeSearchFieldBase();
		UISpecification spec = specificationManager.getUISpecification(UISpecification.Type.PACKAGE);
		List<TitleConf> allConfs = spec.getAllTitleConf();
		for (BasicSearchField f : fields) {
			for(TitleConf conf:allConfs) {
				if( conf.getName().equals(f.getAssetType())) {
					Variable v = conf.getMetadataVariableByXPath(f.getXpath());
					// A missing or non-simple variable does not end the search; later
					// configurations with the same name are still tried, and the break stops at
					// the first match.
					if (v != null && (v instanceof SimpleVariable)) {
						SimpleVariable sv = (SimpleVariable) v;   
						result.add(buildField(f.getAssetType(), f.getDisplayName(), sv));
						break;
					} 
				} 
			}
		}
		
		return result;
	}

	// ================================ Private methods ==========================


	private UiColumn buildField(String assetType, String displayName, SimpleVariable variable) {
		// Only these six variable subtypes map to a column type; any other SimpleVariable subclass
		// aborts the whole getColumnInfos call.
		UiColumn.DataType fieldDataType;
        if (variable instanceof StringVariable) {
            fieldDataType = UiColumn.DataType.STRING;
        } else if (variable instanceof BooleanVariable) {
            fieldDataType = UiColumn.DataType.BOOLEAN;
        } else if (variable instanceof IntegerVariable) {
            fieldDataType = UiColumn.DataType.INTEGER;
        } else if (variable instanceof FloatVariable) {
            fieldDataType = UiColumn.DataType.FLOAT;
        } else if (variable instanceof DateVariable) {
            fieldDataType = UiColumn.DataType.DATE;
        } else if (variable instanceof TimeVariable) {
            fieldDataType = UiColumn.DataType.TIME;
        }  else {
            throw new RuntimeException(messageUtil.getMessageValue("errorUnexpectedVariableType", variable.getClass().getName()));
        }
		UiColumn col = new UiColumn();
		
		String sectionName;
		// Any asset type other than PACKAGE (any case) is nested under it, e.g. "episode" gives
		// "PACKAGE/episode", while "package" stays "package".
		if(!"PACKAGE".equalsIgnoreCase(assetType)) {
			sectionName = "PACKAGE/"+assetType;
		} else {
			sectionName = assetType;
		}
		col.setSectionName(sectionName);
		col.setDisplayName(displayName);
        col.setFieldType(UIFieldType.ASSET);
        col.setName(variable.getXPath());
        col.setDataType(fieldDataType);

        // No entry means the file gave no flag, so the column keeps its default.
        Boolean isMultiValued = multivalueLookUp.get(variable.getXPath());
        if(isMultiValued != null) {
            col.setIsMultiValued(isMultiValued);
        }

        return col;
	
	}


	private File getConfFile() {
		// If the property is unset, the path starts with the text "null".
		String installFolder = System.getProperty("com.sysavio.cms.product.dir");		
		return 	new File(installFolder + File.separator + BSEARCH_FILE_PATH);
	}
	
	private List<BasicSearchField> getEpisodeSearchFieldBase() {
		List<BasicSearchField> searchFields = new ArrayList<BasicSearchField>();
		
		try {
			// reset clears state left by earlier parses on this thread's builder.
			DocumentBuilder builder = DOCUMENT_BUILDER.get();
		 	  // Get List of basic search fields
			builder.reset();
			File searchFieldsFile = getConfFile();
			Document doc;
			// Check for custom configuration
			boolean isExternalConfigFileExists = false;
			// An external file overrides the bundled one.
			if (searchFieldsFile.exists()) {
				isExternalConfigFileExists = true;
				// use custom configuration
				doc = builder.parse(searchFieldsFile);
			} else {
				// use out of the box configuration
				URL fileUrl = EpisodeSearchFieldProvider.class.getResource(EPISODE_DEF_FILE);
				InputStream is = fileUrl.openStream();
				doc = builder.parse(is);
			}

			// The resolver is told whether the external file was used, and is given the config
			// directory and bundle base name, so that display names are resolved from the matching
			// source.
			ExternalLocalizedMessageResolver messageResolver = new ExternalLocalizedMessageResolver("content", isExternalConfigFileExists,
					SearchFieldProviderBase.CONTENT_MGMT_CONFIG_DIR_FULL_PATH, RESOURCE_BUNDLE_BASE_NAME);

			processDocument(doc, messageResolver,
					(assetType, xpath, displayName, isMultiValue) -> {
						searchFields.add(new BasicSearchField(assetType, xpath, displayName));
                        if (isMultiValue != null) {
                            multivalueLookUp.put(xpath, new Boolean(isMultiValue));
                        }
                    });
		} catch(Exception e) {
			// Any failure discards fields collected so far, but flags already stored in
			// multivalueLookUp remain.
			logger.error("Error while looking up basic search fields.", e);
			return new ArrayList<BasicSearchField>();
		} 
		
		return searchFields;

	}


	/** @return column info object describing status column */
	public UiColumn getTitleStatusColumn() {
		// The status column has an empty section and refers to a title property rather than an
		// asset xpath, unlike the columns from buildField.
		String displayName = messageUtil.getMessageValue("columnStatus");
		UiColumn col = new UiColumn();
		String sectionName = "";
		col.setSectionName(sectionName);
		col.setDisplayName(displayName);
		col.setFieldType(UIFieldType.PMM_TITLE);
		col.setName(TITLE_STATUS_PROPERTY);
		col.setDataType(UiColumn.DataType.STRING);
		return col;
	}
}
