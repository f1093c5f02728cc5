/*
 * Checks the metadata configuration service's rules for ratings and genres. A rating is keyed by
 * its value together with its rating system, and a blank system is refused. A delete that names
 * any missing key fails and leaves the stored entries in place, and genre lists come sorted by the
 * field asked for. Values carry a nanosecond suffix so they differ from entries already stored.
 */
package com.sysavio.watchpoint.pmm.metadataconfig;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.sysavio.watchpoint.pmm.entities.metadataconfig.Genre;
import com.sysavio.watchpoint.pmm.entities.metadataconfig.Rating;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.jupiter.api.Test;

/**
 * The other kinds of the metadata configuration are kept by their key like the studios: a rating by
 * rating and rating system; never without a key; deleted all or none; listed in the asked order.
 */
class MetadataConfigKindsTest
{
    private final MetadataConfigService service = new MetadataConfigService();

    @Test
    void keepsARatingPerRatingAndSystem() throws Exception
    {
        String value = "R" + System.nanoTime();
        // A system of a single space is refused like an empty one, so the check looks at the
        // trimmed text.
        assertThrows(MetadataConfigException.class, () -> service.updateRating(rating(value, " ")));
        service.updateRating(rating(value, "MPAA"));
        service.updateRating(rating(value, "BBFC"));
        // The same rating value under two systems is kept as two entries, not as an update of one.
        assertEquals(2, service.getAllRatings("rating", false).stream().filter(r -> r.getRating().equals(value)).count());
        // Deleting the value under FSK, a pair that was never stored, is refused.
        assertThrows(MetadataConfigException.class, () -> service.deleteRating(Collections.singletonMap(value, "FSK")));
        service.deleteRating(Collections.singletonMap(value, "MPAA"));
        assertNull(service.getRating("MPAA", value));
        assertNotNull(service.getRating("BBFC", value));
    }

    @Test
    void listsGenresInTheAskedOrderAndDeletesAllOrNone() throws Exception
    {
        String prefix = "G" + System.nanoTime();
        service.updateGenre(genre(prefix + "a", "z"));
        service.updateGenre(genre(prefix + "b", "y"));
        // Sorted by category, b with category y comes before a with z although a was added first;
        // genres from other runs are filtered out.
        List<Genre> byCategory = service.getAllGenres("category", false);
        byCategory.removeIf(g -> !g.getGenre().startsWith(prefix));
        assertEquals(prefix + "b", byCategory.get(0).getGenre());
        // One missing name makes the whole delete fail, and the existing genre is still there
        // afterwards.
        assertThrows(MetadataConfigException.class, () -> service.deleteGenre(Arrays.asList(prefix + "a", prefix + "c")));
        assertNotNull(service.getGenre(prefix + "a"));
    }

    private static Rating rating(String value, String system)
    {
        Rating rating = new Rating();
        rating.setRating(value);
        rating.setRatingSystem(system);
        return rating;
    }

    private static Genre genre(String name, String category)
    {
        Genre genre = new Genre();
        genre.setGenre(name);
        genre.setCategory(category);
        return genre;
    }
}
