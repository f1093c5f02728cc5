/*
 * Maps the request path to a file in the content server and writes that file out. The checks run
 * in this order: permission (403), then path resolution by ContentServerUtil (400 when it throws
 * IllegalArgumentException), then whether the path is a regular file (404, which also covers
 * directories). Last comes either the base64 body or the raw bytes with a guessed content type.
 */
package com.sysavio.cms.portal.content.server.title.file;

import com.ericsson.cms.content.util.ContentServerUtil;
import com.sysavio.neptune.widgettoolkit.server.NeptuneAuthorizationManager;

import java.io.IOException;
import java.net.URLConnection;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Base64;

import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * Serves content-server files to the browser by their content-server path (the request path, e.g.
 * /content/studio.local/12/poster.png), as the file view's image and video previews and the image
 * editor load them; with responseType=BASE64 the file comes as base64 text. Needs AssetManagement_View.
 */
public class ContentFileServlet extends HttpServlet
{
    private static final long serialVersionUID = 1L;

    @Override
    protected void doGet(HttpServletRequest request, HttpServletResponse response) throws IOException
    {
        // Only Boolean.TRUE lets the request through, so a null result is refused as well.
        if (!Boolean.TRUE.equals(NeptuneAuthorizationManager.hasPermission("AssetManagement_View")))
        {
            response.sendError(HttpServletResponse.SC_FORBIDDEN);
            return;
        }
        // The servlet path plus the path info rebuild the full content-server path, for example
        // "/content" plus "/studio.local/12/poster.png". The path info is null when the servlet
        // path alone matched.
        String path = request.getServletPath() + (request.getPathInfo() == null ? "" : request.getPathInfo());
        Path file;
        try
        {
            file = ContentServerUtil.resolve(path);
        }
        catch (IllegalArgumentException e)
        {
            response.sendError(HttpServletResponse.SC_BAD_REQUEST);
            return;
        }
        if (!Files.isRegularFile(file))
        {
            response.sendError(HttpServletResponse.SC_NOT_FOUND);
            return;
        }
        // The check ignores case, so "base64" works too. The whole file is read into memory and
        // encoded before it is written.
        if ("BASE64".equalsIgnoreCase(request.getParameter("responseType")))
        {
            response.setContentType("text/plain");
            response.getOutputStream().write(
                Base64.getEncoder().encode(Files.readAllBytes(file)));
            return;
        }
        // The type is guessed from the file name's extension. When the guess finds nothing, .mp4
        // is set by hand, and anything still unknown is sent as application/octet-stream.
        String type = URLConnection.guessContentTypeFromName(file.getFileName().toString());
        if (type == null && file.getFileName().toString().toLowerCase().endsWith(".mp4"))
        {
            type = "video/mp4";
        }
        response.setContentType(type == null ? "application/octet-stream" : type);
        // The sandbox policy makes the browser run any document opened from here in a sandbox, and
        // nosniff makes it keep the declared content type.
        response.setHeader("Content-Security-Policy", "sandbox");
        response.setHeader("X-Content-Type-Options", "nosniff");
        response.setContentLengthLong(Files.size(file));
        Files.copy(file, response.getOutputStream());
    }
}
