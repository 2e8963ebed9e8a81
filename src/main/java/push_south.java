/**
 * Each quantize call moves each column of pixels (img_w stride) up by oneMovmnt rows, walking
 * top-down so rows are read before being overwritten, and fills the bottom cut rows from source
 * rows 0 to cut-1. cut grows by the step from addit; a final call at img_h copies the whole source
 * and calls done.
 */
class push_south extends EffectUtils {
    private int oneMovmnt;
    private int actualPos;
    private int pos_cache;
    private int n, i, j;

    public void quantize(int[] pixels) {
        if (actualPos < img_h) {
            move(pixels, actualPos);
            actualPos += oneMovmnt;
        } else {
            move(pixels, img_h);
            done();
        }
    }

    public final String getEffectInfo() {
        return "Jan Nowak [jan.nowak@mail.example]";
    }

    public void init() {
        actualPos = oneMovmnt = Integer.parseInt(addit);
    }

    private void move(int[] pixels, int cut) {
        for (i = 0; i < img_w; i++) {
            n = img_h - cut;
            for (j = 0; j < n; j++) {
                pos_cache = i + j * img_w;
                pixels[pos_cache] = pixels[pos_cache + oneMovmnt * img_w];
            }
            n = img_h * img_w;
            for (j = 0; j < cut; j++) {
                pos_cache = i + j * img_w;
                pixels[n - cut * img_w + pos_cache] = sourBuffer[pos_cache];
            }
        }
    }
}
