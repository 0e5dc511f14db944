package com.brilabex.traffic.utils;

/**
 * A collector could not run because the named permission is not granted.
 */
public class MissingPermissionException extends Exception
{
	public MissingPermissionException(String permission)
	{
		super(permission);
	}
}
