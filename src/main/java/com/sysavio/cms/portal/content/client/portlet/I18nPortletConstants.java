/*
 * Serves the portlet's display strings. Each accessor first reads a default from the
 * PortletConstants implementation that GWT generates, then returns what messageUtil.getMessage
 * gives back for the same key, with that default supplied. The key strings passed to getMessage
 * are spelled exactly like the PortletConstants method names, so the two files must stay in step.
 * getString does the same for keys chosen at run time, including keys that PortletConstants does
 * not define.
 */
package com.sysavio.cms.portal.content.client.portlet;

import com.google.gwt.core.client.GWT;
import com.sysavio.cms.portal.ui.client.i18n.UILocalizedMessageUtil;

import java.util.MissingResourceException;

public class I18nPortletConstants 
{
    /**
     * GWT.create builds the PortletConstants implementation when the module is compiled; its
     * values serve only as defaults for messageUtil.
     */
    private PortletConstants messages = (PortletConstants)GWT.create(PortletConstants.class);
    /**
     * One helper, created with the bundle name "portlet", is shared by every accessor for the life
     * of this object.
     */
    private UILocalizedMessageUtil messageUtil = new UILocalizedMessageUtil("portlet");
        
    /**
     * Every accessor below follows this two-step pattern: read the compiled value, then pass the
     * literal key and that value to getMessage. A new string needs a PortletConstants method, a
     * matching accessor here and an identical key literal.
     */
    public String actTitle()
    {
    	String defVal = messages.actTitle();
	    return messageUtil.getMessage("actTitle", defVal);
    }

	public String actNoData()
	{
		String defVal = messages.actNoData();
		return messageUtil.getMessage("actNoData", defVal);
	}
    public String statusBUSY()
    {
    	String defVal = messages.statusBUSY();
	    return messageUtil.getMessage("statusBUSY", defVal);
    }
    public String statusRUNNING()
    {
    	String defVal = messages.statusRUNNING();
	    return messageUtil.getMessage("statusRUNNING", defVal);
    }
    public String statusQUEUED()
    {
    	String defVal = messages.statusQUEUED();
	    return messageUtil.getMessage("statusQUEUED", defVal);
    }
    
    public String statusPAUSED()
    {
    	String defVal = messages.statusPAUSED();
	    return messageUtil.getMessage("statusPAUSED", defVal);
    }
    
    public String statusBRANCHED()
    {
    	String defVal = messages.statusBRANCHED();
	    return messageUtil.getMessage("statusBRANCHED", defVal);
    }
    
    public String statusCOMPLETED()
    {
    	String defVal = messages.statusCOMPLETED();
	    return messageUtil.getMessage("statusCOMPLETED", defVal);
    }
    
    public String statusCANCELLED()
    {
    	String defVal = messages.statusCANCELLED();
	    return messageUtil.getMessage("statusCANCELLED", defVal);
    }
    
    public String statusERROR()
    {
    	String defVal = messages.statusERROR();
	    return messageUtil.getMessage("statusERROR", defVal);
    }
    
    public String modifiedTitle()
    {
    	String defVal = messages.modifiedTitle();
	    return messageUtil.getMessage("modifiedTitle", defVal);
    }
    
    public String titleStatus()
    {
    	String defVal = messages.titleStatus();
	    return messageUtil.getMessage("titleStatus", defVal);
    }

	/**
	 * The key literal must match the PortletConstants method name exactly, including case; a typo
	 * here would send getMessage a key that nothing else uses.
	 */
	public String lastUpdatedTime() {
		String defVal = messages.lastUpdatedTime();
		return messageUtil.getMessage("lastUpdatedTime", defVal);
	}
    
    public String modifiedNoData()
    {
    	String defVal = messages.modifiedNoData();
	    return messageUtil.getMessage("modifiedNoData", defVal);
    }
    
    public String labelStatus()
    {
    	String defVal = messages.labelStatus();
	    return messageUtil.getMessage("labelStatus", defVal);
    }
    
    public String labelTitle()
    {
    	String defVal = messages.labelTitle();
	    return messageUtil.getMessage("labelTitle", defVal);
    }
    
    public String labelType()
    {
    	String defVal = messages.labelType();
	    return messageUtil.getMessage("labelType", defVal);
    }
    
    public String labelCurrentMonth()
    {
    	String defVal = messages.labelCurrentMonth();
	    return messageUtil.getMessage("labelCurrentMonth", defVal);
    }
    
    public String labelMaximum()
    {
    	String defVal = messages.labelMaximum();
	    return messageUtil.getMessage("labelMaximum", defVal);
    }
    
    public String labelPercentage()
    {
    	String defVal = messages.labelPercentage();
	    return messageUtil.getMessage("labelPercentage", defVal);
    }
    
    public String labelNoData()
    {
    	String defVal = messages.labelNoData();
	    return messageUtil.getMessage("labelNoData", defVal);
    }
    
    public String labelUnlimited()
    {
    	String defVal = messages.labelUnlimited();
	    return messageUtil.getMessage("labelUnlimited", defVal);
    }
    
    public String labelUnrestricted()
    {
    	String defVal = messages.labelUnrestricted();
	    return messageUtil.getMessage("labelUnrestricted", defVal);
    }
    
    public String goodTitle()		
    {
    	String defVal = messages.goodTitle();
	    return messageUtil.getMessage("goodTitle", defVal);
    }
    
    public String informationTitle()
    {
    	String defVal = messages.informationTitle();
	    return messageUtil.getMessage("informationTitle", defVal);
    }
    
    public String warningTitle()
    {
    	String defVal = messages.warningTitle();
	    return messageUtil.getMessage("warningTitle", defVal);
    }
    
    public String criticalTitle()
    {
    	String defVal = messages.criticalTitle();
	    return messageUtil.getMessage("criticalTitle", defVal);
    }
    
    public String error()
    {
    	String defVal = messages.error();
	    return messageUtil.getMessage("error", defVal);
    }
    
    public String errorTitle()
    {
    	String defVal = messages.errorTitle();
	    return messageUtil.getMessage("errorTitle", defVal);
    }
    
    // This method allows for dynamic keys to be defined externally for generic/handling purposes
    public String getString(String key)
    {
        // The default starts as the key itself. For an unknown key such as "foo", getMessage is
        // then called with ("foo", "foo").
        String defVal = key;
        try
        {
        	// ConstantsWithLookup.getString throws MissingResourceException when no method has
        	// this name; the empty catch leaves defVal as the key, so the lookup still reaches
        	// messageUtil.
        	defVal = messages.getString(key);
        }
        catch (MissingResourceException e)
        {
        	// Missing resource handled below.
        }
        
        // Known and unknown keys both end here, so getMessage always receives a non-null default:
        // either the compiled value or the key.
        return messageUtil.getMessage(key, defVal);
	}
}
