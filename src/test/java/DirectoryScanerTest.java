/*
 * Checks how DirectoryScaner.getFileList turns a page URL and a folder relative to it into a
 * sorted list of image names with the given extensions. For an http page the list comes from the
 * folder listing that Show.serve sends; for a file page it comes from the disk.
 */
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertNull;

import java.io.File;
import java.net.URL;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import com.sun.net.httpserver.HttpServer;

/** The image list of type=browser: from the web server's listing, or from the disk. */
public class DirectoryScanerTest {
	private static final String TYPES[] = { "gif", "jpg", "xbm" };
	@Rule public TemporaryFolder tmp = new TemporaryFolder();

	/**
	 * Makes show/img holding empty files and returns show, so that show/index.html and img/ lead
	 * to that folder.
	 */
	private File folder(String... names) throws Exception {
		File img = tmp.newFolder("show", "img");
		for (String name : names) new File(img, name).createNewFile();
		return img.getParentFile();
	}

	@Test
	public void httpPageReadsTheListingOfItsOwnServer() throws Exception {
		HttpServer server = Show.serve(folder("b.jpg", "a.gif", "c.txt", "d.xbm"), null);
		try {
			URL page = new URL("http://localhost:" + server.getAddress().getPort() + "/index.html");
			assertArrayEquals(new String[] { "a.gif", "b.jpg", "d.xbm" }, new DirectoryScaner(TYPES).getFileList(page, "img/"));
		}
		finally {
			server.stop(0);
		}
	}

	@Test
	public void filePageReadsTheFolderSorted() throws Exception {
		URL page = new File(folder("c.gif", "b.xbm", "notes.txt", "E.GIF", "a.jpg"), "index.html").toURI().toURL();
		// Only lower-case extensions count: E.GIF and notes.txt drop out, and the creation order
		// c, b, a gives way to a, b, c.
		assertArrayEquals(new String[] { "a.jpg", "b.xbm", "c.gif" }, new DirectoryScaner(TYPES).getFileList(page, "img/"));
		// A folder that is not there has no files, as a listing without links.
		assertNull(new DirectoryScaner(TYPES).getFileList(page, "gone/"));
	}
}
