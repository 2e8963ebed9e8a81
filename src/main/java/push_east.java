/**
 * Each quantize call shifts each row of pixels (img_w stride) left by oneMovmnt and fills the last
 * cut columns from source columns 0 to cut-1, cut growing by the step parsed from addit until a
 * final call at img_w copies the whole source and calls done.
 */
class push_east extends EffectUtils {
    private int oneMovmnt;
    private int actualPos;
    private int pos_cache;
    private int n, i, j;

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
        return "Jan Nowak [jan.nowak@mail.example]";
    }

    public void init() {
        actualPos = oneMovmnt = Integer.parseInt(addit);
    }

    private void move(final int[] pixels, final int cut) {
        n = img_w - cut;
        for (j = 0; j < img_h; j++) {
            for (i = 0; i < n; i++) {
                pos_cache = i + j * img_w;
                pixels[pos_cache] = pixels[pos_cache + oneMovmnt];
            }
            for (i = 0; i < cut; i++) {
                pos_cache = i + j * img_w;
                pixels[n + pos_cache] = sourBuffer[pos_cache];
            }
        }
    }
}
