package com.branerix.pim.synchronizer;

import com.branerix.pim.synchronizer.config.ModuleState;
import com.branerix.pim.synchronizer.config.User;
import com.branerix.pim.synchronizer.config.UserDetails;

import java.util.Map;
import java.util.Properties;

/**
 * A factory bean that will create modules based off properties and the synchronization config
 *
 * @param <T> the module type
 */
public interface IModuleFactory<T> {

	/**
	 * Creates a module with the passed in client properties and synchronization 
	 * configuration
	 * 
	 * @param clientProperties the client properties appropriate for creating the module, 
	 * usually specified at startup time
	 * @param userDetails the user details for the module
	 * @param moduleState the module state used for telling the module that it has
	 * just been or is in the middle of being synchronized with
	 * @param users users which have connections (may include system level connections)
	 * @param callbackRegister the register of callbacks for the module (data and attachment)
	 * @return a module representing a possible synchronization between the source and the target
	 * @throws DataIntegritySynchronizationException if a data integrity problem occurs during 
	 * creation of the client
	 */
	public IModule<T> createModule(Properties clientProperties, UserDetails userDetails, ModuleState moduleState, Map<String, User> users, ICallbackRegister<T> callbackRegister) throws DataIntegritySynchronizationException;			
}
