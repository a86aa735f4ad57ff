package vellavex.log;

import java.text.MessageFormat;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Writes the plug-ins' error messages to java.util.logging, under the logger named by this
 * class.
 */
public final class Log {

	private static final Logger LOGGER = Logger.getLogger(Log.class.getName());

	private Log() {

	}

	public static void errorMessage(final String message) {
		LOGGER.severe(message);
	}

	/**
	 * Logs the message, its {0} places filled with the arguments, with the stack of the call.
	 * 
	 * @param showToUser
	 *            whether the message should also be shown to the user; this plug-in has no user
	 *            interface, so it is logged either way
	 */
	public static void errorMessageWithStacktrace(final boolean showToUser, final String message, final Object... arguments) {
		LOGGER.log(Level.SEVERE, MessageFormat.format(message, arguments), new Throwable("Stack of the call"));
	}

	public static void logException(final String message, final Throwable throwable) {
		LOGGER.log(Level.SEVERE, message, throwable);
	}
}
