/*
 * Runs Projector pages through Show, which hosts the applet in AppletViewer inside this JVM, and
 * checks the status and showDocument lines the viewer prints and the pixels the applet paints.
 * Pages are written into a temporary folder around the images made before each test; most load by
 * file URL, and those that need slow.gif load through Show.served so the latch holds that image
 * back. Waits are polled with time limits, so the checks rest on the show's timing.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.io.File;
import java.net.URL;
import java.util.concurrent.CountDownLatch;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** The jobs of the applet, each on a page run by the stand-in browser. */
public class ShowTest {
	@Rule public TemporaryFolder tmp = new TemporaryFolder();
	private File dir;

	@Before
	public void images() throws Exception {
		dir = tmp.getRoot();
		// red.gif is 160 x 100 red with a blue 80 x 50 centre at 40,25; green.gif is green
		// throughout; blue.gif is 40 x 40 blue with a green 20 x 20 centre at 10,10.
		Show.image(new File(dir, "img/red.gif"), Show.W, Show.H, Show.RED, Show.BLUE);
		Show.image(new File(dir, "img/green.gif"), Show.W, Show.H, Show.GREEN, Show.GREEN);
		Show.image(new File(dir, "img/blue.gif"), 40, 40, Show.BLUE, Show.GREEN);
	}

	private static void click(Projector projector, int id) {
		// A single click at 5,5, sent straight to the applet; id chooses entered or released.
		projector.dispatchEvent(new MouseEvent(projector, id, 0, 0, 5, 5, 1, false));
	}

	@Test
	public void listShowPlaysEachRecordOnceItsGroupHasLoadedAndLoops() throws Exception {
		String page = Show.page(dir, "imgbasedir", "img", "bgcolor", "#000080",
				"presentation_0x00", "EFFECT:show_normal GROUPID:0 IMAGE:red.gif HREF:r0.html",
				"presentation_0x01", "EFFECT:transition GROUPID:1 IMAGE:green.gif HREF:r1.html",
				"presentation_0x02", "EFFECT:show_normal POS_X:10 POS_Y:10 GROUPID:2 IMAGE:blue.gif HREF:r2.html");
		try (Show show = new Show(page)) {
			// Each record prints its HREF when it plays; r0 after r2 shows the list starting over.
			for (String href : new String[] { "r0", "r1", "r2", "r0" })
				assertEquals("status: Skacze do: " + href + ".html", show.next("status:"));
		}
	}

	@Test
	public void progressBarAndTextShowWhileGroupsLoad() throws Exception {
		Show.image(new File(dir, "img/slow.gif"), Show.W, Show.H, Show.GREEN, Show.GREEN);
		Show.page(dir, "imgbasedir", "img", "bgcolor", "#000080", "progressbar", "#FF0000", "loadinginfotext", "Wait",
				"presentation_0x00", "EFFECT:show_normal GROUPID:0 IMAGE:red.gif",
				"presentation_0x01", "EFFECT:show_normal GROUPID:1 IMAGE:slow.gif HREF:slow.html");
		CountDownLatch hold = new CountDownLatch(1);
		try (Show show = Show.served(dir, hold)) {
			// One of two groups loaded: the bar is half the width, the text in the inverted colour.
			assertTrue(show.shows(Show.W / 4, Show.H - 3, Show.RED));
			// x 120 lies past half the width, so it still shows bgcolor.
			assertEquals(0x000080, show.pixel(Show.W * 3 / 4, Show.H - 3));
			BufferedImage screen = show.screen();
			boolean text = false;
			for (int x = 0; x < Show.W; x++)
				for (int y = Show.H - 23; y < Show.H - 6; y++) text |= (screen.getRGB(x, y) & 0xFFFFFF) == 0xFFFF7F;
			assertTrue(text);
			// Lets slow.gif through; group 1 then plays and its green covers the bar.
			hold.countDown();
			assertEquals("status: Skacze do: slow.html", show.next("status: Skacze"));
			assertTrue(show.shows(Show.W / 4, Show.H - 3, Show.GREEN));
		}
	}

