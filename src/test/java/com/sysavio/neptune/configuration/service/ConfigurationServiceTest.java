/*
 * Checks that the configuration service returns each settings group of the shipped file as a map
 * the caller may change without affecting later reads, and returns an empty map for a group the
 * file does not hold.
 */
package com.sysavio.neptune.configuration.service;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Map;

import org.junit.jupiter.api.Test;

/**
 * Reading setting groups from the shipped settings file.
 */
class ConfigurationServiceTest
{
    @Test
    void readsEachGroupOfTheShippedFileAsAFreshCopy()
    {
        IConfigurationService settings = new ConfigurationService();
        Map<String, String> ui = settings.getProperties("com.ericsson.cms.contentmgmt.ui");
        assertEquals("100", ui.get("ContentComponent.TitleActivityView.WorkOrders.max"));
        // Keys belong to one group only: the series identifier key is read below from the other
        // group.
        assertFalse(ui.containsKey("series_identifier"));
        // Writing into the returned map must not reach the service, because the next read of the
        // same group still gives 100.
        ui.put("ContentComponent.TitleActivityView.WorkOrders.max", "1");
        assertEquals("100", settings.getProperties("com.ericsson.cms.contentmgmt.ui")
            .get("ContentComponent.TitleActivityView.WorkOrders.max"));

        Map<String, String> series = settings.getProperties("com.ericsson.cms.contentmgmt.seriesidentifiers");
        assertFalse(series.get("series_identifier").isEmpty());
        assertFalse(series.get("season_identifier").isEmpty());
        assertTrue(settings.getProperties("no.such.group").isEmpty());
    }
}
