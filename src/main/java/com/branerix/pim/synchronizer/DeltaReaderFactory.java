package com.branerix.pim.synchronizer;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.joda.time.DateTime;

/**
 * A factory for {@link IReader} objects that will return objects that have been
 * created or modified since the last read by the reader they create.  This would 
 * typically be used for a delta synchronizer
 *
 * @param <T> the main object type for source and target
 */
public class DeltaReaderFactory<T extends ISynchronizable> implements IReaderFactory<T> {

	/**
	 * One holder per module outlives each reader, so a new reader starts from the newest date the
	 * previous one saw.
	 */
	private final Map<IModule<T>, DateTimeHolder> dateTimeMap;
	private final IDeltaReaderFactory<T> deltaReaderFactory;
	
	public DeltaReaderFactory(IDeltaReaderFactory<T> deltaReaderFactory) {
		this.deltaReaderFactory = deltaReaderFactory;
		this.dateTimeMap = new ConcurrentHashMap<IModule<T>, DeltaReaderFactory.DateTimeHolder>();
	}

	public IReader<T> createReader(IModule<T> module) throws DataIntegritySynchronizationException {
		DateTimeHolder dateTimeHolder = dateTimeMap.get(module);
		if(dateTimeHolder == null) {
			dateTimeHolder = new DateTimeHolder();
			dateTimeMap.put(module, dateTimeHolder);
		}
		// The delegate receives the stored date, which stays null until this module's first read
		// returns an object.
		return new DeltaReader<T>(deltaReaderFactory.createReader(module, dateTimeHolder.dateTime), dateTimeHolder);
	}
	
	private static class DeltaReader<T extends ISynchronizable> implements IReader<T> {
		
		private final IReader<T> reader;
		private final DateTimeHolder dateTimeHolder;
		
		/**
		 * Creates a new DeltaReader to read from a delegate and track the
		 * most recently modified object in the dateTimeHolder
		 *
		 * @param reader the delegate reader
		 * @param dateTimeHolder the date time holder
		 */
		public DeltaReader(IReader<T> reader, DateTimeHolder dateTimeHolder) {
			this.reader = reader;
			this.dateTimeHolder = dateTimeHolder;
		}
		
		
		public T read() throws DataIntegritySynchronizationException {
			T object = reader.read();
			
			if(object != null) {
				// The first object read sets the date even when its own date is null; after that
				// only strictly later, non-null dates move it forward.
				if(dateTimeHolder.dateTime == null || dateTimeHolder.dateTime != null && object.getLastModified() != null && object.getLastModified().isAfter(dateTimeHolder.dateTime)) {
					dateTimeHolder.dateTime = object.getLastModified();
				}
			}
			return object;
		}

		public void close() throws IOException {
			reader.close();
		}
	} 

	/**
	 * Holder for date time
	 */
	private static class DateTimeHolder {
		DateTime dateTime;
	}
}