	@Test
	public void snapshotKeepsTheScreenAndShowsThatPartLater() throws Exception {
		// The snapshot keeps the 20 x 20 area at 50,30, inside red.gif's blue centre (x 40 to 119,
		// y 25 to 74); the last record shows it at 0,0, so 19,19 is blue and 20,20 is green from
		// green.gif.
		String page = Show.page(dir, "imgbasedir", "img",
				"presentation_0x00", "EFFECT:show_normal IMAGE:red.gif",
				"presentation_0x01", "EFFECT:snapshot POS_X:50 POS_Y:30 ADDITIONAL:20,20",
				"presentation_0x02", "EFFECT:show_normal IMAGE:green.gif",
				"presentation_0x03", "EFFECT:show_normal IMAGE:snapshot POS_X:0 POS_Y:0 DELAY:60");
		try (Show show = new Show(page)) {
			// The blue centre of red.gif, kept before green.gif covered it.
			assertTrue(show.shows(19, 19, Show.BLUE));
			assertEquals(Show.GREEN, show.pixel(20, 20));
		}
	}

	@Test
	public void transparentColourShowsWhatLiesBeneath() throws Exception {
		String page = Show.page(dir, "imgbasedir", "img",
				"presentation_0x00", "EFFECT:show_normal IMAGE:red.gif",
				"presentation_0x01", "EFFECT:show_normal IMAGE:blue.gif POS_X:0 POS_Y:0 DELAY:60 TRANSPARENTCOLOR:#00FF00");
		// blue.gif's green centre covers 10 to 29 on both axes, so 20,20 shows red.gif's red
		// beneath while 2,2 keeps blue.
		try (Show show = new Show(page)) {
			assertTrue(show.shows(2, 2, Show.BLUE));
			assertEquals(Show.RED, show.pixel(20, 20));
		}
	}

	@Test
	public void clickOpensTheLinkAndASelfLinkLocksFurtherClicks() throws Exception {
		String page = Show.page(dir, "imgbasedir", "img",
				"presentation_0x00", "EFFECT:show_normal IMAGE:red.gif DELAY:60 HREF:a.html TARGET:_self");
		try (Show show = new Show(page)) {
			assertEquals("status: Skacze do: a.html", show.next("status:"));
			click(show.projector, MouseEvent.MOUSE_RELEASED);
			assertEquals("showDocument: " + new URL(new File(page).toURI().toURL(), "a.html") + " _self", show.next("showDocument:"));
			// With TARGET:_self the second release opens nothing within 500 ms, while entering
			// still prints the waiting status for a.html.
			click(show.projector, MouseEvent.MOUSE_RELEASED);
			assertNull(show.next("showDocument:", 500));
			click(show.projector, MouseEvent.MOUSE_ENTERED);
			assertEquals("status: Aplet Java kontaktuje sie z: a.html. Zaczekaj...", show.next("status:"));
		}
	}

	@Test
	public void mouseBeforeTheFirstRecordWaitsForIt() throws Exception {
		Show.image(new File(dir, "img/slow.gif"), Show.W, Show.H, Show.GREEN, Show.GREEN);
		Show.page(dir, "imgbasedir", "img", "presentation_0x00", "EFFECT:show_normal IMAGE:slow.gif DELAY:60 HREF:a.html");
		CountDownLatch hold = new CountDownLatch(1);
		try (Show show = Show.served(dir, hold)) {
			// Both events come while slow.gif is held and before any record plays; no showDocument
			// follows once it plays, so the early release is not kept.
			click(show.projector, MouseEvent.MOUSE_ENTERED);
			click(show.projector, MouseEvent.MOUSE_RELEASED);
			hold.countDown();
			assertEquals("status: Skacze do: a.html", show.next("status:"));
			assertNull(show.next("showDocument:", 500));
		}
	}

	@Test
	public void setDocumentChangesTheLinkOfTheRecordOnScreen() throws Exception {
		String page = Show.page(dir, "imgbasedir", "img",
				"presentation_0x00", "EFFECT:show_normal IMAGE:red.gif DELAY:60 HREF:a.html TARGET:_blank");
		try (Show show = new Show(page)) {
			show.next("status:");
			// Called after the record's status line, so the record is on screen; the click then
			// opens b.html in frame side instead of a.html in _blank.
			show.projector.setDocument("b.html", "side");
			click(show.projector, MouseEvent.MOUSE_RELEASED);
			assertEquals("showDocument: " + new URL(new File(page).toURI().toURL(), "b.html") + " side", show.next("showDocument:"));
		}
	}

