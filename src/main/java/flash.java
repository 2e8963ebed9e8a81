/**
 * Draws twenty frames, one per quantize call, into the app-sized pixels at pos_x, pos_y. The first
 * five masks keep only source alpha bits and take RGB from the colour parsed from addit, a solid
 * flash in the image's shape; the rest keep source RGB through masks whose alpha byte rises from
 * 0x1F to 0xFF. Pixels that isTransparent flags after masking show backBuffer instead. init must
 * run first to reset count and parse the colour.
 */
class flash extends EffectUtils {
    private int[] mask;

    {
        mask = new int[] {
                0x44000000,
                0x88000000,
                0xAA000000,
                0xCC000000,
                0xFF000000,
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
                0xFFFFFFFF
        };
    }

    private int count;
    private int color;
    private int i, j;

    public void quantize(int[] pixels) {
        for (j = 0; j < img_h; j++) {
            for (i = 0; i < img_w; i++) {
                index = pos_x + i + (pos_y + j) * app_w;
                pixel = sourBuffer[i + j * img_w] & mask[count];
                if (!isTransparent(pixel)) {
                    pixel |= count < 5 ? color : 0;
                } else {
                    pixel = backBuffer[index];
                }
                pixels[index] = pixel;
            }
        }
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
