package com.sysavio.workflow.comm.routing;

/**
 * Routes WPCL control messages to the workflow server.
 */
public interface IRoutingService
{
    /**
     * Declared to throw Exception, so callers must handle any failure.
     */
    void send(String wpcl) throws Exception;
}
