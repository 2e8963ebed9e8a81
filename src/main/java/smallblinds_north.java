/**
 * Reveals the image as horizontal bands that each grow one row per quantize call from their top
 * edge: every band max_blind_h rows high shows its first blind_h source rows, and the leftover
 * size_modulo rows grow the same way until full. done is called once blind_h reaches max_blind_h.
 */
class smallblinds_north extends EffectUtils {
    private int max_blind_h;
    private int blind_h;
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

        if (blind_h == max_blind_h) {
            done();
        } else {
            blind_h++;
        }
    }

    private void paintBlindsModulo(int[] pixels) {
        if (blind_h <= size_modulo) {
            pos_cache = img_h - size_modulo;
            paintImage(pixels, pos_x, pos_y + pos_cache, img_w, blind_h, 0,
                    pos_cache);
        }
    }

    public final String getEffectInfo() {
        return "Jan Nowak [jan.nowak@mail.example]";
    }

    private void paintBlinds(int[] pixels) {
        for (i = 0; i < size; i++) {
            pos_cache = i * max_blind_h;
            paintImage(pixels, pos_x, pos_y + pos_cache, img_w, blind_h, 0,
                    pos_cache);
        }
    }

    public void init() {
        max_blind_h = img_h;
        // Halves img_h until it is at most addit: img_h 90, addit 30 gives 22, so four bands and a
        // 2-row remainder.
        while (max_blind_h > Integer.parseInt(addit)) {
            max_blind_h >>= 1;
        }
        blind_h = 1;
        size = img_h / max_blind_h;
        size_modulo = img_h % max_blind_h;
    }
}
