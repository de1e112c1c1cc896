/*
 * Starts the application through update4j by reading webserver.properties, building the repository
 * base from PROTOCOLO plus the decrypted REPO_PUBLIC, and loading config.xml from that base. If
 * the remote read yields null, it falls back to config-local.xml in the working directory and only
 * launches. When the remote config loads, the ATUALIZACAO_AUTOMATICA flag decides whether to check
 * for updates behind a splash, then either authorizes the update or launches directly.
 */
package soldanor;

import java.io.File;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.MalformedURLException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.PropertyResourceBundle;

import org.apache.log4j.Logger;
import org.update4j.Configuration;
import org.update4j.mapper.ConfigMapper;
import org.update4j.service.Delegate;

import swing.PainelSplash;

public class Bootstrap implements Delegate {

	private static final Logger LOGGER = Logger.getLogger(Bootstrap.class);

	/**
	 * Command-line entry that wraps the arguments in a list for the Delegate-style main; any
	 * Throwable is only printed.
	 */
	public static void main(String[] args) {
		Bootstrap bootstrap = new Bootstrap();

		try {
			bootstrap.main(List.of(args));
		} catch (Throwable throwable) {
			throwable.printStackTrace();
		}
	}

	public long version() {
		return 1L;
	}

	public void main(List<String> list) throws Throwable {

		// Missing arguments default to "0"; for example, args ["2"] gives mainType "2" and
		// debugArg "0".
		String mainType = list != null && list.size() > 0 ? list.get(0) : "0";
		String debugArg = list != null && list.size() > 1 ? list.get(1) : "0";

		try {
			// pegar properties com urls de acesso
			PropertyResourceBundle prop = Util.getProperties("webserver.properties");

			// pega o caminho base do repositorio onde fica o config.xml
			String repo = prop.getString("PROTOCOLO") + BootstrapUpdateHandler.simpleAESdecrypt(prop.getString("REPO_PUBLIC"));

			// pega a configuracao remota
			Configuration config = getConfigRemote(repo);

			// getConfig swallows every read error and returns null, so null here is the signal to
			// use the local file.
			if (config != null) {

				// verifica se deve ou nao atualizar

				BootstrapUpdateHandler bootstrapUpdateHandler = new BootstrapUpdateHandler(config);

				boolean checkUpdate = false;

				// A missing key makes getString throw MissingResourceException, which jumps to the
				// catch below and skips launching.
				if (prop != null && prop.getString("ATUALIZACAO_AUTOMATICA") != null
						&& Boolean.parseBoolean(prop.getString("ATUALIZACAO_AUTOMATICA"))) {

					// mostra o splash durante a verificacao
					PainelSplash splash = new PainelSplash();
					splash.abrir();

					checkUpdate = bootstrapUpdateHandler.checkUpdate();

					splash.fechar();

				}

				// atualiza e dispara o processo ou apenas dispara o processo
				if (checkUpdate) {
					bootstrapUpdateHandler.autorizaUpdate(mainType, debugArg);
				} else {
					bootstrapUpdateHandler.launch(mainType, debugArg);
				}

			} else {
				// pega um config local caso nao tenha acesso via web
				config = getConfigLocal(repo);

				if (config != null) {
					BootstrapUpdateHandler bootstrapUpdateHandler = new BootstrapUpdateHandler(config);
					bootstrapUpdateHandler.launch(mainType, debugArg);
				}

			}

		} catch (Exception e) {
			LOGGER.error("O arquivo config.xml não foi encontrado.", e);
		}

	}

	/**
	 * Faz o download do arquivo XML que contem as configuracoes do repositorio via
	 * web.
	 */
	public Configuration getConfigRemote(String repo) throws MalformedURLException {
		// The base is concatenated as-is, so it must end with a slash: a base ending in "/app/"
		// yields "/app/config.xml".
		URL configUrl = new URL(repo + "config.xml");
		return getConfig(configUrl, repo);
	}

	/**
	 * Le a configuracao local do repositorio (config-local.xml no diretorio de
	 * trabalho).
	 */
	public Configuration getConfigLocal(String repo) throws MalformedURLException {
		String path = System.getProperty("user.dir") + File.separator + "config-local.xml";
		URL configUrl = new File(path).toURI().toURL();
		return getConfig(configUrl, repo);
	}

	public Configuration getConfig(URL configUrl, String repo) {

		Configuration config = null;

		// le o XML e refaz a configuracao usando o repositorio como base
		try (Reader in = new InputStreamReader(configUrl.openStream(), StandardCharsets.UTF_8)) {
			config = Configuration.read(in);

			if (config != null) {
				ConfigMapper mapper = config.generateXmlMapper();
				// Overrides the XML's base URI with repo, then re-parses so every file path is
				// rebuilt from it.
				mapper.baseUri = repo;
				config = Configuration.parse(mapper);
			}

		} catch (Exception e) {
			LOGGER.error("O arquivo config.xml não foi encontrado.", e);
		}

		// Null here means reading or parsing failed.
		return config;

	}

}
