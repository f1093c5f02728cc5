/*
 * Loads the template list once from the classpath root when constructed, and answers every
 * category query from that in-memory copy.
 */
package com.sysavio.watchpoint.pmm.title.template;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Properties;

/**
 * The workflow templates listed in workflow-templates.properties: template name = its categories, comma separated.
 */
public class TitleTemplateProvider implements ITitleTemplateProvider
{
    private final Properties templates = new Properties();

    public TitleTemplateProvider()
    {
        // getResourceAsStream gives null when the file is absent, and load(null) then throws
        // NullPointerException. That exception is caught, so a missing file and an unreadable one
        // both fail construction.
        try (InputStream in = TitleTemplateProvider.class.getResourceAsStream("/workflow-templates.properties"))
        {
            templates.load(in);
        }
        catch (IOException | NullPointerException e)
        {
            throw new IllegalStateException("Cannot read workflow-templates.properties", e);
        }
    }

    @Override
    public List<String> getTemplateNamesByCategory(String category)
    {
        List<String> names = new ArrayList<String>();
        for (String name : templates.stringPropertyNames())
        {
            for (String templateCategory : templates.getProperty(name).split(","))
            {
                // Trimming and ignoring case mean that " Movies , news" matches the category
                // "movies".
                if (templateCategory.trim().equalsIgnoreCase(category))
                {
                    names.add(name);
                    // Stops at the first match, so a template that names the category twice is
                    // listed once.
                    break;
                }
            }
        }
        // stringPropertyNames has no fixed order, so sorting keeps the result stable.
        Collections.sort(names);
        return names;
    }
}
