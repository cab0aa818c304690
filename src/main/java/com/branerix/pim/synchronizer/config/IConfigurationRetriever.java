package com.branerix.pim.synchronizer.config;

/**
 * Classes implementing this interface should allow for retrieval of the
 * synchronizer configuration.
 */
public interface IConfigurationRetriever {

	/**
	 * Retrieves the synchronizer's configuration.
	 * @return the parsed configuration
	 * @throws Exception any exception that may occur while retrieving
	 * the configuration
	 */
	public Configuration getConfiguration() throws Exception;
}
