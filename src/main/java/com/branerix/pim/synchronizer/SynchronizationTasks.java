package com.branerix.pim.synchronizer;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Future;

/**
 * A utility wrapping some static methods to facilitate these tasks being used by synchronizers.
 */
public class SynchronizationTasks {

	
	/** 
	 * Creates a {@link NewObjectTask} per session for the list of new objects and submits it
	 * to the session's executor.
	 * 
	 * @param newObjectLists
	 * @param sessions
	 * @param keyGenerator
	 * @return a list of NewObject Futures. Futures required so we can catch any exceptions thrown.
	 */
	public static <T extends ISynchronizable> List<Future<List<T>>> createNewObjects(List<List<T>> newObjectLists,
			IExecutingSession<T>[] sessions, IKeyGenerator keyGenerator) 
	{
		List<Future<List<T>>> newObjectsFutures = new ArrayList<Future<List<T>>>();

		// newObjectLists is indexed like sessions and needs at least as many entries. A null entry
		// gives that session an empty result.
		for (int i = 0; i < sessions.length; i++) {
			NewObjectTask<T> newObjectTask = new NewObjectTask<T>(sessions[i], newObjectLists.get(i), keyGenerator);
			// Each task runs on its session's own executor. Its exceptions surface only through
			// Future.get.
			newObjectsFutures.add(sessions[i].getExecutorService().submit(newObjectTask));
		}

		return newObjectsFutures;
	}
}
