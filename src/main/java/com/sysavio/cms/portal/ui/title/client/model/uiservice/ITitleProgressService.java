package com.sysavio.cms.portal.ui.title.client.model.uiservice;

import com.sysavio.neptune.widgettoolkit.client.application.Service;

/**
 * Turns an entry of a title's progress history into a link to what it was about, for the
 * components that recorded it.
 */
public interface ITitleProgressService extends Service
{
    /**
     * A link: its text (HTML or plain) and the history token it opens (null: plain text).
     */
    class Hyperlink
    {
        /**
         * All fields are final, so a link cannot change after it is built.
         */
        private final String text;

        /**
         * True means the text is markup and is shown as HTML. False means it is shown as plain
         * text.
         */
        private final boolean asHTML;

        /**
         * Null means the entry is shown as text with nothing to open.
         */
        private final String targetHistoryToken;

        public Hyperlink(String text, boolean asHTML, String targetHistoryToken)
        {
            this.text = text;
            this.asHTML = asHTML;
            this.targetHistoryToken = targetHistoryToken;
        }

        public String getText()
        {
            return text;
        }

        public boolean isAsHTML()
        {
            return asHTML;
        }

        public String getTargetHistoryToken()
        {
            return targetHistoryToken;
        }
    }

    /**
     * @return the link of the entry, or null when this service does not know its source
     */
    Hyperlink getLink(String sourceComponentName, String sourceEntityName, String sourceId, String titleRevision);
}
