// Stand-in for the portal's cluster management constants (com.ericsson.neptune.clustermgmt), which cannot be had.
package com.ericsson.neptune.clustermgmt.service;

/**
 * Names of the cluster configuration.
 */
public class ClusterConstant
{
    /**
     * The configuration of the portal's cluster.
     */
    public static final String CLUSTER_CONFIG_PATH = "neptune-cluster";

    private ClusterConstant()
    {
    }
}
