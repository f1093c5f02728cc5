/*
 * Declares the compiled portlet strings. Each method name also serves as the lookup key used in
 * I18nPortletConstants. Extending ConstantsWithLookup lets getString fetch a value by its name at
 * run time and throw MissingResourceException when no method has that name.
 */
package com.sysavio.cms.portal.content.client.portlet;

import com.google.gwt.i18n.client.ConstantsWithLookup;

/**
 * The I18n constants interface containing keys.
 *
 */
public interface PortletConstants extends ConstantsWithLookup  {

    /**
     * A renamed method must also be renamed in the matching key literal and accessor in
     * I18nPortletConstants.
     */
    String actTitle();
	String actNoData();

    String statusBUSY();
    String statusRUNNING();
    String statusQUEUED();
    String statusPAUSED();
    String statusBRANCHED();
    String statusCOMPLETED();
    String statusCANCELLED();
    String statusERROR();
    
    String modifiedTitle();
    String titleStatus();
    String lastUpdatedTime();
    String modifiedNoData();
    
    String labelStatus();
    String labelTitle();
    String labelType();
    String labelCurrentMonth();
    String labelMaximum();
    String labelPercentage();
    String labelNoData();
    String labelUnlimited();
    String labelUnrestricted();
    
    String goodTitle();
    String informationTitle();
    String warningTitle();
    String criticalTitle();
    String error();
    String errorTitle();
}
