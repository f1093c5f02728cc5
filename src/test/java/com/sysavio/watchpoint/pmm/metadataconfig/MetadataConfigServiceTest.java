/*
 * Checks the studio rules of MetadataConfigService through its public calls. A blank display name
 * is refused, and saving twice under one name leaves a single studio that holds the later values.
 * A delete that also names an unknown studio throws and leaves the known one in place.
 */
package com.sysavio.watchpoint.pmm.metadataconfig;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.sysavio.watchpoint.pmm.entities.metadataconfig.Studio;

import java.util.Arrays;
import java.util.Collections;

import org.junit.jupiter.api.Test;

/**
 * Studios are kept by display name: one per name, never without one, deleted all or none.
 */
class MetadataConfigServiceTest
{
    private final MetadataConfigService service = new MetadataConfigService();

    @Test
    void keepsOneStudioPerDisplayNameAndRefusesAnEmptyOne() throws Exception
    {
        assertThrows(MetadataConfigException.class, () -> service.updateStudio(studio(" ", "X")));
        // The nanoTime suffix gives a name that no earlier run or other data uses, so the count of
        // 1 below only sees the two saves made here.
        String name = "Studio " + System.nanoTime();
        service.updateStudio(studio(name, "A"));
        service.updateStudio(studio(name, "B"));
        // The second updateStudio with the same name must replace the first rather than add to it,
        // so exactly one listed studio carries the name and it has code "B".
        assertEquals(1, service.getAllStudios("displayName", false).stream()
            .filter(s -> s.getDisplayName().equals(name)).count());
        assertEquals("B", service.getStudio(name).getOrganizationCode());

        // The name with "?" does not exist, so the whole call must fail, and the next line proves
        // the existing studio was not removed on the way.
        assertThrows(MetadataConfigException.class, () -> service.deleteStuido(Arrays.asList(name, name + "?")));
        assertNotNull(service.getStudio(name));
        service.deleteStuido(Collections.singletonList(name));
        assertNull(service.getStudio(name));
    }

    private static Studio studio(String displayName, String organizationCode)
    {
        Studio studio = new Studio();
        studio.setDisplayName(displayName);
        studio.setOrganizationCode(organizationCode);
        return studio;
    }
}
