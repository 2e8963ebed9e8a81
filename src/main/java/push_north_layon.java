/**
 * Slides the image down from the top edge: while cut, stepping by addit, is at most img_h, its
 * bottom cut rows are painted at y 0; after that the whole image is painted at y cut - img_h and
 * refreshArea gets the strip above it. It stops at pos_y, where done is called.
 */
class push_north_layon extends EffectUtils {
    private int oneMovmnt;
    private int img_pos_y;
    private int max_pos_y;
    private int n;

    public void quantize(int[] pixels) {
        if (img_pos_y >= max_pos_y) {
            done();
            move(pixels, max_pos_y);
        } else {
            move(pixels, img_pos_y);
        }
        img_pos_y += oneMovmnt;
    }

    public final String getEffectInfo() {
        return "Jan Nowak [jan.nowak@mail.example]";
    }

    public void init() {
        oneMovmnt = Integer.parseInt(addit);
        img_pos_y = oneMovmnt;
        max_pos_y = pos_y + img_h;
    }

    private void move(int[] pixels, int cut) {
        if (cut > img_h) {
            n = cut - img_h;
            paintImage(pixels, pos_x, n, img_w, img_h, 0, 0);
            n -= oneMovmnt;
            refreshArea(pixels, pos_x, n < 0 ? 0 : n, img_w, n < 0 ? n
                    + oneMovmnt : oneMovmnt);
        } else {
            paintImage(pixels, pos_x, 0, img_w, cut, 0, img_h - cut);
        }
    }
}
