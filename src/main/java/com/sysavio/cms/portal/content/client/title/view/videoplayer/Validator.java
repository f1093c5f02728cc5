/*
 * Checks that a mark-in time string is strictly earlier than a mark-out string, both parsed with
 * the caller's DateTimeFormat, and keeps a localized reason for a failure that getMessage returns
 * afterwards.
 */
package com.sysavio.cms.portal.content.client.title.view.videoplayer;

import com.google.gwt.i18n.client.DateTimeFormat;
import com.sysavio.cms.portal.content.client.i18n.I18nContentMessages;

import java.util.Date;

public class Validator {
    private static final I18nContentMessages MESSAGES = new I18nContentMessages();

    private String message;

    public Validator() {  }

    public boolean validateMarkInMarkOut(DateTimeFormat dtFormat, String markIn, String markOut) {
        // Clears the message from any earlier call.
        message = "";
        Boolean isValid = true;

        try {
            Date markInTime = dtFormat.parse(markIn);
            Date markOutTime = dtFormat.parse(markOut);

            // Equal times are rejected as well as reversed ones.
            if (markInTime.getTime() >= markOutTime.getTime()){
                isValid = false;
                message = MESSAGES.errorMarkOutMustGreaterThanMarkIn();
            }
        }
        catch(Exception e){
            isValid = false;
            message = MESSAGES.errorInvalidFormat();
        }

        return isValid;
    }

    /**
     * Returns null if no validation has run yet.
     */
    public String getMessage() {
        return message;
    }
}
