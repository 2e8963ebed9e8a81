/**
 * Reveals the image as vertical bands that each grow one column per quantize call from their left
 * edge: every band max_blind_w columns wide shows its first blind_w source columns, and the
 * leftover size_modulo columns grow the same way until full. done is called once blind_w reaches
 * max_blind_w.
 */
class smallblinds_west extends EffectUtils {
    private int max_blind_w;
    private int blind_w;
    private int pos_cache;

    private int size;
    private int size_modulo;
    private int i;

    public void quantize(int[] pixels) {
        if (size_modulo != 0) {
            paintBlinds(pixels);
            paintBlindsModulo(pixels);
        } else {
            paintBlinds(pixels);
        }

        if (blind_w == max_blind_w) {
            done();
        } else {
            blind_w++;
        }
    }

    private void paintBlindsModulo(int[] pixels) {
        if (blind_w <= size_modulo) {
            pos_cache = img_w - size_modulo;
            paintImage(pixels, pos_x + pos_cache, pos_y, blind_w, img_h,
                    pos_cache, 0);
        }
    }

    public final String getEffectInfo() {
        return "Jan Nowak [jan.nowak@mail.example]";
    }

    private void paintBlinds(int[] pixels) {
        for (i = 0; i < size; i++) {
            pos_cache = i * max_blind_w;
            paintImage(pixels, pos_x + pos_cache, pos_y, blind_w, img_h,
                    pos_cache, 0);
        }
    }

    public void init() {
        max_blind_w = img_w;
        // Halves img_w until it is at most addit: img_w 100, addit 30 gives 25, so four bands and
        // no remainder.
        while (max_blind_w > Integer.parseInt(addit)) {
            max_blind_w >>= 1;
        }
        blind_w = 1;
        size = img_w / max_blind_w;
        size_modulo = img_w % max_blind_w;
    }
}
