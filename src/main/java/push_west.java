/**
 * Each quantize call moves each row of pixels (img_w stride) right by oneMovmnt, walking
 * right-to-left so pixels are read before being overwritten, and fills the first cut columns from
 * the last cut source columns. cut grows by the step from addit; a final call at img_w copies the
 * whole source and calls done.
 */
class push_west extends EffectUtils {

    private int oneMovmnt;
    private int actualPos;
    private int pos_cache;
    private int i, j;

    public void quantize(int[] pixels) {
        if (actualPos < img_w) {
            move(pixels, actualPos);
            actualPos += oneMovmnt;
        } else {
            move(pixels, img_w);
            done();
        }
    }

    public final String getEffectInfo() {
        return "&c; Jan Nowak [jan.nowak@mail.example]";
    }

    public void init() {
        actualPos = oneMovmnt = Integer.parseInt(addit);
    }

    private void move(int[] pixels, int cut) {
        for (j = 0; j < img_h; j++) {
            for (i = img_w - 1; i >= cut; i--) {
                pos_cache = i + j * img_w;
                pixels[pos_cache] = pixels[pos_cache - oneMovmnt];
            }
            for (i = 0; i < cut; i++) {
                pos_cache = i + j * img_w;
                pixels[pos_cache] = sourBuffer[img_w - cut + pos_cache];
            }
        }
    }
}
