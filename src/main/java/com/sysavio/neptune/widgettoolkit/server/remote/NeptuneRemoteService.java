package com.sysavio.neptune.widgettoolkit.server.remote;

/**
 * A GWT-RPC service that the dispatcher serves at its relative path under the module base.
 */
public interface NeptuneRemoteService
{
    /**
     * @return the path the client's @RemoteServiceRelativePath names
     */
    String getRelativePath();

    /**
     * @return the class whose methods the dispatcher invokes
     */
    Class<?> getServiceImplementation();
}
