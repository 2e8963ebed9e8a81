/**
 * The first quantize call only paints the image into backBuffer at pos_x, pos_y and returns. Each
 * later call writes the whole app-sized backBuffer into pixels through the next of fourteen masks,
 * calling done after the last. The first six masks keep only alpha bits and OR in the colour
 * parsed from addit; the last eight restore RGB as alpha rises.
 */
class flash_and_show extends EffectUtils {
    private int[] mask;

    {
        mask = new int[] {
                0x44000000,
                0x88000000,
                0xAA000000,
                0xCC000000,
                0xEE000000,
                0xFF000000,
                0x22FFFFFF,
                0x44FFFFFF,
                0x66FFFFFF,
                0x88FFFFFF,
                0xAAFFFFFF,
                0xCCFFFFFF,
                0xEEFFFFFF,
                0xFFFFFFFF
        };
    }

    private boolean isPainted;

    private int count;
    private int color;
    private int i, j;

    public void quantize(int[] pixels) {
        if (!isPainted) {
            paintImage(backBuffer, pos_x, pos_y, img_w, img_h, 0, 0);
            isPainted = true;
            return;
        }
        for (j = 0; j < app_h; j++) {
            for (i = 0; i < app_w; i++) {
                index = i + j * app_w;
                pixels[index] = backBuffer[index] & mask[count]
                        | (count < 6 ? color : 0);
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
        isPainted = false;
        count = 0;
        color = xCoder.hexToDec(addit);
    }
}
