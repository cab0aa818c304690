package com.branerix.pim.synchronizer.config.parser;

import com.branerix.pim.synchronizer.ISynchronizable;
import com.branerix.pim.synchronizer.config.SynchronizationType;

/**
 * A parser that is given the currently parsed SynchronizationType.
 */
public interface ISynchronizationTypedParser extends IElementParser {

	/**
	 * Receives the type currently being parsed so that child elements can fill it in.
	 */
	public void setSynchronizationType(SynchronizationType<ISynchronizable> synchronizationEntry);

}
