package filestore;

import com.branerix.pim.synchronizer.CreationAcknowledgementUpdateIsSynchronizedListener;
import com.branerix.pim.synchronizer.DataIntegritySynchronizationException;
import com.branerix.pim.synchronizer.DeletionAcknowledgementListener;
import com.branerix.pim.synchronizer.ICallbackRegister;
import com.branerix.pim.synchronizer.IModule;
import com.branerix.pim.synchronizer.IModuleFactory;
import com.branerix.pim.synchronizer.config.ModuleState;
import com.branerix.pim.synchronizer.config.User;
import com.branerix.pim.synchronizer.config.UserDetails;
import com.branerix.pim.synchronizer.model.AbstractObject;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Map;
import java.util.Properties;

/**
 * Stand-in for a PIM server's connector: creates modules that keep their objects as JSON files in
 * the folder of the module property "directory", below it in a folder named by the user's
 * username when there is one.
 */
public class FileStoreModuleFactory<T extends AbstractObject> implements IModuleFactory<T> {

	private final Class<T> type;

	protected FileStoreModuleFactory(Class<T> type) {
		this.type = type;
	}

	@Override
	public IModule<T> createModule(Properties clientProperties, UserDetails userDetails, ModuleState moduleState,
			Map<String, User> users, ICallbackRegister<T> callbackRegister) throws DataIntegritySynchronizationException {
		Path directory = Paths.get(clientProperties.getProperty("directory"));
		if (userDetails.getUsername() != null) {
			directory = directory.resolve(userDetails.getUsername());
		}
		try {
			Files.createDirectories(directory);
		} catch (IOException e) {
			throw new DataIntegritySynchronizationException("Cannot create store " + directory, e);
		}
		callbackRegister.registerCreationListener(new CreationAcknowledgementUpdateIsSynchronizedListener<T>());
		callbackRegister.registerDeletionListener(new DeletionAcknowledgementListener<T>());
		return new FileStoreModule<T>(type, directory, moduleState, users, userDetails.getUsername());
	}
}
