package com.sysavio.cms.portal.content.server.title.file;

import com.ericsson.cms.content.util.ContentServerUtil;
import com.sysavio.neptune.widgettoolkit.server.NeptuneAuthorizationManager;

import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.Part;

import org.apache.log4j.Logger;

/**
 * Takes a file uploaded from the file view (multipart: file, providerId, assetId, titleId) and
 * stores it under the content-server folder as content/&lt;providerId&gt;/&lt;assetId&gt;/&lt;name&gt;.
 * The answer is the stored file's content-server path (which {@link ContentFileServlet} serves), or
 * a text starting with "ERROR". Needs AssetManagement_Modify.
 */
public class FileUploadServlet extends HttpServlet
{
    private static final long serialVersionUID = 1L;

    private static final Logger logger = Logger.getLogger(FileUploadServlet.class);

    /** Folder of the uploaded files, within the content server (and the URL path they are served at). */
    static final String CONTENT_FOLDER = "/content/";

    @Override
    protected void doPost(HttpServletRequest request, HttpServletResponse response) throws IOException, ServletException
    {
        // Set before any answer, error answers included, so every answer is UTF-8 text.
        response.setContentType("text/html");
        response.setCharacterEncoding("UTF-8");
        if (!Boolean.TRUE.equals(NeptuneAuthorizationManager.hasPermission("AssetManagement_Modify")))
        {
            response.setStatus(HttpServletResponse.SC_FORBIDDEN);
            response.getWriter().write("ERROR: not allowed to upload files");
            return;
        }
        Part part = request.getPart("file");
        String name = part == null ? null : part.getSubmittedFileName();
        if (name != null)
        {
            // Keeps only the last piece of a client path, e.g. "C:\pics\poster.png" gives
            // "poster.png". With no separator, both lastIndexOf calls give -1, so the whole name
            // stays.
            name = name.substring(Math.max(name.lastIndexOf('/'), name.lastIndexOf('\\')) + 1).trim();
        }
        String providerId = request.getParameter("providerId");
        String assetId = request.getParameter("assetId");
        // Every piece of the stored path is checked. Name and provider id must be single segments
        // and the asset id digits only, so none of them can add a path level.
        if (name == null || !isSegment(name) || !isSegment(providerId) || assetId == null || !assetId.matches("\\d+"))
        {
            response.setStatus(HttpServletResponse.SC_BAD_REQUEST);
            response.getWriter().write("ERROR: a file, the provider id and the asset id are needed");
            return;
        }
        String path = CONTENT_FOLDER + providerId + "/" + assetId + "/" + name;
        Path file = ContentServerUtil.resolve(path);
        Files.createDirectories(file.getParent());
        try (InputStream in = part.getInputStream())
        {
            // An upload under the same name replaces the earlier file.
            Files.copy(in, file, StandardCopyOption.REPLACE_EXISTING);
        }
        logger.info("Stored the uploaded file " + path + " of title " + request.getParameter("titleId"));
        // The answer is the content-server path, which ContentFileServlet serves.
        response.getWriter().write(path);
    }

    /**
     * @return whether the text may be one segment of a path: not empty, no separator, not "." or ".."
     */
    static boolean isSegment(String text)
    {
        // Any run of dots is refused, so "..." fails as well as "..". A NUL character is refused
        // too.
        return text != null && !text.isEmpty() && !text.matches("\\.+") && !text.contains("/")
            && !text.contains("\\") && !text.contains("\0");
    }
}
