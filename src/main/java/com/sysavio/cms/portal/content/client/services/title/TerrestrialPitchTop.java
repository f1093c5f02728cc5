package com.sysavio.cms.portal.content.client.services.title;

/**
 * Pitches the selected titles on the terrestrial pitch top schedule, followed by the chosen tracking sites.
 */
public class TerrestrialPitchTop extends PitchScheduleServiceBase
{
    public TerrestrialPitchTop()
    {
        // The pitch string is sent unchanged as the schedule name.
        super(CONSTANTS.terrestrialPitchTopServiceName(), "TerrestrialPitchTop");
    }
}
