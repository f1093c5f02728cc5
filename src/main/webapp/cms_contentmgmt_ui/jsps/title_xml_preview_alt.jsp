<%-- The title preview as HTML (UITitlePreviewBuilder with useHtml), kept in the session under
     TitlePreviewContents-<TitlePreviewKey>; 404 when the session has no such entry. --%>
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
    out.write(contents.toString());
%>
