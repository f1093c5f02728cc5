package com.sysavio.neptune.infoprovider;

import java.util.Map;

/**
 * Gives a component's settings and host information to its client at start.
 */
public interface IServerInfoProvider
{
    Map<String, String> getInfo();
}
