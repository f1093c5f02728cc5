package com.sysavio.cms.portal.content.server.title;

import com.ericsson.neptune.i18n.I18nLocaleUtil;
import com.sysavio.cms.portal.content.client.title.service.ReadDeletedTitleException;
import com.sysavio.cms.portal.content.client.title.service.TitleServiceException;
import com.sysavio.watchpoint.pmm.title.TitleActionException;
import com.sysavio.watchpoint.pmm.util.LocalizedMessageUtil;

import java.text.MessageFormat;
import java.util.Locale;

import javax.ejb.EJBException;

import org.apache.commons.lang.LocaleUtils;

/**
 * Handles exceptions thrown when executing the TitleActionHandler and its implementing classes.
 * Translates low level exceptions to dedicated UI exceptions.
 */
public class TitleActionExceptionHandler {

    // bundle with UI message for exceptions
    private LocalizedMessageUtil messageUtil = new LocalizedMessageUtil("content");


    public TitleActionExceptionHandler(){
    }


    /**
     * Translates low level exceptions to dedicated UI exceptions.
     *
     * @param error The original exception
     * @return A dedicated TitleServiceException
     */
    public TitleServiceException handleException(Throwable error) {

        // A TitleServiceException passes through unchanged, so an already translated error is
        // never wrapped twice.
        if(error instanceof TitleServiceException){
            return (TitleServiceException) error;
        }

        Throwable trueCause = null;

        // The EJB container wraps application errors in EJBException; unwrapping exposes the
        // underlying TitleActionException so it still gets a localized message.
        if(error instanceof EJBException){
            trueCause = ((EJBException)error).getCausedByException();
            if (trueCause == null) {
                trueCause = error;
            }
        } else {
            trueCause = error;
        }

        if(trueCause instanceof TitleActionException){
            return handleTitleActionException((TitleActionException)trueCause);

        } else {
            // Other causes keep their own text and are flagged false, unlike translated action
            // errors, which are flagged true.
            return new TitleServiceException(trueCause.getLocalizedMessage(), false);
        }
    }


    /*
     * Encapsulates the logic of generating dedicated exceptions for the UI.
     */
    private TitleServiceException handleTitleActionException(TitleActionException e){
        String errorCode = e.getErrorCode();
        String localizedMessage = buildLocalizedMessage(e);

        TitleServiceException exception;
        // Only this error code maps to the deleted-title subtype; every other code becomes a
        // generic TitleServiceException.
        if ("TPS-003".equals(errorCode)) {
            exception = new ReadDeletedTitleException(localizedMessage);
        } else {
            exception = new TitleServiceException(localizedMessage, true);
        }
        return exception;
    }


    /**
     * Given a titleActionException instance, generate the localized error message for the UI.
     * Builds a localizedMessage according to the current locale and the encapsulated error code.
     *
     * @param e titleActionException thrown by a titleActionHandler instance.
     * @return A localized message (based on current locale) regarding the error code.
     */
    private String buildLocalizedMessage(TitleActionException e){

        // obs. locale object produced based on threadlocal contents.
        Locale locale = LocaleUtils.toLocale(I18nLocaleUtil.getThreadScopeLocaleValue());
        // The error code doubles as the bundle key, and its parameters fill the placeholders in
        // order, so a pattern "{0} of {1}" with parameters [a, b] renders "a of b".
        MessageFormat format = new MessageFormat(messageUtil.getMessageValue(e.getErrorCode()), locale);

        return format.format(e.getParameters().toArray());
    }
}
