/**
 * Fade in. addit holds the colour in hex (#rrggbb or 0xrrggbb).
 */
class fade extends EffectUtils {
    /**
     * Alpha-only masks from 0x00 to 0xFF in steps of 0x11; count picks one per frame.
     */
    private int[] mask;

    {
        mask = new int[] { 0x00000000,
                0x11000000,
                0x22000000,
                0x33000000,
                0x44000000,
                0x55000000,
                0x66000000,
                0x77000000,
                0x88000000,
                0x99000000,
                0xAA000000,
                0xBB000000,
                0xCC000000,
                0xDD000000,
                0xEE000000,
                0xFF000000,
        };
    }

    private int count;
    private int color;
    private int i, j;

    public void quantize(int[] pixels) {
        for (j = 0; j < img_h; j++) {
            for (i = 0; i < img_w; i++) {
                // pixels uses app_w stride; sourBuffer uses img_w.
                index = pos_x + i + (pos_y + j) * app_w;
                // Source RGB is dropped and only the masked alpha kept, then the colour fills RGB:
                // an opaque pixel at count 3 becomes 0x33000000 | color.
                pixels[index] = sourBuffer[i + j * img_w] & mask[count] | color;
            }
        }
        // Sixteen frames; count is reset only by init.
        if (++count == mask.length) {
            done();
        }
    }

    public final String getEffectInfo() {
        return "Jan Nowak [jan.nowak@mail.example]";
    }

    public void init() {
        count = 0;
        color = xCoder.hexToDec(addit);
    }
}
