package filestore;

import com.branerix.pim.synchronizer.model.CalendarEvent;

/**
 * Stand-in for a PIM server's calendar connector: calendar events as JSON files.
 */
public class CalendarEventFileStoreModuleFactory extends FileStoreModuleFactory<CalendarEvent> {

	public CalendarEventFileStoreModuleFactory() {
		super(CalendarEvent.class);
	}
}
