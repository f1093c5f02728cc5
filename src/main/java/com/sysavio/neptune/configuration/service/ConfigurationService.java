/*
 * Reads the settings file once, at construction, into a map from group name to that group's
 * settings. parse splits the text at header lines and passes each section to java.util.Properties,
 * so normal properties syntax such as comments, escapes and continuation lines works inside a
 * section. getProperties returns a fresh copy, so callers cannot change the stored groups. A
 * missing or unreadable file makes the constructor throw IllegalStateException.
 */
package com.sysavio.neptune.configuration.service;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.StringReader;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Properties;

/**
 * The settings shipped with the program, read once from the classpath file settings.properties. The
 * file holds sections: a line "[group]" starts a setting group, and the properties lines after it
 * (until the next section) are that group's settings.
 */
public class ConfigurationService implements IConfigurationService
{
    static final String SETTINGS_FILE = "/settings.properties";

    private final Map<String, Map<String, String>> groups;

    public ConfigurationService()
    {
        // try-with-resources closes the stream. If the resource is not found, the stream is null
        // and Java skips the close.
        try (InputStream in = ConfigurationService.class.getResourceAsStream(SETTINGS_FILE))
        {
            if (in == null)
            {
                throw new IllegalStateException("Missing " + SETTINGS_FILE);
            }
            // The file is read as UTF-8 text, and Properties.load(Reader) takes the characters as
            // they are.
            groups = parse(new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8)));
        }
        catch (IOException e)
        {
            throw new IllegalStateException("Cannot read " + SETTINGS_FILE, e);
        }
    }

    @Override
    public Map<String, String> getProperties(String settingGroup)
    {
        Map<String, String> group = groups.get(settingGroup);
        // An unknown group gives an empty map, never null.
        return group == null ? new LinkedHashMap<String, String>() : new LinkedHashMap<String, String>(group);
    }

    static Map<String, Map<String, String>> parse(BufferedReader reader) throws IOException
    {
        Map<String, StringBuilder> sections = new LinkedHashMap<String, StringBuilder>();
        StringBuilder current = null;
        String line;
        while ((line = reader.readLine()) != null)
        {
            String trimmed = line.trim();
            // Headers are found after trimming, and the name inside is trimmed too, so "[ ui ]"
            // becomes "ui". Lines before the first header are dropped because current is still
            // null. A line such as "[x" is not a header and is read as a setting.
            if (trimmed.startsWith("[") && trimmed.endsWith("]"))
            {
                // If a header name appears twice, the second part is appended to the same section.
                // For a key set in both parts, Properties keeps the later value.
                current = sections.computeIfAbsent(trimmed.substring(1, trimmed.length() - 1).trim(),
                    name -> new StringBuilder());
            }
            else if (current != null)
            {
                // The raw line and its newline are kept, so Properties sees the original line
                // structure, including continuation backslashes.
                current.append(line).append('\n');
            }
        }
        // A HashMap does not keep the order of the groups.
        Map<String, Map<String, String>> result = new HashMap<String, Map<String, String>>();
        for (Map.Entry<String, StringBuilder> section : sections.entrySet())
        {
            Properties properties = new Properties();
            properties.load(new StringReader(section.getValue().toString()));
            Map<String, String> values = new LinkedHashMap<String, String>();
            // stringPropertyNames returns a set, so the order of each group follows that set, not
            // the file.
            for (String name : properties.stringPropertyNames())
            {
                values.put(name, properties.getProperty(name));
            }
            result.put(section.getKey(), values);
        }
        return result;
    }
}
