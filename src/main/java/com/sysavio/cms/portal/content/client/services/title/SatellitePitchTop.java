package com.sysavio.cms.portal.content.client.services.title;

/**
 * Pitches the selected titles on the satellite pitch top schedule, followed by the chosen tracking sites.
 */
public class SatellitePitchTop extends PitchScheduleServiceBase
{
    public SatellitePitchTop()
    {
        // The pitch string is sent unchanged as the schedule name.
        super(CONSTANTS.satelitePitchTopServiceName(), "SatellitePitchTop");
    }
}
