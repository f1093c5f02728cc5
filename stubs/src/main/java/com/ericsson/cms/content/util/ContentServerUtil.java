// Stand-in for the content server's file access (com.ericsson.cms.content.util), which cannot be had: the
// content server's files are the files under the folder that the setting contentServerRoot (group
// com.ericsson.cms.filemanager.contentserver) names.
package com.ericsson.cms.content.util;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.List;

import com.sysavio.neptune.configuration.service.IConfigurationService;
import com.sysavio.neptune.util.InjectionUtil;

/**
 * Reads and writes content-server files by their content-server path (relative to the content-server folder, or
 * absolute within it).
 */
public class ContentServerUtil
{
    private ContentServerUtil()
    {
    }

    public static boolean isDirectory(String path)
    {
        return path != null && Files.isDirectory(resolve(path));
    }

    /**
     * @return the file's text (UTF-8), or null when there is no such file
     */
    public static String getFileContent(String path)
    {
        Path file = resolve(path);
        if (!Files.isRegularFile(file))
        {
            return null;
        }
        try
        {
            return new String(Files.readAllBytes(file), StandardCharsets.UTF_8);
        }
        catch (IOException e)
        {
            throw new IllegalStateException("Cannot read " + path, e);
        }
    }

    /**
     * @return the paths of the files in the folder, each the folder path followed by the file name, by name
     */
    public static List<String> listSubFilePaths(String folder)
    {
        List<String> paths = new ArrayList<String>();
        File[] files = resolve(folder).toFile().listFiles();
        if (files != null)
        {
            String prefix = folder.endsWith("/") || folder.endsWith(File.separator) ? folder : folder + "/";
            for (File file : files)
            {
                if (file.isFile())
                {
                    paths.add(prefix + file.getName());
                }
            }
        }
        Collections.sort(paths);
        return paths;
    }

    /**
     * Writes the base64-encoded image to the file, making its folders when missing.
     */
    public static void saveBase64ImageContent(String path, String base64) throws IOException
    {
        Path file = resolve(path);
        Files.createDirectories(file.getParent());
        Files.write(file, Base64.getMimeDecoder().decode(base64));
    }

    /**
     * @return the local file of a content-server path
     * @throws IllegalArgumentException when the path leads out of the content-server folder
     */
    public static Path resolve(String path)
    {
        Path root = getRoot();
        Path given = Paths.get(path);
        Path file = (given.isAbsolute() && given.normalize().startsWith(root) ? given
            : root.resolve(path.replaceFirst("^[/\\\\]+", ""))).normalize();
        if (!file.startsWith(root))
        {
            throw new IllegalArgumentException("Not a content-server path: " + path);
        }
        return file;
    }

    private static Path getRoot()
    {
        String root = InjectionUtil.injectInstance("cms/ConfigurationService/local", IConfigurationService.class)
            .getProperties("com.ericsson.cms.filemanager.contentserver").get("contentServerRoot");
        if (root == null || root.trim().isEmpty())
        {
            throw new IllegalStateException("The setting contentServerRoot is not set");
        }
        return Paths.get(root.trim()).toAbsolutePath().normalize();
    }
}
