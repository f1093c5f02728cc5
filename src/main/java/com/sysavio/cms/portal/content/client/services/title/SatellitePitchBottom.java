package com.sysavio.cms.portal.content.client.services.title;

/**
 * Pitches the selected titles on the satellite pitch bottom schedule, followed by the chosen tracking sites.
 */
public class SatellitePitchBottom extends PitchScheduleServiceBase
{
    public SatellitePitchBottom()
    {
        // The pitch string is sent unchanged as the schedule name.
        super(CONSTANTS.satelitePitchBottomServiceName(), "SatellitePitchBottom");
    }
}
