/*
 * Tests LookupKeyService's name rules, its delete results and its lookup by asset type. Names
 * carry a System.nanoTime suffix because saved keys persist between tests.
 */
package com.sysavio.cms.portal.content.server.lookupkey;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.sysavio.cms.portal.content.client.lookupkey.model.UiLookupKey;
import com.sysavio.neptune.widgettoolkit.client.application.NeptuneException;

import java.util.Arrays;
import java.util.Map;

import org.junit.jupiter.api.Test;

/**
 * Lookup keys: a name is required and unique (case ignored), the default key 1 is never deleted,
 * and a key is offered for the asset types it lists.
 */
class LookupKeyServiceTest
{
    private final LookupKeyService service = new LookupKeyService();

    @Test
    void refusesAnEmptyOrTakenNameAndKeepsTheDefaultKey()
    {
        // A name of only a space is refused.
        assertThrows(NeptuneException.class, () -> service.save(key(null, " ")));
        String name = "Key" + System.nanoTime();
        UiLookupKey saved = service.save(key(null, name));
        // The same name in upper case is refused, so uniqueness ignores case.
        assertThrows(NeptuneException.class, () -> service.save(key(null, name.toUpperCase())));
        // Saving the returned key again updates it rather than creating a new one.
        assertEquals("Changed", service.save(withDescription(saved, "Changed")).getDescription());

        // Delete reports a result per id: false for the default key and true for the new key.
        Map<Long, Boolean> deleted = service.delete(Arrays.asList(LookupKeyService.DEFAULT_KEY, saved.getKey()));
        assertFalse(deleted.get(LookupKeyService.DEFAULT_KEY));
        assertTrue(deleted.get(saved.getKey()));
        // The default key is still there after the delete attempt.
        assertEquals("Default", service.get(LookupKeyService.DEFAULT_KEY).getName());
    }

    @Test
    void offersAKeyForTheAssetTypesItLists()
    {
        UiLookupKey key = key(null, "Poster key " + System.nanoTime());
        key.getAssetTypes().add("POSTER");
        service.save(key);
        // Asking for "poster" finds a key listed for "POSTER", so the asset type match ignores
        // case.
        assertTrue(service.getLookupKeysByAssetType("poster").stream().anyMatch(k -> k.getName().equals(key.getName())));
        assertFalse(service.getLookupKeysByAssetType("MOVIE").stream().anyMatch(k -> k.getName().equals(key.getName())));
        // The default key is offered for MOVIE even though it lists no such type.
        assertTrue(service.getLookupKeysByAssetType("MOVIE").stream().anyMatch(k -> k.getName().equals("Default")));
    }

    /**
     * A null id marks a key that has not been saved yet.
     */
    private static UiLookupKey key(Long id, String name)
    {
        UiLookupKey key = new UiLookupKey();
        key.setKey(id);
        key.setName(name);
        return key;
    }

    private static UiLookupKey withDescription(UiLookupKey key, String description)
    {
        key.setDescription(description);
        return key;
    }
}
