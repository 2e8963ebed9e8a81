import java.awt.Color;
import java.awt.Graphics;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.PrintStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executors;

import javax.imageio.ImageIO;

import com.sun.net.httpserver.HttpServer;

/**
 * Test helper: a page with Projector run by the stand-in browser in this JVM, keeping what the
 * browser prints; plus the pages, images and the small web server that the tests use.
 */
class Show implements AutoCloseable {
	static final int W = 160, H = 100;
	static final int RED = 0xFF0000, GREEN = 0x00FF00, BLUE = 0x0000FF;

	final Projector projector;
	private final AppletViewer viewer;
	private final ByteArrayOutputStream out = new ByteArrayOutputStream();
	private final PrintStream stdout = System.out;
	private int read;
	private HttpServer server;
	private CountDownLatch hold;

	Show(String location) throws Exception {
		System.setOut(new PrintStream(out, true, "UTF-8"));
		viewer = new AppletViewer(location);
		projector = (Projector)viewer.applet;
	}

	/** dir/index.html, served by serve(dir, hold) until the show closes. */
	static Show served(File dir, CountDownLatch hold) throws Exception {
		HttpServer server = serve(dir, hold);
		Show show = new Show("http://localhost:" + server.getAddress().getPort() + "/index.html");
		show.server = server;
		show.hold = hold;
		return show;
	}

	/** The next printed line that starts with prefix, waiting up to ms; null if none comes. */
	String next(String prefix, long ms) throws InterruptedException {
		for (long end = System.currentTimeMillis() + ms; System.currentTimeMillis() < end; Thread.sleep(50)) {
			String text = new String(out.toByteArray(), StandardCharsets.UTF_8);
			for (int eol; (eol = text.indexOf('\n', read)) >= 0; ) {
				String line = text.substring(read, eol).trim();
				read = eol + 1;
				if (line.startsWith(prefix)) return line;
			}
		}
		return null;
	}

	String next(String prefix) throws InterruptedException {
		return next(prefix, 5000);
	}

	/** Passes over all that is printed up to now. */
	void skip() {
		read = new String(out.toByteArray(), StandardCharsets.UTF_8).length();
	}

	/** What the applet paints. */
	BufferedImage screen() {
		BufferedImage screen = new BufferedImage(W, H, BufferedImage.TYPE_INT_RGB);
		projector.paint(screen.getGraphics());
		return screen;
	}

	/** The colour on the applet's screen at x, y. */
	int pixel(int x, int y) {
		return screen().getRGB(x, y) & 0xFFFFFF;
	}

	/** Waits up to 5 s for rgb at x, y. */
	boolean shows(int x, int y, int rgb) throws InterruptedException {
		for (int i = 0; i < 100 && pixel(x, y) != rgb; i++) Thread.sleep(50);
		return pixel(x, y) == rgb;
	}

	public void close() {
		projector.stop();
		viewer.dispose();
		System.setOut(stdout);
		if (server != null) {
			hold.countDown();
			server.stop(0);
		}
	}

	/** Writes dir/index.html with a W x H Projector; params are name, value pairs. A record's keys
	    go on lines of their own, as in the comment at the end of Projector.java. */
	static String page(File dir, String... params) throws IOException {
		StringBuilder html = new StringBuilder("<html><body>\n<applet code=\"Projector.class\" width=\"" + W + "\" height=\"" + H + "\">\n");
		for (int i = 0; i < params.length; i += 2)
			html.append("\t<param name=\"" + params[i] + "\"\n\t       value=\"" + params[i + 1].replace(" ", "\n\t\t\t") + "\">\n");
		File page = new File(dir, "index.html");
		Files.write(page.toPath(), html.append("</applet>\n</body></html>\n").toString().getBytes(StandardCharsets.UTF_8));
		return page.getPath();
	}

	/** Writes a w x h image in rgb with a centred w/2 x h/2 square in centre, as the file name's
	    extension says. */
	static void image(File file, int w, int h, int rgb, int centre) throws IOException {
		BufferedImage image = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
		Graphics g = image.getGraphics();
		g.setColor(new Color(rgb));
		g.fillRect(0, 0, w, h);
		g.setColor(new Color(centre));
		g.fillRect(w / 4, h / 4, w / 2, h / 2);
		file.getParentFile().mkdirs();
		ImageIO.write(image, file.getName().replaceAll(".*\\.", ""), file);
	}

	/** Serves dir on a free port of this machine. A folder is listed as mini_httpd lists one; a
	    file named slow.gif is sent only once hold opens. */
	static HttpServer serve(File dir, CountDownLatch hold) throws IOException {
		HttpServer server = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
		server.setExecutor(Executors.newCachedThreadPool());
		server.createContext("/", exchange -> {
			File file = new File(dir, exchange.getRequestURI().getPath());
			byte body[];
			if (file.isDirectory()) {
				List<String> names = new ArrayList<>(List.of(".", ".."));
				names.addAll(List.of(file.list()));
				names.sort(null);
				StringBuilder html = new StringBuilder("<html>\n<head><title>Index of " + exchange.getRequestURI().getPath() + "</title></head>\n<body>\n<pre>\n");
				for (String name : names)
					html.append(String.format("<a href=\"%s\">%-32s</a>    17Dec2026 22:53              1\n", name, name));
				html.append("</pre>\n<hr>\n<address><a href=\"/\">mini_httpd/1.30 26Oct2018</a></address>\n</body>\n</html>\n");
				body = html.toString().getBytes(StandardCharsets.UTF_8);
			}
			else {
				if (file.getName().equals("slow.gif"))
					try { hold.await(); } catch (InterruptedException e) { }
				body = Files.readAllBytes(file.toPath());
			}
			exchange.sendResponseHeaders(200, body.length);
			exchange.getResponseBody().write(body);
			exchange.close();
		});
		server.start();
		return server;
	}
}
