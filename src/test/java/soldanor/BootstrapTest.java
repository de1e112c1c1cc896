/*
 * Drives the whole flow through this class's own main, which stores the arguments it is launched
 * with. start expects no launch when the working directory is empty, and a launch with the given
 * arguments once a local config points at this class. update builds a one-file repository and
 * installs from it.
 */
package soldanor;

import static org.junit.Assert.*;

import java.io.Writer;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.junit.Test;
import org.update4j.Configuration;
import org.update4j.FileMetadata;

public class BootstrapTest {

	/**
	 * Written only by main. Each test resets it to null so a value left by an earlier launch
	 * cannot satisfy an assertion.
	 */
	static List<String> recebidos;

	// aplicacao disparada
	public static void main(String[] args) {
		recebidos = List.of(args);
	}

	@Test
	public void start() throws Throwable {
		recebidos = null;
		Path dir = Files.createTempDirectory("start");
		// Moves the working directory into a fresh temp folder, so the first run finds no
		// config-local.xml.
		System.setProperty("user.dir", dir.toString());
		Bootstrap.main(new String[] { "1", "0" });
		assertNull(recebidos);
		Files.writeString(dir.resolve("config-local.xml"), "<configuration><properties><property key=\"default.launcher.main.class\" value=\"soldanor.BootstrapTest\"/></properties></configuration>");
		Bootstrap.main(new String[] { "1", "0" });
		assertEquals(List.of("1", "0"), recebidos);
		org.update4j.Bootstrap.main(new String[] { "3", "0" });
		assertEquals(List.of("3", "0"), recebidos);
	}

	@Test
	public void update() throws Throwable {
		recebidos = null;
		Path repo = Files.createTempDirectory("repo"), base = Files.createTempDirectory("base");
		Files.writeString(repo.resolve("app.jar"), "app");
		try (Writer out = Files.newBufferedWriter(repo.resolve("config.xml"))) {
			// FileMetadata.readFrom takes the size and checksum from the repository copy.
			// path("app.jar") resolves against basePath, so the file installs to base/app.jar.
			Configuration.builder().baseUri(repo.toUri()).basePath(base).file(FileMetadata.readFrom(repo.resolve("app.jar")).path("app.jar"))
					.property("default.launcher.main.class", "soldanor.BootstrapTest").build().write(out);
		}
		Bootstrap bootstrap = new Bootstrap();
		// The base folder has no config.xml, and the test expects null for it.
		assertNull(bootstrap.getConfigRemote(base.toUri().toString()));
		BootstrapUpdateHandler handler = new BootstrapUpdateHandler(bootstrap.getConfigRemote(repo.toUri().toString()));
		// This is true because base/app.jar does not exist yet.
		assertTrue(handler.checkUpdate());
		handler.autorizaUpdate("2", "1");
		assertTrue(Files.exists(base.resolve("app.jar")));
		assertEquals(List.of("2", "1"), recebidos);
		// This is false once the downloaded copy matches the recorded metadata.
		assertFalse(handler.checkUpdate());
	}

}
