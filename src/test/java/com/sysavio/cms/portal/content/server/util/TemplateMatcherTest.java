/*
 * Checks that TemplateMatcher.replace fills named placeholders from a map, keeps placeholders it
 * has no value for, and inserts values literally.
 */
package com.sysavio.cms.portal.content.server.util;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.HashMap;
import java.util.Map;

import org.junit.jupiter.api.Test;

/**
 * Validation message templates get their named placeholders filled.
 */
class TemplateMatcherTest
{
    @Test
    void replacesKnownPlaceholdersAndKeepsUnknownOnes()
    {
        Map<String, String> vars = new HashMap<String, String>();
        vars.put("assetName", "Poster");
        // "$1\" holds characters that are special in a regex replacement; the expected text shows
        // them inserted as they are.
        vars.put("fileId", "$1\\");
        // Both {name} and ${name} are placeholders: ${assetName} is replaced whole, dollar sign
        // included, while {fieldName}, having no value, stays.
        String message = new TemplateMatcher().replace("File {fileId} of ${assetName}: {fieldName} is missing.", vars);
        assertEquals("File $1\\ of Poster: {fieldName} is missing.", message);
    }
}
