/*
 * Checks that UILocalizedMessageUtil.getMessage returns the text registered for its group, with
 * the arguments filled into {0} and {1}, and returns the given default when the group has no text
 * for the key or no texts at all.
 */
package com.sysavio.cms.portal.ui.client.i18n;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.Collections;

import org.junit.jupiter.api.Test;

/**
 * A text the message group holds wins over the compiled default; otherwise the default stays.
 */
class UILocalizedMessageUtilTest
{
    @Test
    void theGroupsTextWinsElseTheDefault()
    {
        // Texts are registered statically per group name, so a util created for "portlet"
        // afterwards sees them, and they stay for the rest of the JVM.
        UILocalizedMessageUtil.setMessages("portlet", Collections.singletonMap("greeting", "Hello {0}, {1}"));
        UILocalizedMessageUtil portlet = new UILocalizedMessageUtil("portlet");

        // The registered text wins over the default "Hi Ann"; the argument 3 is filled in as "3".
        assertEquals("Hello Ann, 3", portlet.getMessage("greeting", "Hi Ann", "Ann", 3));
        assertEquals("Compiled", portlet.getMessage("other", "Compiled"));
        // No texts were registered for "admin", so the default comes back.
        assertEquals("Hi Ann", new UILocalizedMessageUtil("admin").getMessage("greeting", "Hi Ann", "Ann"));
    }
}
