package com.sysavio.neptune.configuration.settings.validator;

import com.sysavio.neptune.configuration.settings.entity.LocalizedString;

import java.util.ArrayList;
import java.util.List;

/**
 * The outcome of a setting validation: valid or not, and the messages explaining it.
 */
public class ValidationResult
{
    /**
     * A new result counts as valid until fail is called.
     */
    private boolean valid = true;

    private final List<Message> messages = new ArrayList<Message>();

    /**
     * Adds a message; the parameters are localized texts (one list per parameter) put into it.
     */
    public void addMessage(String message, String locale, List<List<LocalizedString>> parameters)
    {
        // Adding a message leaves validity unchanged, so an error needs fail as well. Messages
        // keep the order they were added in.
        messages.add(new Message(message, locale, parameters));
    }

    /**
     * fail and success return this, so a check can end with return result.fail(). The last call of
     * the two decides.
     */
    public ValidationResult fail()
    {
        valid = false;
        return this;
    }

    public ValidationResult success()
    {
        valid = true;
        return this;
    }

    public boolean isValid()
    {
        return valid;
    }

    public List<Message> getMessages()
    {
        // This is the live list, so changes to it change this result.
        return messages;
    }

    /**
     * One validation message in a locale, with its parameters.
     */
    public static class Message
    {
        private final String text;

        private final String locale;

        private final List<List<LocalizedString>> parameters;

        Message(String text, String locale, List<List<LocalizedString>> parameters)
        {
            this.text = text;
            this.locale = locale;
            this.parameters = parameters;
        }

        public String getText()
        {
            return text;
        }

        public String getLocale()
        {
            return locale;
        }

        public List<List<LocalizedString>> getParameters()
        {
            return parameters;
        }
    }
}