	@Test
	public void nextDocumentFollowsTheLastRecord() throws Exception {
		String page = Show.page(dir, "imgbasedir", "img", "nextdocument", "next.html",
				"presentation_0x00", "EFFECT:show_normal IMAGE:red.gif HREF:r0.html",
				"presentation_0x01", "EFFECT:show_normal IMAGE:green.gif HREF:r1.html");
		try (Show show = new Show(page)) {
			// With the show looping on its own, next.html opens after r1, resolved against the
			// page and in _self.
			assertEquals("status: Skacze do: r1.html", show.next("status: Skacze do: r1"));
			assertEquals("showDocument: " + new URL(new File(page).toURI().toURL(), "next.html") + " _self", show.next("showDocument:"));
		}
		// In manual mode, next() on the last record.
		page = Show.page(dir, "imgbasedir", "img", "nextdocument", "next.html", "mode", "manual",
				"presentation_0x00", "EFFECT:show_normal IMAGE:red.gif HREF:r0.html",
				"presentation_0x01", "EFFECT:show_normal IMAGE:green.gif HREF:r1.html");
		try (Show show = new Show(page)) {
			show.next("status:");
			// Waits past r0's default time so that it has ended, and skip drops the earlier output
			// before next() is called.
			Thread.sleep(1500);
			show.skip();
			show.projector.next();
			assertEquals("status: Skacze do: r1.html", show.next("status:"));
			Thread.sleep(300);
			// next() on the last record opens nextdocument rather than going back to r0.
			show.projector.next();
			assertEquals("showDocument: " + new URL(new File(page).toURI().toURL(), "next.html") + " _self", show.next("showDocument:"));
		}
	}

	@Test
	public void browserModePlaysTheFolderImagesWithTheTemplatesInTurn() throws Exception {
		new File(dir, "img/notes.txt").createNewFile();
		String page = Show.page(dir, "imgbasedir", "img", "type", "browser",
				"presentation_0x00", "EFFECT:show_normal HREF:t0.html",
				"presentation_0x01", "EFFECT:transition HREF:t1.html");
		// The template goes by the image's place in the list: blue t0, green t1, red t0, then blue
		// again with t0, so the choice restarts with the list.
		try (Show show = new Show(page)) {
			// Three images: blue.gif, green.gif and red.gif.
			for (String href : new String[] { "t0", "t1", "t0", "t0" })
				assertEquals("status: Skacze do: " + href + ".html", show.next("status:"));
		}
		// A folder that is not there gives no records, and the page still starts.
		new Show(Show.page(dir, "imgbasedir", "gone", "type", "browser", "presentation_0x00", "EFFECT:show_normal")).close();
	}

	@Test
	public void manualModeStepsWithTheScript() throws Exception {
		String page = Show.page(dir, "imgbasedir", "img", "mode", "manual",
				"presentation_0x00", "EFFECT:show_normal IMAGE:red.gif HREF:r0.html",
				"presentation_0x01", "EFFECT:show_normal IMAGE:green.gif DELAY:1 HREF:r1.html",
				"presentation_0x02", "EFFECT:show_normal IMAGE:blue.gif HREF:r2.html");
		try (Show show = new Show(page)) {
			show.next("status:");
			Thread.sleep(1500);
			show.skip();
			// Nothing prints for a further second: manual mode does not advance on its own.
			assertNull(show.next("status:", 1000));
			Projector projector = show.projector;
			// prev from r2 goes back to r1, and setSelector(2) takes effect even though r1's DELAY
			// has not run out.
			Runnable steps[] = { projector::next, projector::next, projector::prev, () -> projector.setSelector(2) };
			String hrefs[] = { "r1", "r2", "r1", "r2" };
			for (int i = 0; i < steps.length; i++) {
				steps[i].run();
				assertEquals("status: Skacze do: " + hrefs[i] + ".html", show.next("status:"));
				// A person's pace: r0 and r2 have ended before the next call, r1 is still in its DELAY.
				Thread.sleep(300);
			}
			assertEquals(2, projector.getSelector());
		}
	}

	@Test
	public void wrongEffectNameShowsTheError() throws Exception {
		String page = Show.page(dir, "imgbasedir", "img", "presentation_0x00", "EFFECT:spin IMAGE:red.gif");
		try (Show show = new Show(page)) {
			// An EFFECT with no class of that name ends in this error status.
			assertEquals("status: B\u0141\u0104D: Nie znaleziono odpowiedniego efektu", show.next("status:"));
		}
	}

	@Test
	public void stopEndsTheShow() throws Exception {
		String page = Show.page(dir, "imgbasedir", "img",
				"presentation_0x00", "EFFECT:show_normal IMAGE:red.gif",
				"presentation_0x01", "EFFECT:show_normal IMAGE:green.gif");
		try (Show show = new Show(page)) {
			show.next("status:");
			show.projector.stop();
			// 200 ms lets lines already under way arrive before skip, so only later output counts.
			Thread.sleep(200);
			show.skip();
			assertNull(show.next("status:", 1000));
		}
	}
}
