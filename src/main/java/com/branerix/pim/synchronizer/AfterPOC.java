package com.branerix.pim.synchronizer;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 
 * Annotation to identify that the code should be revised after the Proof of Concept is over.
 *
 */
@Retention(RetentionPolicy.SOURCE)
public @interface AfterPOC {
	
	/**
	 * Optional free-text note on what to revisit; with SOURCE retention the annotation is not kept
	 * in class files.
	 */
	String value() default "";
	
}
