/*
 * Loads a properties bundle by name from the classpath root.
 */
package soldanor;

import java.io.IOException;
import java.io.InputStream;
import java.util.PropertyResourceBundle;

public class Util {

	/**
	 * Le o arquivo de propriedades informado da raiz do classpath.
	 */
	public static PropertyResourceBundle getProperties(String nome) throws IOException {
		// The leading slash makes the lookup absolute rather than relative to the soldanor
		// package. A missing file gives a null stream, and the bundle constructor then throws.
		try (InputStream in = Util.class.getResourceAsStream("/" + nome)) {
			return new PropertyResourceBundle(in);
		}
	}

}
