/*
 * Supplies the title search UI with its basic search fields as a remote service. Each public
 * getter resolves a criteria mode and an in-place flag, fetches field definitions from the
 * BasicSearchFieldProvider singleton, and converts each one to a UiBasicSearchField. Simple fields
 * get a data type looked up by XPath and a default operator chosen from that type. Complex fields
 * pass through as flagged entries with no type or operator.
 */
package com.sysavio.cms.portal.content.server.title;

import com.sysavio.cms.portal.content.client.exception.BasicSearchFieldValidationException;
import com.sysavio.cms.portal.content.client.rpc.title.ITitleBasicSearchFieldProvider;
import com.sysavio.cms.portal.ui.title.client.criteria.FieldTree.UIDataType;
import com.sysavio.cms.portal.ui.title.client.criteria.FieldTree.UiBasicSearchField;
import com.sysavio.cms.portal.ui.title.client.criteria.UiCriteriaMode;
import com.sysavio.cms.portal.ui.title.client.model.search.BaseOperator;
import com.sysavio.cms.portal.ui.title.client.model.search.UIFieldType;
import com.sysavio.cms.title.basicsearch.BasicSearchFieldProvider;
import com.sysavio.cms.title.basicsearch.InvalidBasicSearchPathException;
import com.sysavio.cms.title.search.entities.BasicSearchField;
import com.sysavio.cms.titlefilter.CriteriaMode;
import com.sysavio.metadatamanager.util.DataTypeMappingReader;
import com.sysavio.neptune.widgettoolkit.client.application.NeptuneException;
import com.sysavio.neptune.widgettoolkit.server.remote.NeptuneRemoteService;

import java.util.ArrayList;
import java.util.List;

/**
 *  Provides basic fields used by Title Search
 */
public class TitleBasicSearchFieldProvider implements ITitleBasicSearchFieldProvider,NeptuneRemoteService{

    /**
     * Singleton mapping reader shared by every call; buildField asks it for the data type name
     * behind a field's XPath.
     */
    private DataTypeMappingReader dtr = DataTypeMappingReader.getInstance();

    /**
     * @param uiCriteraMode SERIES if found fields should be part of the series criteria window, otherwise the master criteria fields are returned.
     */
    public List<UiBasicSearchField> getBasicSearcFields(UiCriteriaMode uiCriteraMode) throws NeptuneException{
        // Delegates with inPlace false, so the regular field set for the mode is returned.
        return getBasicSearcFields(uiCriteraMode, false);
    }

    public List<UiBasicSearchField> getInPlaceSearchFields() throws NeptuneException{
        // EPISODE is not SERIES, so the overload below resolves it to CriteriaMode.MASTER, here
        // with inPlace true.
        return getBasicSearcFields(UiCriteriaMode.EPISODE,true);
    }

    public List<UiBasicSearchField> getBasicSearcFields(UiCriteriaMode uiCriteraMode, Boolean inPlace) throws NeptuneException{
        // Only SERIES maps to CriteriaMode.SERIES; every other UI mode, null included, falls back
        // to MASTER.
        CriteriaMode criteraMode = UiCriteriaMode.SERIES == uiCriteraMode ? CriteriaMode.SERIES : CriteriaMode.MASTER;
        
        List<BasicSearchField> fields = new ArrayList<BasicSearchField>();
        try{
        	fields = BasicSearchFieldProvider.getInstance().getSearchFieldBase(criteraMode, inPlace);
        } catch (InvalidBasicSearchPathException e){
        	// Path validation failures are rethrown as the client-side validation exception with
        	// the same message.
        	throw new BasicSearchFieldValidationException(e.getMessage());
        }
		return processBasicFields(fields, uiCriteraMode);
    }

	private List<UiBasicSearchField> processBasicFields(List<BasicSearchField> fields, UiCriteriaMode uiCriteraMode) throws NeptuneException{
		List<UiBasicSearchField> result = new ArrayList<UiBasicSearchField>();
    	for(BasicSearchField f: fields){
    		if(!f.isComplex()){
    			result.add(buildField(f));
    		} else {
    			// Complex fields keep only asset type, XPath and display name, with null data type
    			// and operator, and are marked complex for the UI.
    			UiBasicSearchField uiBasicSearchField = new UiBasicSearchField(f.getAssetType(), f.getXpath(), f.getDisplayName(), null,null, UIFieldType.ASSET);
    			uiBasicSearchField.setComplex(true);
    			result.add( uiBasicSearchField);
    		}

    	}
		return result;
	}

	private UiBasicSearchField buildField(BasicSearchField f) throws BasicSearchFieldValidationException {
		String dataTypeStr = dtr.determineDataType(f.getXpath());
		BaseOperator operator = null;
		UIDataType dataType  = UIDataType.fromValue(dataTypeStr);
		// Chooses the default operator from the data type: a STRING field searches with CONTAINS,
		// a DATE field with BETWEEN, and any other non-complex type with EQUAL.
		switch(dataType){
		case STRING:
			operator = BaseOperator.CONTAINS;
			break;
		case DATE:
			operator = BaseOperator.BETWEEN;
			break;
		case COMPLEX:
			// A field not flagged complex whose XPath maps to a complex type aborts the whole list
			// with an unchecked exception.
			throw new RuntimeException("Unexpected variable type "+f.getXpath());
		default:
			operator = BaseOperator.EQUAL;
			break;
		}
		UiBasicSearchField uiBasicSearchField = new UiBasicSearchField(f.getAssetType(), f.getXpath(), f.getDisplayName(), dataType, operator, UIFieldType.ASSET);
		// Only non-complex fields reach this method, so the flag copied here is false.
		uiBasicSearchField.setComplex(f.isComplex());
		return uiBasicSearchField;
	}

	public String getRelativePath() {
	    return "service/content/titleService/ITitleBasicSearchFieldProvider";
	}

	public Class<?> getServiceImplementation() {
	    return this.getClass();
	}


}
