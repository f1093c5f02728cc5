package com.sysavio.cms.portal.content.client.services.title;

import com.sysavio.cms.portal.ui.client.i18n.UILocalizedMessageUtil;

/**
 * Runs the chosen workflow template on site titles (from a site title's page).
 */
public class RunSiteTemplate extends RunTemplate
{
    public RunSiteTemplate()
    {
        // Localized name with an English fallback. The same template run, but for SITE titles
        // instead of MASTER.
        super(new UILocalizedMessageUtil("content").getMessage("runSiteTemplateServiceName", "Run Site Template"), "SITE");
    }
}
