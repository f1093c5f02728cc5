package com.sysavio.cms.portal.content.server.util;

import java.net.InetAddress;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.UnknownHostException;

/**
 * Replaces the host name of a URL by the IP address it resolves to, so a client can reach the
 * server even where it cannot resolve the name itself.
 */
public final class HostnameResolver
{
    private HostnameResolver()
    {
    }

    /**
     * @param url an absolute URL, e.g. http://myhost:8080/content/
     * @return the URL with the host replaced by its address (an IPv6 address in brackets); a URL
     *         without a host is returned unchanged
     * @throws URISyntaxException when the URL cannot be parsed
     * @throws UnknownHostException when the host does not resolve
     */
    public static String replaceURIWithIP(String url) throws URISyntaxException, UnknownHostException
    {
        URI uri = new URI(url.trim());
        String host = uri.getHost();
        if (host == null)
        {
            return url;
        }
        String address = InetAddress.getByName(host).getHostAddress();
        if (address.indexOf(':') >= 0)
        {
            address = "[" + address + "]";
        }
        StringBuilder result = new StringBuilder(uri.getScheme()).append("://");
        if (uri.getRawUserInfo() != null)
        {
            result.append(uri.getRawUserInfo()).append('@');
        }
        result.append(address);
        if (uri.getPort() >= 0)
        {
            result.append(':').append(uri.getPort());
        }
        result.append(uri.getRawPath() == null ? "" : uri.getRawPath());
        if (uri.getRawQuery() != null)
        {
            result.append('?').append(uri.getRawQuery());
        }
        if (uri.getRawFragment() != null)
        {
            result.append('#').append(uri.getRawFragment());
        }
        return result.toString();
    }
}
