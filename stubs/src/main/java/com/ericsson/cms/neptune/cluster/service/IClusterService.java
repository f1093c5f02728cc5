// Stand-in for the portal's cluster service (com.ericsson.cms.neptune.cluster), which cannot be had.
package com.ericsson.cms.neptune.cluster.service;

import com.hazelcast.core.HazelcastInstance;

/**
 * A cluster the server is a member of.
 */
public interface IClusterService
{
    /**
     * @return this server's member of the cluster
     */
    HazelcastInstance getInstance();
}
