// Stand-in for the portal's cluster service (com.ericsson.cms.neptune.cluster), which cannot be had: one
// embedded Hazelcast 3.12 member per configuration, with every join method off, so it never looks for
// other members and its maps are shared by this server only.
package com.ericsson.cms.neptune.cluster;

import java.util.HashMap;
import java.util.Map;

import com.ericsson.cms.neptune.cluster.service.IClusterService;
import com.hazelcast.config.Config;
import com.hazelcast.config.JoinConfig;
import com.hazelcast.core.Hazelcast;
import com.hazelcast.core.HazelcastInstance;

/**
 * Gives the cluster service of a cluster configuration.
 */
public class Cluster
{
    private static final Map<String, IClusterService> SERVICES = new HashMap<String, IClusterService>();

    private Cluster()
    {
    }

    public static synchronized IClusterService getService(String configPath)
    {
        IClusterService service = SERVICES.get(configPath);
        if (service == null)
        {
            HazelcastInstance instance = Hazelcast.newHazelcastInstance(config(configPath));
            service = () -> instance;
            SERVICES.put(configPath, service);
        }
        return service;
    }

    private static Config config(String name)
    {
        Config config = new Config();
        config.setInstanceName(name);
        config.setProperty("hazelcast.phone.home.enabled", "false");
        config.setProperty("hazelcast.local.localAddress", "127.0.0.1");
        config.getNetworkConfig().setPortAutoIncrement(true);
        JoinConfig join = config.getNetworkConfig().getJoin();
        join.getMulticastConfig().setEnabled(false);
        join.getTcpIpConfig().setEnabled(false);
        join.getAwsConfig().setEnabled(false);
        join.getGcpConfig().setEnabled(false);
        join.getAzureConfig().setEnabled(false);
        join.getKubernetesConfig().setEnabled(false);
        join.getEurekaConfig().setEnabled(false);
        join.getDiscoveryConfig().getDiscoveryStrategyConfigs().clear();
        return config;
    }
}
