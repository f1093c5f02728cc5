/*
 * Checks the LicenseMonitor singleton in two ways. The master-title count and token usage are
 * measured as increases over values read before titles are persisted here, so data already in the
 * database does not affect the result. The thresholds are checked as the level returned for used
 * amounts against a maximum.
 */
package com.sysavio.watchpoint.pmm.title.usagemonitor;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.sysavio.watchpoint.pmm.dao.hibernate.HibernateContext;
import com.sysavio.watchpoint.pmm.entities.Title;
import com.sysavio.watchpoint.pmm.title.usagemonitor.LicenseMonitor.LicenseThresHold;

import java.util.Date;

import org.junit.jupiter.api.Test;

/**
 * The usage counts come from the stored titles; the thresholds from the settings.
 */
class LicenseMonitorTest
{
    private final LicenseMonitor monitor = LicenseMonitor.getInstance();

    @Test
    void countsActiveMasterTitlesAndTheMastersMadeThisMonth()
    {
        // The baselines are read before persisting because the database may already hold titles.
        long masters = monitor.getMasterTitleCount();
        long tokens = monitor.getTokenUsage();
        Date now = new Date();
        // Of the four titles, only this one and the last have no original id and are active, which
        // gives the expected master increase of 2.
        Long master = persist(null, true, now);
        persist(master, true, now);
        persist(null, false, now);
        // The long literal keeps the product from overflowing an int: 400*24*3600*1000 is
        // 34,560,000,000 ms. At more than a year old, this title is never in the current month.
        persist(null, true, new Date(now.getTime() - 400L * 24 * 3600 * 1000));

        assertEquals(masters + 2, monitor.getMasterTitleCount().longValue());
        assertEquals(tokens + 2, monitor.getTokenUsage().longValue());
    }

    @Test
    void thresholdsArePercentagesOfTheMaximumFromTheSettings()
    {
        // A maximum of 0 yields GOOD even with 500 used.
        assertEquals(LicenseThresHold.GOOD, monitor.getThresHold(500, 0));
        // Against a maximum of 100, the level steps up at 70, 85 and 95; 69 is still GOOD.
        assertEquals(LicenseThresHold.GOOD, monitor.getThresHold(69, 100));
        assertEquals(LicenseThresHold.INFORMATION, monitor.getThresHold(70, 100));
        assertEquals(LicenseThresHold.WARNING, monitor.getThresHold(85, 100));
        assertEquals(LicenseThresHold.CRITICAL, monitor.getThresHold(95, 100));
    }

    private static Long persist(Long originalId, boolean active, Date created)
    {
        // execute runs the lambda with a session and returns its result; the id is read after
        // persist has assigned it.
        return HibernateContext.getContext().execute(session -> {
            Title title = new Title();
            title.setOriginalId(originalId);
            title.setIsActive(active);
            title.setCreatedTime(created);
            session.persist(title);
            return title.getId();
        });
    }
}
