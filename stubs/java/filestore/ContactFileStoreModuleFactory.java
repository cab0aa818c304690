package filestore;

import com.branerix.pim.synchronizer.model.Contact;

/**
 * Stand-in for a PIM server's contact connector: contacts as JSON files.
 */
public class ContactFileStoreModuleFactory extends FileStoreModuleFactory<Contact> {

	public ContactFileStoreModuleFactory() {
		super(Contact.class);
	}
}
