/*
 * STAND-IN: AppletViewer plays the part of the Java-enabled web browser that hosted the applet,
 * and no more; it is not part of the applet.
 *
 *   java -cp target/classes AppletViewer PAGE        (PAGE: a file path or an http:// URL)
 *
 * It reads the first <APPLET> tag of the page and its <PARAM>s, creates the applet named by CODE,
 * sizes it to WIDTH x HEIGHT in a Frame, calls init() while the applet is hidden, then shows it
 * and calls start(). Closing the window calls stop() and destroy() and ends the program.
 * showStatus and showDocument are printed ("status: TEXT", "showDocument: URL TARGET"), not
 * carried out. Each line of standard input calls a public method of the applet with its
 * arguments, as the page's script did ("next", "setSelector 2"), and prints what it returns.
 */
import java.applet.Applet;
import java.applet.AppletContext;
import java.applet.AppletStub;
import java.applet.AudioClip;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Image;
import java.awt.Toolkit;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.BufferedReader;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class AppletViewer extends Frame implements AppletStub, AppletContext {
	/* A tag: its name and its attributes, where a quoted value may hold '>' */
	private static final Pattern TAG = Pattern.compile("<(/?)(\\w+)((?:[^>\"']|\"[^\"]*\"|'[^']*')*)>");
	private static final Pattern ATTR = Pattern.compile("(\\w+)\\s*=\\s*(?:\"([^\"]*)\"|'([^']*)'|([^\\s>]+))");

	private final URL page;
	private final Map<String, String> params = new HashMap<>();
	private final Map<String, InputStream> streams = new HashMap<>();
	public final Applet applet;

	public AppletViewer(String location) throws Exception {
		page = location.contains("://") ? new URL(location) : new File(location).getAbsoluteFile().toURI().toURL();
		String html;
		try (InputStream in = page.openStream()) {
			html = new String(in.readAllBytes(), StandardCharsets.UTF_8);
		}
		Map<String, String> tag = null;
		for (Matcher m = TAG.matcher(html); m.find(); ) {
			String name = m.group(2).toLowerCase();
			if (tag == null && name.equals("applet")) tag = attributes(m.group(3));
			else if (tag != null && name.equals("param")) {
				Map<String, String> param = attributes(m.group(3));
				params.put(param.get("name").toLowerCase(), param.get("value"));
			}
			else if (tag != null && name.equals("applet")) break;
		}
		if (tag == null) throw new IllegalArgumentException("no <APPLET> tag in " + page);
		applet = (Applet)Class.forName(tag.get("code").replaceFirst("\\.class$", "")).getDeclaredConstructor().newInstance();
		Dimension size = new Dimension(Integer.parseInt(tag.get("width").trim()), Integer.parseInt(tag.get("height").trim()));
		applet.setStub(this);
		applet.setSize(size);
		applet.setPreferredSize(size);
		// Hidden as in a browser: the peers exist, but nothing is painted until init() is done.
		applet.setVisible(false);
		setTitle(page.toString());
		add(applet);
		addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				applet.stop();
				applet.destroy();
				System.exit(0);
			}
		});
		pack();
		applet.init();
		applet.setVisible(true);
		pack();
		setVisible(true);
		applet.start();
	}

	/* Attribute names in lower case; values as HTML 4 reads them: line feeds dropped,
	   carriage returns and tabs as spaces. */
	private static Map<String, String> attributes(String text) {
		Map<String, String> attrs = new HashMap<>();
		for (Matcher m = ATTR.matcher(text); m.find(); ) {
			String value = m.group(2) != null ? m.group(2) : m.group(3) != null ? m.group(3) : m.group(4);
			attrs.put(m.group(1).toLowerCase(), value.replace("\n", "").replace('\r', ' ').replace('\t', ' '));
		}
		return attrs;
	}

	/* The page's script: "name arg..." calls the applet's public method of that name and
	   argument count; int arguments are read as numbers, the others as text. */
	public void script(BufferedReader in) throws Exception {
		for (String line; (line = in.readLine()) != null; ) {
			String words[] = line.trim().split("\\s+");
			if (words[0].isEmpty()) continue;
			Method method = null;
			for (Method m : applet.getClass().getMethods())
				if (m.getName().equals(words[0]) && m.getParameterCount() == words.length - 1) method = m;
			if (method == null) {
				System.out.println("script: no method " + line.trim());
				continue;
			}
			Class<?> types[] = method.getParameterTypes();
			Object args[] = new Object[types.length];
			for (int i = 0; i < args.length; i++)
				args[i] = types[i] == int.class ? (Object)Integer.valueOf(words[i + 1]) : words[i + 1];
			Object result = method.invoke(applet, args);
			if (method.getReturnType() != void.class) System.out.println(words[0] + ": " + result);
		}
	}

	public static void main(String args[]) throws Exception {
		if (args.length != 1) {
			System.err.println("usage: java AppletViewer PAGE");
			System.exit(2);
		}
		new AppletViewer(args[0]).script(new BufferedReader(new InputStreamReader(System.in)));
	}

	/* AppletStub */
	public boolean isActive() { return isVisible(); }
	public URL getDocumentBase() { return page; }
	public URL getCodeBase() {
		try { return new URL(page, "."); }
		catch (Exception e) { return page; }
	}
	public String getParameter(String name) { return params.get(name.toLowerCase()); }
	public AppletContext getAppletContext() { return this; }
	public void appletResize(int width, int height) { }

	/* AppletContext */
	public AudioClip getAudioClip(URL url) { return Applet.newAudioClip(url); }
	public Image getImage(URL url) { return Toolkit.getDefaultToolkit().getImage(url); }
	public Applet getApplet(String name) { return null; }
	public Enumeration<Applet> getApplets() { return Collections.enumeration(Collections.singletonList(applet)); }
	public void showDocument(URL url) { showDocument(url, "_self"); }
	public void showDocument(URL url, String target) { System.out.println("showDocument: " + url + " " + target); }
	public void showStatus(String status) { System.out.println("status: " + status); }
	public void setStream(String key, InputStream stream) { streams.put(key, stream); }
	public InputStream getStream(String key) { return streams.get(key); }
	public Iterator<String> getStreamKeys() { return streams.keySet().iterator(); }
}
