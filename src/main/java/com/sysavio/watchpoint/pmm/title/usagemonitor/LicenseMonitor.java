package com.sysavio.watchpoint.pmm.title.usagemonitor;

import com.sysavio.neptune.configuration.service.IConfigurationService;
import com.sysavio.neptune.util.InjectionUtil;
import com.sysavio.watchpoint.pmm.dao.hibernate.HibernateContext;

import java.time.LocalDate;
import java.time.ZoneId;
import java.util.Date;
import java.util.Map;

import org.apache.log4j.Logger;

/**
 * Watches the use of the content library against its allowed maximum: the master titles (titles
 * that are not copies) in the library, and the tokens used this month (one per master title made
 * since the month began). The maxima (0 = unlimited) and the thresholds (percentages of the maximum)
 * come from the setting group com.ericsson.cms.contentmgmt.usagemonitor. A count that cannot be
 * made is Long.MAX_VALUE; a maximum that cannot be read is -1.
 */
public class LicenseMonitor
{
    public static final String SETTING_GROUP = "com.ericsson.cms.contentmgmt.usagemonitor";

    /**
     * How close a use is to its maximum.
     */
    public enum LicenseThresHold
    {
        GOOD("good"), INFORMATION("information"), WARNING("warning"), CRITICAL("critical");

        private final String thresHoldName;

        LicenseThresHold(String thresHoldName)
        {
            this.thresHoldName = thresHoldName;
        }

        public String getThresHoldName()
        {
            return thresHoldName;
        }
    }

    private static final LicenseMonitor INSTANCE = new LicenseMonitor();

    private static final Logger logger = Logger.getLogger(LicenseMonitor.class);

    LicenseMonitor()
    {
    }

    public static LicenseMonitor getInstance()
    {
        return INSTANCE;
    }

    public Long getMasterTitleCount()
    {
        // Counts active titles with no original, that is, titles that are not copies.
        return count("select count(t) from Title t where t.originalId is null and t.isActive = true", null);
    }

    public Long getTokenUsage()
    {
        // The first day of the current month at midnight, in the JVM's default time zone.
        Date monthStart = Date.from(LocalDate.now().withDayOfMonth(1).atStartOfDay(ZoneId.systemDefault()).toInstant());
        // This count has no isActive condition, so titles made this month and since deactivated
        // still count.
        return count("select count(t) from Title t where t.originalId is null and t.createdTime >= :since", monthStart);
    }

    public Long getMaxMasterTitleCount()
    {
        return getMaximum("masterTitles.max");
    }

    public Long getMaxToken()
    {
        return getMaximum("tokens.max");
    }

    public String getMasterTitleThresholdName()
    {
        return getThresHold(getMasterTitleCount(), getMaxMasterTitleCount()).getThresHoldName();
    }

    public String getTokenUsageThresholdName()
    {
        return getThresHold(getTokenUsage(), getMaxToken()).getThresHoldName();
    }

    /**
     * @return the threshold the use has reached; GOOD when there is no (readable) maximum
     */
    LicenseThresHold getThresHold(long used, long max)
    {
        // 0 means unlimited and -1 unreadable; both, like any other negative maximum, give GOOD.
        if (max <= 0)
        {
            return LicenseThresHold.GOOD;
        }
        // Example: 90 used of 100 is 90%, which is WARNING with the default limits. A failed count
        // (Long.MAX_VALUE) gives at least 100%.
        double percentage = used * 100.0 / max;
        Map<String, String> settings = getSettings();
        // Checked from the highest level down, and the first limit reached wins, so the limits
        // have to rise from information to critical.
        if (percentage >= getPercentage(settings, "threshold.critical", 95))
        {
            return LicenseThresHold.CRITICAL;
        }
        if (percentage >= getPercentage(settings, "threshold.warning", 85))
        {
            return LicenseThresHold.WARNING;
        }
        if (percentage >= getPercentage(settings, "threshold.information", 70))
        {
            return LicenseThresHold.INFORMATION;
        }
        return LicenseThresHold.GOOD;
    }

    private Long count(String hql, Date since)
    {
        try
        {
            return HibernateContext.getContext().execute(session -> {
                org.hibernate.query.Query<Long> query = session.createQuery(hql, Long.class);
                // The master-title query has no :since, so the parameter is bound only when a date
                // is given.
                if (since != null)
                {
                    query.setParameter("since", since);
                }
                return query.uniqueResult();
            });
        }
        catch (RuntimeException e)
        {
            logger.error("Cannot count the titles", e);
            // A failed count reads as maximal use rather than none.
            return Long.MAX_VALUE;
        }
    }

    private Long getMaximum(String key)
    {
        String value = getSettings().get(key);
        try
        {
            // A missing or blank setting is 0, that is, unlimited.
            return value == null || value.trim().isEmpty() ? 0L : Long.parseLong(value.trim());
        }
        catch (NumberFormatException e)
        {
            logger.error("The setting " + key + " is not a number: " + value);
            return -1L;
        }
    }

    private static double getPercentage(Map<String, String> settings, String key, double defaultValue)
    {
        try
        {
            // A missing key (null, so trim throws) or a non-number falls back to the default.
            return Double.parseDouble(settings.get(key).trim());
        }
        catch (RuntimeException e)
        {
            return defaultValue;
        }
    }

    private Map<String, String> getSettings()
    {
        // Read anew on every call, so changed settings apply at once.
        return InjectionUtil.injectInstance("cms/ConfigurationService/local", IConfigurationService.class)
            .getProperties(SETTING_GROUP);
    }
}
