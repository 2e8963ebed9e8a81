/**
 * Calls done, then paints the whole image at pos_x, pos_y, all on the first quantize call.
 */
class show_normal extends EffectUtils {
    public void quantize(int[] pixels) {
        done();
        paintImage(pixels, pos_x, pos_y, img_w, img_h, 0, 0);
    }

    public final String getEffectInfo() {
        return "Jan Nowak [jan.nowak@mail.example]";
    }

    public void init() {
    }
}
