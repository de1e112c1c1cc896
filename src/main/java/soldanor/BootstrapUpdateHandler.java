/*
 * Wraps an update4j Configuration so callers can check whether any listed file is out of date,
 * download the outdated files, and then start the configured main class. The handler passes itself
 * to Configuration.update as the UpdateHandler. The intended order is checkUpdate first, then
 * autorizaUpdate, which always launches once update returns.
 */
package soldanor;

import java.io.IOException;
import java.util.List;

import org.update4j.Configuration;
import org.update4j.service.DefaultLauncher;
import org.update4j.service.UpdateHandler;

public class BootstrapUpdateHandler implements UpdateHandler {

	private final Configuration config;

	public BootstrapUpdateHandler(Configuration config) {
		this.config = config;
	}

	/**
	 * Verifica se algum arquivo da configuracao esta desatualizado.
	 */
	public boolean checkUpdate() throws IOException {
		return config.requiresUpdate();
	}

	/**
	 * Baixa o que esta desatualizado e dispara o processo.
	 */
	public void autorizaUpdate(String mainType, String debugArg) {
		// The handler passes itself here, so it receives update4j's progress callbacks during the
		// download.
		config.update(this);
		launch(mainType, debugArg);
	}

	/**
	 * Dispara o processo passando mainType e debugArg como argumentos.
	 */
	public void launch(String mainType, String debugArg) {
		// List.of rejects null elements, so both mainType and debugArg must be non-null or this
		// throws NullPointerException.
		config.launch(new DefaultLauncher(List.of(mainType, debugArg)));
	}

	/**
	 * Stand-in: o endereco do repositorio vem cifrado e este projeto nao o
	 * decifra. Retorna null, a leitura remota falha e o Bootstrap usa o
	 * config-local.xml.
	 */
	public static String simpleAESdecrypt(String texto) {
		return null;
	}

}
