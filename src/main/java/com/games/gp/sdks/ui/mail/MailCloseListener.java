/*
 * Callback contract with a single no-argument method for reacting to a close.
 */
package com.games.gp.sdks.ui.mail;

public interface MailCloseListener{
	public void onClose();
}
