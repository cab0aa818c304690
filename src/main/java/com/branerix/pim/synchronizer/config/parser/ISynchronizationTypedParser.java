package com.branerix.pim.synchronizer.config.parser;

import com.branerix.pim.synchronizer.ISynchronizable;
import com.branerix.pim.synchronizer.config.SynchronizationType;

/**
 * A parser that is given the currently parsed SynchronizationType.
 */
public interface ISynchronizationTypedParser extends IElementParser {

	/**
	 * Receives the type that the element's type attribute names, so the element is linked to it.
	 */
	public void setSynchronizationType(SynchronizationType<ISynchronizable> synchronizationType);

}
