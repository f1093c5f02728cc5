package com.sysavio.watchpoint.pmm.util;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.MissingResourceException;
import java.util.Properties;
import java.util.ResourceBundle;

/**
 * Resolves the display names of a configuration file. When the configuration came from the install
 * folder (external), the names come from bundleBaseName.properties in that folder's configuration
 * directory; otherwise from the classpath bundle bundleBaseName. A name found in neither comes from
 * the program's bundle, and a key found nowhere gives the key itself.
 */
public class ExternalLocalizedMessageResolver
{
    private final LocalizedMessageUtil programMessages;

    private final boolean external;

    private final String configDir;

    private final String bundleBaseName;

    /**
     * Read on the first external lookup and then cached; later edits to the file are not seen.
     */
    private Properties externalMessages;

    public ExternalLocalizedMessageResolver(String bundleName, boolean external, String configDir, String bundleBaseName)
    {
        this.programMessages = new LocalizedMessageUtil(bundleName);
        this.external = external;
        this.configDir = configDir;
        this.bundleBaseName = bundleBaseName;
    }

    public String getMessageValue(String key)
    {
        String value = null;
        if (external)
        {
            value = getExternalMessages().getProperty(key);
        }
        else
        {
            try
            {
                value = ResourceBundle.getBundle(bundleBaseName).getString(key);
            }
            catch (MissingResourceException e)
            {
                // A missing bundle or key falls back to the program's bundle.
                value = null;
            }
        }
        return value != null ? value : programMessages.getMessageValue(key);
    }

    private Properties getExternalMessages()
    {
        if (externalMessages == null)
        {
            externalMessages = new Properties();
            // String.valueOf keeps a null configDir from throwing here; the path then starts with
            // a folder named null.
            Path file = Paths.get(String.valueOf(configDir), bundleBaseName + ".properties");
            // With no file, the properties stay empty and every key falls back to the program's
            // bundle.
            if (Files.isRegularFile(file))
            {
                try (InputStream in = Files.newInputStream(file))
                {
                    // Read as UTF-8 through a reader; Properties.load of a stream would read
                    // ISO-8859-1.
                    externalMessages.load(new InputStreamReader(in, StandardCharsets.UTF_8));
                }
                catch (IOException e)
                {
                    throw new IllegalStateException("Cannot read " + file, e);
                }
            }
        }
        return externalMessages;
    }
}
