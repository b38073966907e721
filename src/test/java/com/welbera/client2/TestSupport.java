package com.welbera.client2;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.awt.Component;
import java.awt.Container;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;

import com.welbera.ecm.server.StubServer;
import com.welbera.ecm.server.bean.BatchBean;
import com.welbera.ecm.server.bean.FileBean;
import com.welbera.ws.utils.XMLUtil;

/**
 * Starts the stub server once in the test JVM, on the ports of stubs/server.properties, with its SSL
 * port on a key store made here; the same store is the client's trust store.
 */
public class TestSupport {
	private static boolean started;

	public static synchronized void startServer() throws Exception {
		if (started) {
			return;
		}
		File store = new File("stub-test.jks");
		if (!store.exists()) {
			Process keytool = new ProcessBuilder(System.getProperty("java.home") + "/bin/keytool", "-genkeypair",
					"-alias", "stub", "-keyalg", "RSA", "-dname", "CN=localhost", "-validity", "2", "-keystore",
					store.getPath(), "-storepass", "changeit", "-keypass", "changeit").inheritIO().start();
			assertEquals(0, keytool.waitFor());
		}
		for (String key : new String[] { "keyStore", "trustStore" }) {
			System.setProperty("javax.net.ssl." + key, store.getAbsolutePath());
			System.setProperty("javax.net.ssl." + key + "Password", "changeit");
		}
		new File("conf.properties").delete();
		StubServer.start(StubServer.load(System.getProperty("basedir", "../..") + "/stubs/server.properties"));
		started = true;
	}

	/**
	 * A new folder holding a file of each name; each file holds its own name.
	 */
	public static File folder(String... names) throws Exception {
		File dir = Files.createTempDirectory(Paths.get("").toAbsolutePath(), "files").toFile();
		for (String name : names) {
			Files.write(new File(dir, name).toPath(), name.getBytes(StandardCharsets.UTF_8));
		}
		return dir;
	}

	/**
	 * The files of the first batch of a query reply.
	 */
	public static List<FileBean> files(String reply) {
		List<BatchBean> batches = XMLUtil.xml2list(XMLUtil.removeHeadRoot(reply.split("<<::>>")[1]), BatchBean.class);
		return batches.get(0).getDocument_Objects().get(0).getFiles();
	}

	public static FileBean file(List<FileBean> files, String name) {
		return files.stream().filter(f -> f.getFileName().equals(name)).findFirst().orElse(null);
	}

	@SuppressWarnings("unchecked")
	public static <T> T find(Container container, Class<T> type) {
		for (Component c : container.getComponents()) {
			if (type.isInstance(c)) {
				return (T) c;
			}
			T found = c instanceof Container ? find((Container) c, type) : null;
			if (found != null) {
				return found;
			}
		}
		return null;
	}
}
