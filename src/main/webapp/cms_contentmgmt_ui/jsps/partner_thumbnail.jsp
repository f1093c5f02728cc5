<%-- The partner thumbnail of a title (the default thumbnail when it has none):
     TitleThumbnailService.getPartnerThumbnail(titleId) run in a transaction, sent as an image;
     403 when the user lacks AssetManagement_View. --%>
<%@ page trimDirectiveWhitespaces="true" import="java.io.ByteArrayInputStream, java.io.IOException,
    java.io.InputStream, java.io.UncheckedIOException, java.net.URLConnection, java.util.function.Function,
    org.hibernate.Session,
    com.sysavio.cms.portal.content.server.title.thumbnail.TitleThumbnailService,
    com.sysavio.neptune.widgettoolkit.client.security.InsufficientRolesException,
    com.sysavio.watchpoint.pmm.dao.hibernate.HibernateContext" %>
<%
    final TitleThumbnailService service = TitleThumbnailService.getInstance();
    final String titleId = request.getParameter("titleId");
    byte[] image;
    try
    {
        image = HibernateContext.getContext().execute(new Function<Session, byte[]>()
        {
            public byte[] apply(Session hibernateSession)
            {
                InputStream stream = service.getPartnerThumbnail(titleId);
                try
                {
                    return stream == null ? null : stream.readAllBytes();
                }
                catch (IOException e)
                {
                    throw new UncheckedIOException(e);
                }
                finally
                {
                    service.closeStream(stream);
                }
            }
        });
    }
    catch (InsufficientRolesException e)
    {
        response.sendError(HttpServletResponse.SC_FORBIDDEN);
        return;
    }
    if (image == null)
    {
        response.sendError(HttpServletResponse.SC_NOT_FOUND);
        return;
    }
    String type = URLConnection.guessContentTypeFromStream(new ByteArrayInputStream(image));
    response.setContentType(type == null ? "image/png" : type);
    response.setContentLength(image.length);
    response.getOutputStream().write(image);
%>
