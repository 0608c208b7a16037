/*
 * Checked exception with no fields or constructors of its own beyond the implicit default one.
 */
package com.fenrinor.client.exception;

public class CanNotHandleRequestException extends Exception
{

    private static final long serialVersionUID = 1L;
}
