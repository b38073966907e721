/*
 * Callback contract: one method that receives a key string and returns a boolean.
 */
package com.welbera.client2.conf;

public interface EditorCallBack {

	public boolean action(final String key);
}
