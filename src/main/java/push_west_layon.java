/**
 * Slides the image in from the left edge: while cut, stepping by addit, is at most img_w, its last
 * cut columns are painted at x 0; after that the whole image is painted at x cut - img_w and
 * refreshArea gets the strip to its left. It stops at pos_x, where done is called.
 */
class push_west_layon extends EffectUtils {
    private int oneMovmnt;
    private int img_pos_x;
    private int max_pos_x;
    private int n;

    public void quantize(int[] pixels) {
        if (img_pos_x >= max_pos_x) {
            done();
            move(pixels, max_pos_x);
        } else {
            move(pixels, img_pos_x);
        }
        img_pos_x += oneMovmnt;
    }

    public final String getEffectInfo() {
        return "Jan Nowak [jan.nowak@mail.example]";
    }

    public void init() {
        oneMovmnt = Integer.parseInt(addit);
        img_pos_x = oneMovmnt;
        max_pos_x = pos_x + img_w;
    }

    private void move(int[] pixels, int cut) {
        if (cut > img_w) {
            n = cut - img_w;
            paintImage(pixels, n, pos_y, img_w, img_h, 0, 0);
            n -= oneMovmnt;
            refreshArea(pixels, n < 0 ? 0 : n, pos_y, n < 0 ? n + oneMovmnt
                    : oneMovmnt, img_h);
        } else {
            paintImage(pixels, 0, pos_y, cut, img_h, img_w - cut, 0);
        }
    }

}
