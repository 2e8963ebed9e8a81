/**
 * Each quantize call moves each column of pixels (img_w stride) down by oneMovmnt rows, walking
 * bottom-up so rows are read before being overwritten, and fills the top cut rows from the last
 * cut source rows. cut grows by the step parsed from addit; a final call at img_h copies the whole
 * source and calls done.
 */
class push_north extends EffectUtils {
    private int oneMovmnt;
    private int actualPos;
    private int pos_cache;
    private int imageSize;
    private int i, j;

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
        imageSize = img_h * img_w;
    }

    private void move(int[] pixels, int cut) {
        for (i = 0; i < img_w; i++) {
            for (j = img_h - 1; j >= cut; j--) {
                pos_cache = i + j * img_w;
                pixels[pos_cache] = pixels[pos_cache - oneMovmnt * img_w];
            }
            for (j = 0; j < cut; j++) {
                pos_cache = i + j * img_w;
                pixels[pos_cache] = sourBuffer[imageSize - cut * img_w
                        + pos_cache];
            }
        }
    }
}
