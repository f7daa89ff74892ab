/*
 * Base of the hash-function value objects. It carries no state; subclasses define equality, hash
 * code and name.
 */
package com.android.tools.r8.internal;

public abstract class BaseHashFunction {}
