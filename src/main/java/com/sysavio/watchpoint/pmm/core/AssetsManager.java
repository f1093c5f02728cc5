package com.sysavio.watchpoint.pmm.core;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Stream;

import com.sysavio.neptune.configuration.service.IConfigurationService;
import com.sysavio.neptune.util.InjectionUtil;

/**
 * The files waiting to be mapped to file assets: every file under the folder "unmapped" of the
 * content-server folder (setting contentServerRoot of group
 * com.ericsson.cms.filemanager.contentserver). One instance per thread.
 */
public class AssetsManager
{
    public static final String CONTENT_SERVER_GROUP = "com.ericsson.cms.filemanager.contentserver";

    public static final String CONTENT_SERVER_ROOT = "contentServerRoot";

    public static final String UNMAPPED_FOLDER = "unmapped";

    /**
     * Each thread lazily gets its own instance on first use.
     */
    private static final ThreadLocal<AssetsManager> INSTANCE = ThreadLocal.withInitial(AssetsManager::new);

    public static AssetsManager getThreadLocalInstance()
    {
        return INSTANCE.get();
    }

    /**
     * @return the absolute path of the content-server folder (forward slashes, no trailing one)
     */
    public static String getContentServerRoot()
    {
        String root = InjectionUtil.injectInstance("cms/ConfigurationService/local", IConfigurationService.class)
            .getProperties(CONTENT_SERVER_GROUP).get(CONTENT_SERVER_ROOT);
        // A missing setting falls back to "content-server". Relative paths resolve against the
        // working directory, and backslashes become forward slashes.
        return new File(root == null ? "content-server" : root).getAbsolutePath().replace('\\', '/');
    }

    /**
     * @return the absolute path of the unmapped-files folder
     */
    public String getUnmappedFilesDirectory()
    {
        return getContentServerRoot() + "/" + UNMAPPED_FOLDER;
    }

    /**
     * @return the absolute paths of the files under the unmapped-files folder
     */
    public List<String> getUnmappedFiles() throws IOException
    {
        List<String> files = new ArrayList<String>();
        Path folder = new File(getUnmappedFilesDirectory()).toPath();
        // A missing folder gives an empty list, not an error.
        if (Files.isDirectory(folder))
        {
            // Files.walk holds directory handles until the stream closes, hence
            // try-with-resources. It also descends into subfolders.
            try (Stream<Path> paths = Files.walk(folder))
            {
                // Paths start with the absolute folder path, so results are absolute with forward
                // slashes.
                paths.filter(Files::isRegularFile).forEach(path -> files.add(path.toString().replace('\\', '/')));
            }
        }
        return files;
    }
}
