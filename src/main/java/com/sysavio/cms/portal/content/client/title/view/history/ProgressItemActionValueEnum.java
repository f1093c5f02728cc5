/*
 * Maps the progress item names recorded in a title's history to localized text. Each constant
 * pairs an exact recorded name with a resource key in I18nTitleHistoryConstants. parse and
 * getI18nString both try exact names first, then suffix rules for names with a prefix.
 */
package com.sysavio.cms.portal.content.client.title.view.history;

import com.sysavio.cms.portal.content.client.i18n.I18nContentMessages;
import com.sysavio.cms.portal.content.client.title.view.I18nTitleHistoryConstants;
import com.sysavio.cms.portal.ui.title.client.I18nTitleConstants;

public enum ProgressItemActionValueEnum {
	    CREATED("CREATED", "created"), 
	    UPDATED("UPDATED", "updated"),
	    VALIDATION_SUCCESS("VALIDATED", "validationSuccess"),
	    VALIDATION_FAILURE("VALIDATION FAILED", "validationFailure"),
	    ROLLED_BACK("ROLLED BACK", "rolledBack"),
	    NORMALIZED("NORMALIZED", "normalized"),
	    RETIRED("RETIRED", "retired"),
	    TARGETED("TARGETED", "targeted"),
	    CREATED_AS_DRAFT("CREATED AS DRAFT", "createdAsDraft"),
	    UPDATED_AS_DRAFT("UPDATED AS DRAFT", "updatedAsDraft"),
	    DISTRIBUTED("DISTRIBUTED", "distributed"),
	    RETARGET_TITLE_TO_FAILED_SITES("RETARGET TITLE TO FAILED SITES", "retargetTitleToFailedSites"),
	    /**
	     * The leading " - " lets a name made of a template name plus this text be matched by
	     * suffix.
	     */
	    WORK_ORDER_SCHEDULE(" - WORK ORDER SCHEDULED", "workOrderScheduled");
	    private String progressItemName;
	    private String i18nResourceKey;
    
    private static I18nTitleHistoryConstants historyConstants = new I18nTitleHistoryConstants();
    private static I18nTitleConstants titleConstants = new I18nTitleConstants();
    private static I18nContentMessages messages = new I18nContentMessages();

    ProgressItemActionValueEnum( String progressItemName, String i18nResourceKey )
    {
        this.progressItemName = progressItemName;
        this.i18nResourceKey = i18nResourceKey;
    }

    /**
     * Returns the exact match, else WORK_ORDER_SCHEDULE for a matching suffix, else null; a null
     * name throws at the suffix test.
     */
    public static ProgressItemActionValueEnum parse( String progressName )
    {
        for( ProgressItemActionValueEnum actionValueEnum : ProgressItemActionValueEnum.values() )
        {
            if( actionValueEnum.progressItemName.equals( progressName ) )
            {
                return actionValueEnum;
            }
        }
        // scheduled work orders are prefixed with the template name
        return progressName.endsWith(WORK_ORDER_SCHEDULE.progressItemName)? WORK_ORDER_SCHEDULE:null;
    }

    /**
     * Returns the localized text for a progress item name, including received
     * assets and scheduled work orders.
     * 
     * @param progressName
     * @return the localized text, or the name itself when it is not known
     */
    public static String getI18nString( String progressName )
    {
        for( ProgressItemActionValueEnum actionValueEnum : ProgressItemActionValueEnum.values() )
        {
            if( actionValueEnum.progressItemName.equals( progressName ) )
            {
                String key = actionValueEnum.i18nResourceKey;
                return historyConstants.getString( key );
            }
        }
        // received items start with the asset type
        if( progressName.endsWith("RECEIVED") )
        {
            String[] strings = progressName.split( " " );
            StringBuilder s = new StringBuilder( strings[0].toLowerCase() );
            s.append( "Type" );
            String assetType = titleConstants.getString( s.toString() );
            return messages.assetReceived( assetType );
        }
        else if (progressName.endsWith(WORK_ORDER_SCHEDULE.progressItemName))
        {
            // Example: "Nightly - WORK ORDER SCHEDULED" gives the template name "Nightly", the
            // text before the first occurrence of the suffix.
            int index = progressName.indexOf(WORK_ORDER_SCHEDULE.progressItemName);
            String templateName = progressName.substring(0, index);
            return messages.workOrderScheduled(templateName);
        }
        else 
        {
            // Unknown names are returned unchanged.
            return progressName;
        }
    }
}
