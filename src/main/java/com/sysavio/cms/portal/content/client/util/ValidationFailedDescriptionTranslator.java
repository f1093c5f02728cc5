/*
 * Turns a multi-line validation-failure description into localized text, one line at a time.
 * translate splits the text on newlines. A line that does not match the level regex is treated as
 * a header; a line that does is treated as a level-prefixed message. The results are then rejoined
 * with newlines. Headers are recognized by English substrings and replaced with bundle strings.
 * Message lines keep their level word, localized, and hand the rest to translateSingleMsg, which
 * uses the first service in a fixed, ordered list that claims it. Headers and messages that
 * nothing recognizes are passed through unchanged.
 */
package com.sysavio.cms.portal.content.client.util;

import com.google.gwt.regexp.shared.MatchResult;
import com.google.gwt.regexp.shared.RegExp;
import com.sysavio.cms.portal.content.client.util.translate.TranslateAssetFileMissingMsg;
import com.sysavio.cms.portal.content.client.util.translate.TranslateAssetHasMoreThanOneOrigFileMsg;
import com.sysavio.cms.portal.content.client.util.translate.TranslateAssetUseInvalidLookupKeyMsg;
import com.sysavio.cms.portal.content.client.util.translate.TranslateAssetUseNotUniqueLookupKeyMsg;
import com.sysavio.cms.portal.content.client.util.translate.TranslateFieldReqiuredMsg;
import com.sysavio.cms.portal.content.client.util.translate.TranslateLicEndDateInvalidMsg;
import com.sysavio.cms.portal.content.client.util.translate.TranslateLicEndDateMissingMsg;
import com.sysavio.cms.portal.content.client.util.translate.TranslateLicEndDateShouldAfterScheduleDateMsg;
import com.sysavio.cms.portal.content.client.util.translate.TranslateString;
import com.sysavio.cms.portal.content.client.util.translate.TranslateValidationRuleMsg;

import java.util.ArrayList;
import java.util.List;

public class ValidationFailedDescriptionTranslator extends TitleHistoryDescriptionTranslator
{
    /**
     * English header texts found with contains, so other text on the same line does not stop a
     * match; the I18N_KEY constants below are the bundle keys used in their place.
     */
    static final String TITLE_INVALID_AFTER_APPLY_NORM_RULE = "Title made invalid after applying normalization rules.";
    static final String VALIDATION_MSG = "The validation messages:";
    public final static String VALIDATION_FAILED_WITH_MSG = "The title failed validation with the following messages:";
    final static String I18N_KEY_TITLE_INVALID_AFTER_APPLY_NORM_RULE = "titleInvalidAfterApplyNormRule";
    final static String I18N_KEY_VALIDATON_MSG = "validationMsg";
    final static String I18N_KEY_VALIDATON_FAILED_WITH_MSG = "validationFailedWithMsg";
    
    /**
     * Finds the first Info:, Warning: or Error: anywhere in a line; group 2 is everything after
     * that colon, including any leading space, up to the end of the line.
     */
    private final RegExp regExp = RegExp.compile("(Info|Warning|Error):(.+)");
    
    @Override
    public String translate(String description)
    {
        String [] lines = description.split("\n");
        List<String> i18nLines = new ArrayList<String>(); 
        
        // Each line is classified on its own, so headers and message lines may come in any order
        // and number.
        for (String line : lines)
            if (isHeaderLine(line))
            {
                i18nLines.add(processHeaderLine(line));
            }
            else
            {
                i18nLines.add(processValidationMsgLine(line));
            }
        return joinStrings(i18nLines, "\n");
    }
    
    /**
     * Seeds the builder with the first element so the delimiter only goes between elements; the
     * list must hold at least one entry.
     */
    private String joinStrings(List<String> strings, String delimeter)
    {
        StringBuilder sb = new StringBuilder(strings.get(0));
        for(int i=1, len=strings.size(); i<len; i++)
            sb.append(delimeter)
              .append(strings.get(i));
        return sb.toString();
    }
    
    private String processHeaderLine(String line)
    {
        I18nStringRetrievable bundle = getResourceBundle();
        if (line.contains(VALIDATION_FAILED_WITH_MSG))
            return bundle.getString(I18N_KEY_VALIDATON_FAILED_WITH_MSG);
        else if (line.contains(TITLE_INVALID_AFTER_APPLY_NORM_RULE)
                 && line.contains(VALIDATION_MSG))
        {
            // The two localized pieces are joined with nothing between them; String.valueOf turns
            // a null lookup into the text "null" instead of failing.
            return new StringBuilder(String.valueOf(bundle.getString(I18N_KEY_TITLE_INVALID_AFTER_APPLY_NORM_RULE)))
                       .append(bundle.getString(I18N_KEY_VALIDATON_MSG))
                       .toString();
        }
        else
            return line;    // Can't recognize the message
        
    }
    
    private String processValidationMsgLine(String line)
    {
        MatchResult match = regExp.exec(line);
        if (null == match)
            return line;
        I18nStringRetrievable resourceBundle = getResourceBundle();
        String level = resourceBundle.getString(match.getGroup(1).toLowerCase()); //Info -> info;  Warning -> warning; Error -> error
        // For "Warning: x", group 2 is " x" with its space, so the result is the localized warning
        // word, a colon, then the translation of " x".
        String validateMsg = match.getGroup(2);
        String i18nStr = translateSingleMsg(validateMsg);
        return new StringBuilder(String.valueOf(level)).append(":").append(i18nStr).toString();
    }

    /**
     * the implementation will iterate {@link #ALL_TRANS_STRING_SERVICES} to check if it's interested. If it's intereted,
     * then it will return the translated message of the first service which is interested in it. Otherwise it will return
     * the msg directly.
     * 
     * @param msg
     * @return
     * 
     */
    public String translateSingleMsg(String msg)
    {
        // The first interested service wins, so array order is priority; every service's test is
        // unanchored, so a message that several services would accept goes to the earliest.
        for (TranslateString translationService :  ALL_TRANS_STRING_SERVICES)
            if (translationService.isInterested(msg))
                return translationService.translate(msg, getResourceBundle());
        
        return msg; // No service is interested in this message, return it untranslated
    }
    /**
     * A line is a header exactly when the level regex finds no match, so a header that happens to
     * contain "Error:" is handled as a message line.
     */
    private boolean isHeaderLine(String line)
    {
        if (null == regExp.exec(line))
            return true;
        else
            return false;
    }
    /**
     * TranslateValidationRuleMsg sits last, so it only receives rule messages that no more
     * specific service claimed.
     */
    private final static TranslateString [] ALL_TRANS_STRING_SERVICES = 
    {
        new TranslateLicEndDateMissingMsg(),
        new TranslateLicEndDateInvalidMsg(),
        new TranslateLicEndDateShouldAfterScheduleDateMsg(),
        new TranslateFieldReqiuredMsg(),
        new TranslateAssetFileMissingMsg(),
        new TranslateAssetHasMoreThanOneOrigFileMsg(),
        new TranslateAssetUseInvalidLookupKeyMsg(),
        new TranslateAssetUseNotUniqueLookupKeyMsg(),
        new TranslateValidationRuleMsg()
    };
}
