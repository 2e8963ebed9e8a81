/**
 * Fades the image in over the background in 16 steps.
 */
class transition extends EffectUtils {
    /**
     * Each mask keeps full RGB and an alpha byte rising from 0x0F to 0xFF, so count sets how much
     * source alpha survives.
     */
    private int[] mask;
    {
        mask = new int[] { 0xFFFFFFF,
                0x1FFFFFFF,
                0x2FFFFFFF,
                0x3FFFFFFF,
                0x4FFFFFFF,
                0x5FFFFFFF,
                0x6FFFFFFF,
                0x7FFFFFFF,
                0x8FFFFFFF,
                0x9FFFFFFF,
                0xAFFFFFFF,
                0xBFFFFFFF,
                0xCFFFFFFF,
                0xDFFFFFFF,
                0xEFFFFFFF,
                0xFFFFFFFF,
        };
    }

    private int count;
    private int i, j;

    public void quantize(int[] pixels) {
        for (j = 0; j < img_h; j++) {
            for (i = 0; i < img_w; i++) {
                index = pos_x + i + (pos_y + j) * app_w;
                // An opaque source pixel at count 3 keeps its RGB with alpha 0x3F; pixels that
                // isTransparent flags after masking show backBuffer at the same app position
                // instead.
                pixel = sourBuffer[i + j * img_w] & mask[count];
                if (isTransparent(pixel)) {
                    pixel = backBuffer[index];
                }
                pixels[index] = pixel;
            }
        }
        // Sixteen frames; only init resets count.
        if (++count == mask.length) {
            done();
        }
    }

    public final String getEffectInfo() {
        return "Jan Nowak [jan.nowak@mail.example]";
    }

    public void init() {
        count = 0;
    }
}
