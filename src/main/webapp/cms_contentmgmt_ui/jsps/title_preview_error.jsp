<%-- The error text UITitlePreviewBuilder keeps in the session under
     TitlePreviewContents-<TitlePreviewKey> when a preview fails; 404 when there is no such entry. --%>
<%@ page contentType="text/html; charset=UTF-8" trimDirectiveWhitespaces="true"
    import="com.sysavio.cms.portal.content.server.title.modelbuilder.UITitlePreviewBuilder" %>
<%
    Object contents = session.getAttribute(UITitlePreviewBuilder.TITLE_PREVIEW_CONTENTS_ATTR
        + request.getParameter(UITitlePreviewBuilder.PREVIEW_REQUEST_PARAM));
    if (contents == null)
    {
        response.sendError(HttpServletResponse.SC_NOT_FOUND);
        return;
    }
    String message = contents.toString().replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;")
        .replace("\"", "&quot;");
%>
<!DOCTYPE html>
<html>
<head><meta charset="UTF-8"><title>Title Preview</title></head>
<body><p class="content-preview-error"><%= message %></p></body>
</html>
