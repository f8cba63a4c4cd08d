/*
 * Declares five custom permission names as string constants in a nested permission class, so code
 * can refer to them as Manifest.permission fields instead of repeating the text.
 */
package com.quavator.rm;

public final class Manifest {
	  public static final class permission {
	    public static final String MESSAGE = "com.quavator.rm.push.permission.MESSAGE";
	    public static final String MIPUSH_RECEIVE = "com.quavator.rm.permission.MIPUSH_RECEIVE";
	    public static final String PROCESS_PUSH_MSG = "com.quavator.rm.permission.PROCESS_PUSH_MSG";
	    public static final String PUSH_PROVIDER = "com.quavator.rm.permission.PUSH_PROVIDER";
	    public static final String PUSH_WRITE_PROVIDER = "com.quavator.rm.permission.PUSH_WRITE_PROVIDER";
	  }
	}
