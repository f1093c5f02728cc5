package com.sysavio.neptune.widgettoolkit.client.widget.composite.table.feature.impl;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Reads and writes anchors of the form "key=value&key=value". A leading '?' is dropped when
 * reading. '%', '&' and '=' inside keys and values are written as %25, %26 and %3D, so an anchor
 * can carry another anchor as a value; reading decodes them back.
 */
public class AnchorTokenizer
{
    private static final String HEX = "0123456789ABCDEF";

    /** The tokens of the anchor in their order (a key without '=' has the value ""); never null. */
    public Map<String, String> parseAnchor(String anchor)
    {
        Map<String, String> tokens = new LinkedHashMap<String, String>();
        if (anchor == null)
        {
            return tokens;
        }
        if (anchor.startsWith("?"))
        {
            anchor = anchor.substring(1);
        }
        // split drops trailing empty strings, and empty pairs are skipped, so "a=1&&b=2&" gives
        // two tokens.
        for (String pair : anchor.split("&"))
        {
            if (pair.isEmpty())
            {
                continue;
            }
            // Only the first '=' splits, so "a=b=c" gives the key a the value "b=c".
            int equals = pair.indexOf('=');
            if (equals < 0)
            {
                // A repeated key overwrites the earlier value but keeps its first position in the
                // order.
                tokens.put(decode(pair), "");
            }
            else
            {
                tokens.put(decode(pair.substring(0, equals)), decode(pair.substring(equals + 1)));
            }
        }
        return tokens;
    }

    /** The anchor of the tokens in the map's order; a null value is written as "". */
    public String buildAnchor(Map<String, String> tokens)
    {
        StringBuilder anchor = new StringBuilder();
        for (Map.Entry<String, String> token : tokens.entrySet())
        {
            if (anchor.length() > 0)
            {
                anchor.append('&');
            }
            encode(token.getKey(), anchor);
            anchor.append('=');
            encode(token.getValue(), anchor);
        }
        return anchor.toString();
    }

    private static void encode(String text, StringBuilder out)
    {
        if (text == null)
        {
            return;
        }
        for (int i = 0; i < text.length(); i++)
        {
            char c = text.charAt(i);
            if (c == '%' || c == '&' || c == '=')
            {
                // For '=' (0x3D), c >> 4 is 3 and c & 15 is 13, which gives "%3D".
                out.append('%').append(HEX.charAt(c >> 4)).append(HEX.charAt(c & 15));
            }
            else
            {
                out.append(c);
            }
        }
    }

    private static String decode(String text)
    {
        // Text without '%' needs no decoding and is returned as it is.
        if (text.indexOf('%') < 0)
        {
            return text;
        }
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < text.length(); i++)
        {
            char c = text.charAt(i);
            // A '%' too near the end, or followed by any other code, is kept literally: "50%" and
            // "%41" stay as they are.
            String code = c == '%' && i + 3 <= text.length()
                ? text.substring(i + 1, i + 3).toUpperCase() : "";
            if (code.equals("25") || code.equals("26") || code.equals("3D"))
            {
                out.append((char) Integer.parseInt(code, 16));
                i += 2;
            }
            else
            {
                out.append(c);
            }
        }
        return out.toString();
    }
}
