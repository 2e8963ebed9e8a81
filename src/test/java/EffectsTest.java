/*
 * Runs every effect in the table over a numbered screen until it reports END_OF_FILTERING, then
 * checks each pixel. Inside the image's rectangle the screen must hold the image, or the fade
 * colour for fade; outside it the screen must be untouched.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.image.BufferedImage;

import org.junit.Test;

/** Each effect, driven as Projector.executeEffect drives it, ends with its image in place. */
public class EffectsTest {
	private static final int W = 160, H = 100;
	/**
	 * The four pushes without _layon cover the whole 160 x 100 screen at 0,0; the other rows place
	 * a 40 x 30 image at 50,20, and the last row places it at 80,20.
	 */
	private static final String EFFECTS[][] = {
		// EFFECT, POS_X, POS_Y, image width, height, ADDITIONAL
		{ "show_normal", "50", "20", "40", "30", "null" },
		{ "transition", "50", "20", "40", "30", "null" },
		{ "fade", "50", "20", "40", "30", "#123456" },
		{ "flash", "50", "20", "40", "30", "#FFFFFF" },
		{ "flash_and_show", "50", "20", "40", "30", "0xFFFFFF" },
		{ "push_east", "0", "0", "160", "100", "7" },
		{ "push_west", "0", "0", "160", "100", "7" },
		{ "push_north", "0", "0", "160", "100", "7" },
		{ "push_south", "0", "0", "160", "100", "7" },
		{ "push_east_layon", "50", "20", "40", "30", "7" },
		{ "push_west_layon", "50", "20", "40", "30", "7" },
		{ "push_north_layon", "50", "20", "40", "30", "7" },
		{ "push_south_layon", "50", "20", "40", "30", "7" },
		{ "smallblinds_north", "50", "20", "40", "30", "7" },
		{ "smallblinds_west", "50", "20", "40", "30", "7" },
		{ "scrolldivided_horizontal", "50", "20", "40", "30", "7" },
		{ "scrolldivided_horizontal", "80", "20", "40", "30", "7" },
	};

	@Test
	public void everyEffectEndsWithItsImageInPlace() throws Exception {
		for (String e[] : EFFECTS) {
			int x = Integer.parseInt(e[1]), y = Integer.parseInt(e[2]), w = Integer.parseInt(e[3]), h = Integer.parseInt(e[4]);
			BufferedImage image = new BufferedImage(w, h, BufferedImage.TYPE_INT_ARGB);
			// Every image pixel differs: the column sits in bits 8 to 15 and the row in bits 0 to
			// 7, so a shifted copy shows up.
			for (int i = 0; i < w; i++)
				for (int j = 0; j < h; j++) image.setRGB(i, j, 0xFF800000 | i << 8 | j);
			int screen[] = new int[W * H];
			// Each screen pixel holds its own index, so any pixel moved or overwritten outside the
			// image fails the check.
			for (int i = 0; i < screen.length; i++) screen[i] = 0xFF000000 | i;

			Effect effect = (Effect)Class.forName(e[0]).getDeclaredConstructor().newInstance();
			effect.setParam(W, H, image, new ImageRecord(null, "EFFECT:" + e[0] + " POS_X:" + x + " POS_Y:" + y + " ADDITIONAL:" + e[5]));
			// init comes before copyToBackBuffer takes the current screen, and WORKING is set
			// before the first quantize.
			effect.init();
			effect.copyToBackBuffer(screen);
			effect.setStatus(Effect.WORKING);
			for (int frame = 0; effect.getStatus() != Effect.END_OF_FILTERING; frame++) {
				assertTrue(e[0] + " ends", frame < 1000);
				effect.quantize(screen);
			}

			for (int i = 0; i < W; i++)
				for (int j = 0; j < H; j++) {
					int expected = 0xFF000000 | i + j * W;
					if (i >= x && i < x + w && j >= y && j < y + h)
						expected = e[0].equals("fade") ? 0xFF123456 : image.getRGB(i - x, j - y);
					assertEquals(e[0] + " at " + i + "," + j, Integer.toHexString(expected), Integer.toHexString(screen[i + j * W]));
				}
		}
	}
}
